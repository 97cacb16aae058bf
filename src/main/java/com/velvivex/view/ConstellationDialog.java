/*
 * Builds a bottom popup with one wheel of constellation strings from resources, plus confirm and
 * cancel buttons. Confirm sends the selected string to the caller's Handler and then dismisses.
 * Cancel, or a release above the wheel container, only dismisses. The public constructor does all
 * the setup, so the popup is ready to show as soon as it is built.
 */
package com.velvivex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.example.dateselect.util.ArrayWheelAdapter;
import com.example.dateselect.util.WheelView;
import com.velvivex.R;

public class ConstellationDialog extends PopupWindow { 
    /**
     * Package-visible so the confirm listener can read the current option when the user confirms.
     */
    WheelView wheel;
    View view;  
    private Button cancelButton;
    private Button confirmButton;
    private String[] options; 
    
    /** 
     * 构造方法
     * @param context
     */
    public ConstellationDialog(final Activity context, final Handler handler) {  
      super(context);  
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(  
            Context.LAYOUT_INFLATER_SERVICE);  
      view = inflater.inflate(R.layout.dialog_constellation, null); 
      cancelButton = (Button) view.findViewById(R.id.btDlCCancel);
      confirmButton = (Button) view.findViewById(R.id.btDlCConfirm);
      wheel = (WheelView) view.findViewById(R.id.wvDLCConstellation);
      options = context.getResources().getStringArray(R.array.constellation_array);
      // The adapter indexes the resource array, so wheel index 0 is the array's first entry, which
      // is selected below.
      wheel.setAdapter(new ArrayWheelAdapter(options));
      wheel.TEXT_SIZE = 30;
      wheel.setCurrentItem(0);

      // 设置按钮监听器
      confirmButton.setOnClickListener(new ConstellationConfirmClickListener(this, handler));  
      cancelButton.setOnClickListener(new ConstellationCancelClickListener(this));
      
      // 设置外部可点击，透视背景变为不透视，显示在窗口位里面  
      this.setContentView(view);  
      this.setWidth(LayoutParams.FILL_PARENT);//宽度  
      this.setHeight(LayoutParams.WRAP_CONTENT);//高度  
      // Focusable lets the popup take key input, such as back, while it is shown.
      this.setFocusable(true);// 点击外部消失  
      this.setAnimationStyle(R.style.AnimBottom);////设置动画效果  
      // The background drawable gives the popup its translucent backdrop behind the wheel and
      // buttons.
      this.setBackgroundDrawable(new ColorDrawable(0xb0000000));// 设置背景色  
      view.setOnTouchListener(new ConstellationOutsideTouchListener(this));// 设置外部点击事件  
    } 
}
