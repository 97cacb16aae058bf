/*
 * Builds a bottom share popup with seven clickable target rows and a cancel button. Each row gets
 * the listener the caller passes in the matching constructor position, so the caller decides what
 * a share does and whether the popup closes afterwards. The popup itself only closes on cancel, or
 * on a release above the llDSShareWay layout.
 */
package com.velvivex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velvivex.R;

public class ShareDialog extends PopupWindow { 
    
    View view;  
    private Button cancelButton;
	private LinearLayout qqLayout;
	private LinearLayout qZoneLayout;
	private LinearLayout tenXunWeiboLayout;
	private LinearLayout sinaLayout;
	private LinearLayout weixinLayout;
	private LinearLayout renrenLayout;
	private LinearLayout messageLayout;
    /** 
     * 构造方法
     * @param context
     */
    public ShareDialog(final Activity context, 
    		View.OnClickListener qqListener,
    		View.OnClickListener qZoneListener,
    		View.OnClickListener tenXunWeiboListener,
    		View.OnClickListener sinaListener,
    		View.OnClickListener weixinListener,
    		View.OnClickListener renrenListener,
    		View.OnClickListener messageListener) {  
      // Listener arguments are bound in order to qq, qZone, tenXunWeibo, sina, weixin, renren and
      // message, so swapping two arguments swaps what those rows do.
      super(context);  
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(  
            Context.LAYOUT_INFLATER_SERVICE);  
      view = inflater.inflate(R.layout.dialog_share, null);  
      cancelButton = (Button) view.findViewById(R.id.btDSCancel);
      // Cancel is the one button whose behaviour the popup itself owns.
      cancelButton.setOnClickListener(new ShareCancelClickListener(this)); 
      qqLayout = (LinearLayout) view.findViewById(R.id.llDSQQ);       
      qqLayout.setOnClickListener(qqListener);
      qZoneLayout = (LinearLayout) view.findViewById(R.id.llDSQzone);       
      qZoneLayout.setOnClickListener(qZoneListener);
      tenXunWeiboLayout = (LinearLayout) view.findViewById(R.id.llDSTenXunWeibo);       
      tenXunWeiboLayout.setOnClickListener(tenXunWeiboListener);
      sinaLayout = (LinearLayout) view.findViewById(R.id.llDSSina);       
      sinaLayout.setOnClickListener(sinaListener);
      weixinLayout = (LinearLayout) view.findViewById(R.id.llDSWeiXin);       
      weixinLayout.setOnClickListener(weixinListener);
      renrenLayout = (LinearLayout) view.findViewById(R.id.llDSRenRen);       
      renrenLayout.setOnClickListener(renrenListener);
      messageLayout = (LinearLayout) view.findViewById(R.id.llDSMessage);       
      messageLayout.setOnClickListener(messageListener);
      
      // 设置外部可点击，透视背景变为不透视，显示在窗口位里面  
      this.setContentView(view);  
      this.setWidth(LayoutParams.FILL_PARENT);//宽度  
      this.setHeight(LayoutParams.WRAP_CONTENT);//高度  
      // Focusable lets the popup take key input, such as back, while it is shown.
      this.setFocusable(true);// 点击外部消失  
      this.setAnimationStyle(R.style.AnimBottom);////设置动画效果  
      // The background drawable gives the popup its translucent backdrop behind the rows.
      this.setBackgroundDrawable(new ColorDrawable(0xb0000000));// 设置背景色  
      // The root listener only sees touches that the rows and the cancel button do not consume.
      view.setOnTouchListener(new ShareOutsideTouchListener(this));// 设置外部点击事件  
    } 
}
