/*
 * Sets up a sliding-menu activity with two menus: the behind view holds a left-menu fragment, and
 * the secondary menu uses a settings-list layout. onCreate inflates the behind frame, puts a new
 * LeftMenuFragment into it with a committed transaction, and then sets the shadow, offset, fade
 * and touch mode.
 */
package com.velvivex.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.velvivex.R;
import com.velvivex.activity.fragment.LeftMenuFragment;

public class LeftMenuActivity extends SlidingFragmentActivity {

    protected Fragment leftFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // 左侧slidingmenu
        setBehindContentView(R.layout.menu_frame_left);

        // The fragment goes into the frame that setBehindContentView created just above, so that
        // call must come first.
        FragmentTransaction t = this.getSupportFragmentManager()
                .beginTransaction();
        leftFragment = LeftMenuFragment.newInstance();
        t.replace(R.id.menu_frame_left, leftFragment);
        t.commit();

        SlidingMenu sm = getSlidingMenu();
        sm.setSecondaryMenu(R.layout.menu_setting_list);
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // Margin touch mode means the menu opens only when dragged from the screen edge, not from
        // anywhere on the content.
        sm.setFadeDegree(0.35f);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

    }
}
