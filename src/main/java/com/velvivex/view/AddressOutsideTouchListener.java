/*
 * Dismisses the address picker when a finger lifts above its selection container, so that part of
 * the content view counts as outside the picker.
 */
package com.velvivex.view;

import android.view.MotionEvent;
import android.view.View;

import com.velvivex.R;

class AddressOutsideTouchListener implements View.OnTouchListener{
	final AddressPickerDialog dialog;
	AddressOutsideTouchListener(final AddressPickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {  
	    //选择窗口容器的顶部位置  
	    int container = dialog.contentView.findViewById(R.id.llDLAAddress).getTop();  
	    int y=(int) event.getY();//获取触点的y轴坐标  
	    //抬起的时候并且是在选择窗口之外，则隐藏窗口  
	    if(event.getAction()==MotionEvent.ACTION_UP){  
	      if(y<container){  
	    	  dialog.dismiss();  
	      }  
	    }  
	    // Returning true also consumes ACTION_DOWN, and that is what keeps the later ACTION_UP
	    // coming to this listener.
	    return true;
	}
}
