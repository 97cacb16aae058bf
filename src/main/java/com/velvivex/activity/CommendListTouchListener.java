/*
 * Implements swipe-to-reveal-delete on the comment list by comparing where a touch went down with
 * where it came up. A horizontal move of more than 100 pixels within one row shows that row's
 * delete view, tags it with the row position and makes the activity its click listener.
 * commendListHeader holds the shown button. ready marks a gesture whose down event already hid it,
 * so the matching up event is consumed.
 */
package com.velvivex.activity;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.velvivex.R;
import com.velvivex.util.DeviceUtil;

/**
 * 触摸评论列表的listner
 */
class CommendListTouchListener implements View.OnTouchListener {
	final CommendListActivity activity;
	
	 /**
	  * Down coordinates are kept in fields because ACTION_DOWN and ACTION_UP arrive in separate
	  * onTouch calls.
	  */
	 float downX;
     float downY;
     float upX;
     float upY;
	
	CommendListTouchListener(CommendListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){  
    		downX = event.getX(); 
            downY = event.getY();
            // While a delete button is shown, a touch anywhere only hides it; returning true
            // consumes the down event so the list does not treat it as a tap.
            if (activity.commendListHeader != null)
			{
				activity.commendListHeader.setVisibility(View.INVISIBLE);
				DeviceUtil.hideView(activity.commendListHeader);
				activity.commendListHeader = null;
				activity.ready = true;
				return true;
			}
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
        	//按下时已隐藏删除按钮，抬起事件直接消费
        	if(activity.ready) {
        		activity.ready = false;
        		activity.commendListHeader = null;
        		return true;
        	}
    		upX = event.getX();
            upY = event.getY();
            // pointToPosition returns ListView.INVALID_POSITION (-1) outside any row; getChildAt
            // then gives null and the catch below returns false.
            int position1 = ((ListView)view).pointToPosition((int)downX, (int)downY);
            int position2 = ((ListView)view).pointToPosition((int)upX, (int)upY);
            if(activity.commendListHeader != null && activity.commendListHeader.getVisibility() == View.VISIBLE)
            {
            	
				DeviceUtil.hideView(activity.commendListHeader);
				
				Message message = Message.obtain();  
				message.what = 1002;  
				message.arg1 = position1;
				// Sent 500 ms later so the handler can clear the pressed state of the row under
				// the down point.
				activity.handler.sendMessageDelayed(message, 500); 
				
				activity.commendListHeader = null;
				return true;
			}
            try {
            	activity.commendListHeader = ((ListView)view).getChildAt(position1 - ((ListView)view).getFirstVisiblePosition()).findViewById(R.id.delete);
            	activity.commendListHeader.setTag(position1);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
            activity.commendListHeader.setOnClickListener(activity);
            if (activity.commendListHeader.getVisibility() == View.VISIBLE)
            	activity.commendListHeader.setVisibility(View.INVISIBLE);
         	//如果两次按键的ListItem是同一项，并且X方向移动距离大于100，则显示删除按钮
            if (position1 == position2 && Math.abs(downX - upX) > 100)
			{
	            activity.commendListHeader.setVisibility(View.VISIBLE);
	            DeviceUtil.showView(activity.commendListHeader);
                // 1006 clears focus and redraws the list 500 ms after the button appears.
                activity.handler.sendEmptyMessageDelayed(1006, 500); 
                return true;
            }
            else
            {
            	activity.commendListHeader = null;
            	return false;
            }
        } else {
        	return false;
        }
        // Reached by a down event with no delete button shown; returning false lets the ListView
        // run its normal touch handling.
        return false;
	}
	 
}
