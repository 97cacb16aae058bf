/*
 * Builds a focused search popup with a name input and a search button. Construction also starts a
 * background FriendIdLoader. That loader reads this dialog's friendService and context and writes
 * userId, so those fields are shared with its thread. The search button hands the text to
 * SearchClickListener. A release above the rlSearchd layout, or any touch on the LlSearchd
 * container, dismisses the popup.
 */
package com.velvivex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.velvivex.R;
import com.velvivex.api.FriendshipApi;

public class SearchDialog extends PopupWindow { 
    
    View view;
    private RelativeLayout searchLayout;
    private LinearLayout searchContainer;
    private Button searchButton;
    EditText userNameInput;
    /**
     * Called from the loader thread started in the constructor, not from the UI thread.
     */
    FriendshipApi friendService=new FriendshipApi();
    Context context;    
    /**
     * Written by FriendIdLoader on its background thread with the id read from preferences; it
     * holds 0 until then.
     */
    int userId;//用户id
    
    /** 
     * 构造方法
     * @param context
     */
    public SearchDialog(final Activity context) {  
      super(context);    
      this.context=context;
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(  
              Context.LAYOUT_INFLATER_SERVICE);  
      view = inflater.inflate(R.layout.dialog_search, null);  
      searchLayout=(RelativeLayout)view.findViewById(R.id.rlSearchd);
      searchContainer=(LinearLayout)view.findViewById(R.id.LlSearchd);
      searchButton=(Button)view.findViewById(R.id.btDSearch);
      userNameInput=(EditText)view.findViewById(R.id.etSearchDUserName);
      userNameInput.setFocusableInTouchMode(true);
      // Focus goes to the input up front, so the user can type as soon as the popup shows.
      userNameInput.requestFocus();
      // 获取可关注用户列表，也就是我关注的人
      FriendIdLoader friendIdLoader = new FriendIdLoader(this);
      // The thread starts before the popup is shown, and its work carries on whether or not the
      // dialog stays open.
      new Thread(friendIdLoader).start();
       
      // 搜索按钮监听器      
      searchButton.setOnClickListener(new SearchClickListener(this, context));
      
      // 设置外部可点击，透视背景变为不透视，显示在窗口位里面  
      this.setContentView(view);     
      this.setWidth(LayoutParams.FILL_PARENT);//宽度  
      this.setHeight(LayoutParams.WRAP_CONTENT);//高度  
      this.setFocusable(true);// 点击外部消失  
      this.setAnimationStyle(R.style.AnimBottom);////设置动画效果  
      this.setBackgroundDrawable(new ColorDrawable(0xb0000000));// 设置背景色  
      // The root listener only sees touches that the search button and input do not consume.
      view.setOnTouchListener(new SearchOutsideTouchListener(this, context));// 设置外部点击事件  
      searchContainer.setOnTouchListener(new SearchLayoutTouchListener(this));
    } 
}
