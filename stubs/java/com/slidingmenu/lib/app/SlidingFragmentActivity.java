/*
 * Stand-in for the SlidingMenu library's SlidingFragmentActivity, not the vendor's code: a
 * support-v4 FragmentActivity whose content sits in a SlidingMenu. setContentView and
 * setBehindContentView only fill the SlidingMenu; it goes into the window when the activity starts,
 * so a window feature may still be requested after them in onCreate. Until then findViewById
 * searches the SlidingMenu (content and both menus), so views and fragment containers in them are
 * found from onCreate on.
 */
package com.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu slidingMenu;
	private boolean attached;

	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
		}
		return slidingMenu;
	}

	/** The menu behind the content, from a layout. */
	public void setBehindContentView(int layoutResID) {
		getSlidingMenu().setMenu(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		view.setLayoutParams(params);
		getSlidingMenu().setContent(view);
	}

	@Override
	public <T extends View> T findViewById(int id) {
		if (attached) {
			return super.findViewById(id);
		}
		return slidingMenu == null ? null : slidingMenu.<T>findViewById(id);
	}

	/** Puts the SlidingMenu into the window, once, before the fragments start. */
	@Override
	protected void onStart() {
		// Attached here with no check. The library instead attaches the menu in onPostCreate and
		// throws IllegalStateException there when setBehindContentView or setContentView was not
		// called in onCreate.
		if (!attached) {
			attached = true;
			super.setContentView(getSlidingMenu(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		super.onStart();
	}

	public void toggle() {
		getSlidingMenu().toggle();
	}

	public void showMenu() {
		getSlidingMenu().showMenu();
	}

	public void showSecondaryMenu() {
		getSlidingMenu().showSecondaryMenu();
	}

	public void showContent() {
		getSlidingMenu().showContent();
	}
}
