/*
 * Handles a tap on a shop item's buy button. If DialogHelper.requireLogin passes, it stores the
 * item's getKind() value in the adapter's selectedId and shows a confirm dialog. The dialog's buy
 * button hands off to BuyConfirmListener, which starts BuyThread.
 */
package com.velvivex.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.velvivex.model.MediaInfo2;
import com.velvivex.util.DialogHelper;

/**
 * 购买按钮点击事件
 */
class BuyClickListener implements View.OnClickListener{
	final ShopAdapter adapter;
	private final MediaInfo2 goods;
	private final int position;

	BuyClickListener(ShopAdapter shopAdapter,
			int position, MediaInfo2 mediaInfo2) {
				this.adapter=shopAdapter;
				this.position=position;
				this.goods=mediaInfo2;
	}

	/**
	 * When requireLogin returns false, the listener does nothing further. selectedId is written
	 * before the dialog opens because BuyThread later reads it from the shared adapter, not from
	 * this listener.
	 */
	@Override
	public void onClick(View v) {
		//判断用户是否登录
		if(DialogHelper.requireLogin(this.adapter.context)){
			//用户已经登录	
			//获取当前商品的Id作为购买参数
			this.adapter.selectedId = ((MediaInfo2) this.adapter.goods.get(this.position)).getKind();
			//创建AlertDialog的构建器
			AlertDialog.Builder buider = new AlertDialog.Builder(this.adapter.context);
			buider.setTitle("提示");
			buider.setMessage("您将购买“" + this.goods.getChannel() + "”，确定购买吗？");
			//设置对话框按钮
			buider.setNegativeButton("取消", null);
			//设置“购买”按钮以及点击事件
			buider.setPositiveButton("购买",new BuyConfirmListener(this));
			//显示对话框
			buider.show();
		}
	}

}
