package com.velvivex.util;

import android.content.Context;
import android.os.Handler;

/**
 * 金币充值走支付宝，支付中显示对话框，收到结果后由结果处理关闭。
 */
public class LoadingUtil {

	public static void startPay(String goodsNum, String price, String goodsId, String account, Context context,
			Handler handler) {
		PayUtil.pay(goodsNum, price, goodsId, account, context, handler);
	}

	public static void dismissLoading() {
		PayUtil.finishPay();
	}

	public static void dismiss() {
		PayUtil.finishPay();
	}
}
