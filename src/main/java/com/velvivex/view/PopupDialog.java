/*
 * Builds modal popup dialogs in several layouts for chat rooms. Each static factory constructs a
 * PopupDialog for a DialogType and calls the matching bind or show method. The constructor
 * inflates the layout and stores the context. The bind method then opens a PopupWindow into the
 * shared popup field and wires click listeners that it finds by id. Dismissal through onClick,
 * dismiss() or MessageHandler closes the window and resets popup to null. Full-screen dialogs cast
 * context to Activity, so the factories that use them need an Activity context.
 */
package com.velvivex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvivex.R;

public class PopupDialog extends LinearLayout implements
		android.view.View.OnClickListener {
	/**
	 * Package-private so MessageHandler can dismiss it. It is null until a bind or show method
	 * opens a window, and null again after dismissal.
	 */
	PopupWindow popup;
	/**
	 * Assigned in every constructor branch and used for string formatting, toasts and, in
	 * showFullScreen, as the Activity whose decor view anchors the window.
	 */
	Context context;
	/**
	 * Only showPasswordDialog assigns this, so it stays null in every other dialog and
	 * MessageHandler's null checks skip it.
	 */
	TextView errorInfo;
	private final int delay = 1000;

	/**
	 * The no-argument Handler constructor binds to the constructing thread's Looper. Dialogs must
	 * therefore be built on a thread that has one, such as the UI thread.
	 */
	Handler handler = new MessageHandler(this);
	/**
	 * Several types share a layout: passwordDialog and giftpayDialog use room_dialog, and
	 * imgDialog, clearChatMsg and msgRepeat use popup_chat_img. Any unmatched type, including
	 * null, falls through to popup_chat_interact because equals(null) is false.
	 */
	private PopupDialog(Context context, DialogType type) {
		super(context);
		if (DialogType.passwordDialog.equals(type)) {
			View.inflate(context, R.layout.room_dialog, this);
			this.context = context;
		} else if (DialogType.imgDialog.equals(type)) {
			View.inflate(context, R.layout.popup_chat_img, this);
			this.context = context;
		} else if (DialogType.invite.equals(type)) {
			View.inflate(context, R.layout.popup_send_msg, this);
			this.context = context;
		} else if (DialogType.clearChatMsg.equals(type)) {
			View.inflate(context, R.layout.popup_chat_img, this);
			this.context = context;
		} else if (DialogType.msgRepeat.equals(type)) {
			//消息未发出，是否重新发送对话框
			View.inflate(context, R.layout.popup_chat_img, this);
			this.context = context;
		} else if (DialogType.chatLongClick.equals(type)) {
			//长按对话框
			View.inflate(context, R.layout.chat_longclick, this);
			this.context = context;
		} else if (DialogType.giftpayDialog.equals(type)) {
			View.inflate(context, R.layout.room_dialog, this);
			this.context = context;
		}else if (DialogType.giftpaylist.equals(type)) {
			View.inflate(context, R.layout.xroom_live_gift_pay_count_list, this);
			this.context = context;
		}else if (DialogType.third_dialog.equals(type)) {
			View.inflate(context, R.layout.notif_third_dialog, this);
			this.context = context;
		}else if (DialogType.wxc_dialog.equals(type)) {
			View.inflate(context, R.layout.wxc_dialog, this);
			this.context = context;
		}else {
			View.inflate(context, R.layout.popup_chat_interact, this);
			this.context = context;
		}
	}

	/**
	 * Idempotent: after the first call popup is null, so later calls do nothing.
	 */
	final void dismiss() {
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}
	}

	/**
	 * Each factory builds a fresh instance. The type must name a layout that contains the ids the
	 * bind method looks up. Otherwise findViewById returns null and the listener setup throws
	 * NullPointerException.
	 */
	public static void showReplyCopy(Context context, DialogType type,
			View parent, String mtxt, String uid, StringChoiceCallback cb) {
		new PopupDialog(context, type).showReplyCopy(parent, mtxt, uid, cb);
	}

	public static void showOptionList(Context context, DialogType type,
			View parent, String[] options, OptionCallback cb) {
		new PopupDialog(context, type).showOptionList(parent, options, cb);
	}

	/**
	 * Expects a type whose layout has room_chat_camera, room_chat_photo and cancle, as
	 * popup_chat_img does for clearChatMsg.
	 */
	public static void showClearChat(Context context, DialogType type,
			BooleanResultCallback sure) {
		new PopupDialog(context, type).bindClearChat(sure);
	}
	
	public static void showRepeatChat(Context context, DialogType type,
			BooleanResultCallback sure) {
		new PopupDialog(context, type).bindRepeatChat(sure);
	}

	public static void showMediaPicker(Context context, DialogType type,
			MediaKind mode, View.OnClickListener onClickListener, View.OnClickListener onFromCameraClickListener,
			View.OnClickListener onLocalSongsClickListener) {
		new PopupDialog(context, type).bindMediaPicker(mode, onClickListener,
				onFromCameraClickListener, onLocalSongsClickListener);
	}

	/**
	 * 房间密码输入对话框
	 */
	public static void showPasswordDialog(Context context, DialogType type,
			String room, int type2, Handler handler) {
		// Here the caller's Handler is passed on, not this dialog's MessageHandler.
		new PopupDialog(context, type).showPasswordDialog(room, type2, handler);
	}

	/**
	 * 普通邀请对话框
	 */
	public static void showInviteDialog(Context context, DialogType type,
			String roomId, TextInputCallback callback, String nickName,
			String title, boolean isTx) {
		new PopupDialog(context, type).bindInviteThird(roomId, callback,
				nickName, title, isTx);
	}

	/**
	 * 发送对话框给指定对象
	 */
	public static void showInviteDialog(Context context, DialogType type,
			String roomId, String nickName, String password,
			TextInputCallback callback, String otherUserBuid,String title) {
		// This overload differs from the one above by argument order and feeds bindInviteMsg,
		// which also formats the password and the target user.
		new PopupDialog(context, type).bindInviteMsg(roomId, nickName, password,
				callback, otherUserBuid,title);
	}

	/**
	 * 选择对话框，2个按钮对话框
	 */
	public static void showChoiceDialog(Context context, DialogType type,
			String dialogTitle, String desc1, String desc2, String sureName,
			String cancleName, boolean fullscreen, ChoiceCallback callback) {
		// The fullscreen argument arrives in bindChoiceDialog as isOnly, where true hides the
		// cancel button. The window is full screen either way.
		new PopupDialog(context, type).bindChoiceDialog(dialogTitle, desc1,
				desc2, sureName, cancleName, fullscreen, callback);
	}

	/**
	 * 充值提示对话框，isOnly为true时只保留确定按钮
	 */
	public static void showActionDialog(Context context, DialogType type,
			String title, String pay, boolean isOnly, ActionCallback callback) {
		new PopupDialog(context, type).bindActionDialog(title, pay, isOnly,
				callback);
	}

	/**
	 * Opens a wrap-content window whose left edge lines up with the parent and whose top sits 1.8
	 * parent heights above the parent's top in screen coordinates. The background drawable lets
	 * outside touches dismiss it.
	 */
	private void showAboveView(View parent) {
		popup = new PopupWindow(this, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT );
        popup.setBackgroundDrawable(new BitmapDrawable());
        int []location = new int[2];
    	parent.getLocationOnScreen(location);
    	// Example: parent top at y=1000 with height 50 gives (int)(1000 - 90) = 910.
    	int y=(int) (location[1]-1.8*parent.getHeight());
      	popup.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], y);
        popup.setFocusable(true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        // update() applies the focus and touch flags set after the window was already shown.
        popup.update();
	}

	/**
	 * Uses window coordinates rather than screen ones and places the popup one parent height above
	 * the parent. Both buttons share the callback: reply is given uid and copy is given the
	 * message text.
	 */
	private void showReplyCopy(View parent, String mtxt, String uid,
			StringChoiceCallback sure) {
		popup = new PopupWindow(this, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT );
		int []location = new int[2];
		parent.getLocationInWindow(location);
		popup.setBackgroundDrawable(new BitmapDrawable());
		// Example: parent at window y=600 with height 80 puts the popup's top at 520.
		popup.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, location[0], location[1] - parent.getHeight());
		popup.setAnimationStyle(R.style.animationmsg);
		popup.setFocusable(true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        popup.update();
        this.findViewById(R.id.reply).setOnClickListener(
				new SelectClickListener(this, sure, uid));
		this.findViewById(R.id.copy).setOnClickListener(
				new SelectConfirmClickListener(this, sure, mtxt));
	}

	/**
	 * showAboveView must run first because it creates the popup that setOnDismissListener needs.
	 * The list id exists in the giftpaylist layout.
	 */
	private void showOptionList(View parent, String[] options,
			OptionCallback callback) {
		showAboveView(parent);
		ListView list = (ListView) this
				.findViewById(R.id.xroom_live_gift_pay_count_list);
		TextOptionAdapter adapter = new TextOptionAdapter(this, options);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OptionItemClickListener(this, callback,
				options));
		// The callback is also given to the dismiss listener, so closing without a pick can reach
		// it.
		popup.setOnDismissListener(new PopupDismissListener(this, callback));
		
	}

	/**
	 * The same callback serves both buttons; isCancel tells the listener which one was pressed.
	 */
	private void bindChoiceButton(Button button, boolean isCancel,
			ChoiceCallback callback) {
		button.setOnClickListener(new ChoiceClickListener(this, callback,
				isCancel));
	}

	/**
	 * Reuses popup_chat_img as a confirm dialog: the camera button is hidden, the photo button is
	 * relabelled as the clear action, cancle closes and the photo button confirms.
	 */
	private void bindClearChat(final BooleanResultCallback callback) {
		showFullScreen(false);
		View liner = this
				.findViewById(R.id.room_chat_camera);
		liner.setVisibility(View.GONE);
		Button button2 = (Button) this.findViewById(R.id.room_chat_photo);
		button2.setText(R.string.chat_clear);
		this.findViewById(R.id.cancle).setOnClickListener(
				new CloseSimpleClickListener(this));
		this.findViewById(R.id.room_chat_photo).setOnClickListener(
				new ConfirmAndCloseClickListener(this, callback));
	}

	/**
	 * Only when mode equals song (and not img) does it hide the photo button, relabel the camera
	 * button and show the local-songs button. For every other mode, null included, the photo and
	 * camera buttons keep their layout state.
	 */
	private void bindMediaPicker(MediaKind mode,
			final View.OnClickListener pictureOnClick,
			final View.OnClickListener cameraOnClick,
			final View.OnClickListener songOnClick) {
		// true slides the sheet in from the bottom instead of centring it.
		showFullScreen(true);

		if (!MediaKind.img.equals(mode) && MediaKind.song.equals(mode)) {
			this.findViewById(R.id.room_chat_photo).setVisibility(View.GONE);
			Button button2 = (Button) this.findViewById(R.id.room_chat_camera);
			button2.setText(R.string.room_sendsinged);
			this.findViewById(R.id.room_chat_local_songs).setVisibility(
					View.VISIBLE);
			this.findViewById(R.id.room_chat_local_songs).setOnClickListener(
					new DismissThenRelayClickListener(this, songOnClick));
		}
		this.findViewById(R.id.cancle).setOnClickListener(
				new DismissPopupClickListener(this));
		this.findViewById(R.id.room_chat_camera).setOnClickListener(
				new DismissThenForwardClickListener(this, cameraOnClick));
		this.findViewById(R.id.room_chat_photo).setOnClickListener(
				new DismissAndForwardClickListener(this, pictureOnClick));
	}

	/**
	 * errorInfo is stored and hidden here, so MessageHandler codes 2 and 3 can toggle it later.
	 * close and cancle route to onClick, which dismisses.
	 */
	private void showPasswordDialog(String room, int type, Handler handler) {
		showFullScreen(false);

		Button close = (Button) findViewById(R.id.room_dialog_close);
		EditText password = (EditText) findViewById(R.id.room_dialog_password);
		Button sure = (Button) findViewById(R.id.room_dialog_sure);
		Button cancle = (Button) findViewById(R.id.room_dialog_cancle);
		errorInfo = (TextView) findViewById(R.id.room_dialog_error_info);
		errorInfo.setVisibility(View.INVISIBLE);

		close.setOnClickListener(this);
		cancle.setOnClickListener(this);
		// The handler parameter shadows the field, so the submit listener receives the caller's
		// Handler together with the password field, room and type.
		sure.setOnClickListener(new SubmitClickListener(this, password, room,
				type, handler));
	}

	/**
	 * Null or "" leaves the view INVISIBLE, which keeps its layout space. For example, desc2 =
	 * null hides the second line but the dialog's height is unchanged.
	 */
	private void setTextOrHide(String text, TextView view) {
		if (!TextUtils.isEmpty(text)) {
			view.setText(text);
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * isTx picks between two format strings; both take nickName then roomId.
	 */
	private void bindInviteThird(String roomId, TextInputCallback callback,
			String nickName, String title, boolean isTx) {
		showFullScreen(false);
		View close = findViewById(R.id.close);
		View cancle = findViewById(R.id.cancle);
		close.setOnClickListener(this);
		cancle.setOnClickListener(this);
		EditText content = (EditText) findViewById(R.id.invite_input_content);
		TextView titleTV = (TextView) findViewById(R.id.title);
		titleTV.setText(title);
		if(isTx){
			content.setText(context.getResources().getString(R.string.xroom_invite_third,nickName,roomId));
		}else{
			content.setText(context.getResources().getString(R.string.xroom_invite_wxc,nickName,roomId));
		}
		View sure = findViewById(R.id.sure);
		sure.setOnClickListener(new InputSubmitClickListener(this, content,
				callback));
	}

	/**
	 * An empty or null password is replaced by a placeholder string before formatting. An empty
	 * otherUserBuid picks the three-argument message; otherwise the buid is added as the first of
	 * four arguments.
	 */
	private void bindInviteMsg(String roomId, String nickName,
			String password, TextInputCallback callback,
			String otherUserBuid,String title) {
		showFullScreen(false);
		View close = findViewById(R.id.close);
		View cancle = findViewById(R.id.cancle);
		close.setOnClickListener(this);
		cancle.setOnClickListener(this);
		EditText content = (EditText) findViewById(R.id.invite_input_content);
		TextView titleTV = (TextView) findViewById(R.id.title);
		titleTV.setText(title);
		if(TextUtils.isEmpty(password)){
			password = context.getString(R.string.invite_password_null);
		}
		if(TextUtils.isEmpty(otherUserBuid )){
			content.setText(context.getResources().getString(R.string.invite_msg_wxc,roomId,nickName,password));
		}else{
			content.setText(context.getResources().getString(R.string.invite_msg_tx,otherUserBuid,roomId,nickName,password));
		}
		
		View sure = findViewById(R.id.sure);
		sure.setOnClickListener(new InputConfirmClickListener(this, content,
				callback));
	}

	/**
	 * Both buttons are always bound, even when isOnly hides the cancel button.
	 */
	private void bindChoiceDialog(String title, String desc1, String desc2,
			String sure, String cancle, boolean isOnly, ChoiceCallback callback) {
		showFullScreen(false);

		TextView titleView = (TextView) findViewById(R.id.dialog_title);
		TextView desc1View = (TextView) findViewById(R.id.dialog_desc1);
		TextView desc2View = (TextView) findViewById(R.id.dialog_desc2);
		Button sureButton = (Button) findViewById(R.id.dialog_sure);
		Button cancleButton = (Button) findViewById(R.id.dialog_cancle);

		titleView.setText(title);
		setTextOrHide(desc1, desc1View);
		setTextOrHide(desc2, desc2View);
		cancleButton.setText(cancle);
		sureButton.setText(sure);
		if (isOnly) {
			cancleButton.setVisibility(View.GONE);
		} else {
			cancleButton.setVisibility(View.VISIBLE);
		}

		bindChoiceButton(sureButton, false, callback);
		bindChoiceButton(cancleButton, true, callback);
	}

	private void bindActionDialog(String title, String pay, boolean isOnly,
			final ActionCallback callback) {
		// Must come before setOnDismissListener at the end, since it creates popup.
		showFullScreen(false);

		Button close = (Button) findViewById(R.id.room_dialog_close);
		View input = findViewById(R.id.input_linear);
		// Reuses the room_dialog layout but hides its password input row to show an amount
		// instead.
		input.setVisibility(View.GONE);
		Button sureButton = (Button) findViewById(R.id.room_dialog_sure);
		Button cancleButton = (Button) findViewById(R.id.room_dialog_cancle);
		TextView count = (TextView) findViewById(R.id.xroom_live_pay);
		TextView titleView = (TextView) findViewById(R.id.room_dialog_title);
		// setTextSize(float) takes scaled pixels, so the platform applies screen density itself.
		titleView.setTextSize(16);
		titleView.setTextColor(this.getResources().getColor(R.color.xroom_live_tab));
		titleView.setText(title);
		sureButton.setText(this.getResources().getString(R.string.recharge));
		count.setVisibility(View.VISIBLE);
		count.setText(pay);
		close.setOnClickListener(this);
		cancleButton.setOnClickListener(this);
		// With only one button, the confirm button gets weight 1 and 30-pixel side margins
		// (LayoutParams margins are raw pixels), so it spans the row.
		if (isOnly) {
			cancleButton.setVisibility(View.GONE);
			sureButton.setText(this.getResources().getString(R.string.sure));
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			param.weight = 1.0f;
			param.leftMargin =30;
			param.rightMargin = 30;
			sureButton.setLayoutParams(param);
		}
		sureButton.setOnClickListener(new ActionClickListener(this, callback));
		popup.setOnDismissListener(new DismissCallbackListener(this, callback));
	}

	/**
	 * Opens a MATCH_PARENT window anchored to the Activity's decor view. Bottom gravity with
	 * animationmsg1 is used when isAnimation is true, otherwise centre with animationmsg. A
	 * context that is not an Activity makes the cast throw ClassCastException.
	 */
	private void showFullScreen(boolean isAnimation) {
		popup = new PopupWindow(this, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popup.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT );
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAtLocation(((Activity) context).getWindow().getDecorView(), isAnimation? Gravity.BOTTOM : Gravity.CENTER, 0, 0);
        if(isAnimation){
        	popup.setAnimationStyle(R.style.animationmsg1);
        }else{
        	popup.setAnimationStyle(R.style.animationmsg);
        }
       
        popup.setFocusable(true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        popup.update();
	}

	

	

	@Override
	public void onClick(View v) {
		// Only the listed ids dismiss; a click from any other view is ignored. The null check
		// keeps repeated clicks harmless.
		switch (v.getId()) {
		case R.id.reply:
		case R.id.copy:
		case R.id.sure:
		case R.id.cancle:
		case R.id.close:
		case R.id.room_dialog_close:
		case R.id.room_dialog_cancle:
			if (popup != null) {
				popup.dismiss();
				popup = null;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Same popup_chat_img pattern as bindClearChat, with the photo button labelled as the resend
	 * action.
	 */
	private void bindRepeatChat(BooleanResultCallback sure) {
		showFullScreen(false);
		View liner = this
				.findViewById(R.id.room_chat_camera);
		liner.setVisibility(View.GONE);
		Button button2 = (Button) this.findViewById(R.id.room_chat_photo);
		button2.setText(R.string.chat_send_repeat);
		this.findViewById(R.id.cancle).setOnClickListener(
				new CloseOwnerClickListener(this));
		this.findViewById(R.id.room_chat_photo).setOnClickListener(
				new ConfirmCloseClickListener(this, sure));
	}
}
