/*
 * Builds a full-width bottom popup offering message and WeChat sharing plus cancel. The
 * constructor inflates the layout, wires cancel to a dismiss listener, hands both share buttons to
 * the caller's listeners, and installs a touch listener that dismisses on releases above the
 * panel. The helper listeners read contentView directly, so it is assigned before they are
 * created.
 */
package com.velvivex.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.velvivex.R;

/** 分享对话框 **/
public class SharePopup extends PopupWindow {

	/** 微信好友按钮 */
	private Button weixinButton;

	/** 短信按钮 */
	private Button messageButton;

	/** 取消按钮 */
	private Button cancelButton;

	/** 相关控件加载的view */
	View contentView;

	public SharePopup(Activity context, OnClickListener messageItem,
			OnClickListener weiXinItem) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because the PopupWindow hosts it; the field is package-visible
		// for the outside-touch listener.
		contentView = inflater.inflate(R.layout.dialog_ktv_share, null);
		cancelButton = (Button) contentView.findViewById(R.id.btKTVsCancel);
		cancelButton.setOnClickListener(new ShareCancelClickListener2(this));
		messageButton = (Button) contentView.findViewById(R.id.btKTVsMessage);
		weixinButton = (Button) contentView.findViewById(R.id.btKTVsWeiXin);

		// The caller's listeners decide what sharing does; neither click closes the popup by
		// itself.
		messageButton.setOnClickListener(messageItem);
		weixinButton.setOnClickListener(weiXinItem);
		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		contentView.setOnTouchListener(new ShareOutsideTouchListener2(this));

	}

}
