/*
 * Builds a bottom popup with two buttons wired by the caller and a cancel button. The friend and
 * friends listeners come from the caller. Cancel, or a release above llDWXShareWay, dismisses the
 * popup. The buttons are public, so callers can reach them after construction.
 */
package com.velvivex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.velvivex.R;

public class WeixinShareDialog extends PopupWindow { 
    
    View view;  
    public Button cancelButton;
    public Button friendButton;
    public Button friendsButton;
    /** 
     * 构造方法
     * @param context
     */
    public WeixinShareDialog(final Activity context,View.OnClickListener friendListener,View.OnClickListener friendsListener) {  
      // The first listener argument goes to friendButton and the second to friendsButton.
      super(context);  
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(  
            Context.LAYOUT_INFLATER_SERVICE);  
      view = inflater.inflate(R.layout.dialog_weixin, null);  
      cancelButton = (Button) view.findViewById(R.id.btDWXCancel);
      cancelButton.setOnClickListener(new WeixinCancelClickListener(this)); 
      friendButton = (Button) view.findViewById(R.id.btDWXFriend);       
      friendButton.setOnClickListener(friendListener);
      friendsButton = (Button) view.findViewById(R.id.btDWXFriends);       
      friendsButton.setOnClickListener(friendsListener);
      
      // 设置外部可点击，透视背景变为不透视，显示在窗口位里面  
      this.setContentView(view);  
      this.setWidth(LayoutParams.FILL_PARENT);//宽度  
      this.setHeight(LayoutParams.WRAP_CONTENT);//高度  
      // Focusable lets the popup take key input, such as back, while it is shown.
      this.setFocusable(true);// 点击外部消失  
      this.setAnimationStyle(R.style.AnimBottom);////设置动画效果  
      this.setBackgroundDrawable(new ColorDrawable(0xb0000000));// 设置背景色  
      // The root listener only sees touches that the three buttons do not consume.
      view.setOnTouchListener(new WeixinOutsideTouchListener(this));// 设置外部点击事件  
    } 
}
