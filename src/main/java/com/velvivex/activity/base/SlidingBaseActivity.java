/*
 * Base for activities with a right-side sliding menu. onCreate adds the activity to BaseActivity's
 * shared list and sets the menu to the right with its shadow, offset and fade. It then runs the
 * same view, data and listener hooks as BaseActivity and starts a thread for loadData. Last, it
 * fills the right frame with a play-list fragment built from the "xroomvo" string in the bundle
 * passed in. onDestroy removes the list entry.
 */
package com.velvivex.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.velvivex.R;
import com.velvivex.activity.fragment.RoomMusicPlayListFragment2;

public abstract class SlidingBaseActivity extends SlidingFragmentActivity implements
        View.OnClickListener {

    private void init() {
        initView();
        initData();
        initListener();
        new SlidingBaseThread(this).start();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void loadData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before init(), so it comes before any content the hooks set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 右侧slidingmenu
        BaseActivity.runningActivities.add(this);
        // Adding to BaseActivity's static list means BaseActivity.finishAll also closes these
        // activities.
        setBehindContentView(R.layout.menu_frame_right);
        SlidingMenu sm = getSlidingMenu();
        sm.setMode(SlidingMenu.RIGHT);
        sm.setSecondaryMenu(R.layout.menu_frame_right);
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.35f);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        // The hooks and the loadData thread start before the right-menu fragment transaction is
        // built below.
        init();

        FragmentTransaction t = this.getSupportFragmentManager()
                .beginTransaction();

        // The play-list fragment gets the string stored under "xroomvo" in the bundle that
        // onCreate receives.
        Bundle b = savedInstanceState;
        t.replace(
                R.id.menu_frame_right,
                RoomMusicPlayListFragment2.newInstance(b
                        .getString("xroomvo")));

        t.commit();
    }

    @Override
    protected void onDestroy() {
        if (null != BaseActivity.runningActivities) {
            BaseActivity.runningActivities.remove(this);
        }
        super.onDestroy();
    }

}
