/*
 * Closes the search popup when a touch lifts above the rlSearchd layout. It first hides the soft
 * keyboard so the keyboard does not stay open after the popup goes.
 */
package com.velvivex.view;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velvivex.R;

class SearchOutsideTouchListener implements View.OnTouchListener{
	private final Activity activity;
	final SearchDialog dialog;
	SearchOutsideTouchListener(final SearchDialog dialog, final Activity activity) {
		this.dialog = dialog;
		this.activity=activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {  
	    //选择窗口容器的顶部位置  
	    int container = dialog.view.findViewById(R.id.rlSearchd).getTop();  
	    int y=(int) event.getY();//获取触点的y轴坐标  
	    //抬起的时候并且是在选择窗口之外，则隐藏窗口  
	    if(event.getAction()==MotionEvent.ACTION_UP){  
	      if(y<container){
	    	InputMethodManager imm =(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    	// The window token comes from the activity's focused view, when one has focus.
	    	View focus = activity.getCurrentFocus();
	    	// Without a focused view there is no window token to pass, so the keyboard step is
	    	// skipped and only the dismiss runs.
	    	if(focus!=null){
	    		imm.hideSoftInputFromWindow(focus.getWindowToken(),InputMethodManager. HIDE_NOT_ALWAYS);
	    	}
	        dialog.dismiss();  
	      }  
	    }  
	    // Consuming ACTION_DOWN keeps the matching ACTION_UP coming.
	    return true;  
	}
}
