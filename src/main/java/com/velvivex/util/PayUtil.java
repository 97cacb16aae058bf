/*
 * Builds an order string from the amount, item id and count, runs the payment call on a new
 * thread, and posts its result string to the caller's Handler as message RQF_PAY. One static
 * progress dialog shows while paying. pay first closes any earlier dialog, and the caller closes
 * this one with finishPay, typically when the message arrives.
 */
package com.velvivex.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.standin.AlipayApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 支付宝支付: 组装订单交给支付宝，支付宝的结果字符串以消息1(obj为结果)发给调用方的handler。
 * 订单的subject为"商品id-数量-账号"，结果处理按"-"从中取出商品类型和数量。
 */
public class PayUtil {
	static final int RQF_PAY = 1;
	static final String NOTIFY_URL = "http://api.example/appServer/gold/notify.htm";
	private static ProgressDialog progressDialog;

	/**
	 * @param goodsNum 购买数量(积分/金币数)
	 * @param price 金额(元)
	 * @param goodsId 充值项id
	 */
	public static void startPay(String goodsNum, String price, String goodsId, Context context, Handler handler) {
		pay(goodsNum, price, goodsId, "", context, handler);
	}

	static String buildOrder(String goodsNum, String price, String goodsId, String account) {
		// Trade number is the current time as yyyyMMddHHmmss followed by a random 0 to 999 without
		// zero padding, so it is 15 to 17 digits long.
		String tradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + new Random().nextInt(1000);
		return "partner=\"\"&seller=\"" + account + "\"&out_trade_no=\"" + tradeNo + "\"&subject=\"" + goodsId + "-"
				+ goodsNum + "-" + account + "\"&body=\"" + goodsNum + "\"&total_fee=\"" + price
				+ "\"&notify_url=\"" + NOTIFY_URL + "\"";
	}

	static void pay(String goodsNum, String price, String goodsId, String account, Context context,
			final Handler handler) {
		finishPay();
		try {
			progressDialog = ProgressDialog.show(context, null, "正在支付...", false, true);
		} catch (Exception e) {
			progressDialog = null;
		}
		final String order = buildOrder(goodsNum, price, goodsId, account);
		// The payment call returns only when paying is done, so it runs off the calling thread,
		// and the dialog stays up until finishPay.
		new Thread() {
			@Override
			public void run() {
				String result = AlipayApp.pay(order);
				Message msg = handler.obtainMessage(RQF_PAY, result);
				handler.sendMessage(msg);
			}
		}.start();
	}

	/** 关闭支付中的对话框 */
	public static void finishPay() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				// 窗口已关闭
			}
			progressDialog = null;
		}
	}
}
