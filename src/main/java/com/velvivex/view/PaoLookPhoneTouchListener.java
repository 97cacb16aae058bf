/*
 * Dismisses the album menu popup when a touch lifts above the llPAOLookPhone container in its
 * content view.
 */
package com.velvivex.view;

import android.view.MotionEvent;
import android.view.View;

import com.velvivex.R;

class PaoLookPhoneTouchListener implements View.OnTouchListener{
	final AlbumOtherMenuPopup dialog;
	PaoLookPhoneTouchListener(final AlbumOtherMenuPopup dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    //选择窗口容器的顶部位置
	    int container = dialog.contentView.findViewById(R.id.llPAOLookPhone).getTop();
	    int y=(int) event.getY();//获取触点的y轴坐标
	    //抬起的时候并且是在选择窗口之外，则隐藏窗口
	    if(event.getAction()==MotionEvent.ACTION_UP){
	      if(y<container){
	    	  dialog.dismiss();
	      }
	    }
	    // Returning true on ACTION_DOWN keeps the ACTION_UP events arriving here.
	    return true;
	}
}
