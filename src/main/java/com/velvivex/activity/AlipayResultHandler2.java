/*
 * Main-thread handler for the raw Alipay result string. Message code 1 ends the pay flow, pulls
 * status, trade number, fee and subject out of the string by fixed markers, and checks the
 * signature. A tampered order gets an alert, status 9000 gets a payKey built on the activity and a
 * VerifyPaymentThread started, and any other status gets a failure alert. Any parsing error lands
 * in the inner catch, which only prints it, so no payKey is built.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import com.velvivex.R;
import com.velvivex.payment.AppUtils;
import com.velvivex.payment.PaymentResultChecker;
import com.velvivex.util.AppConfig;
import com.velvivex.util.PayUtil;

class AlipayResultHandler2 extends Handler {

	final ShopRechargeActivity activity;

	AlipayResultHandler2(ShopRechargeActivity shoprechargeactivity) {
		activity = shoprechargeactivity;
	}

	public void handleMessage(Message message) {
		try {
			String result = (String) message.obj;

			switch (message.what) {
			default:
				break;

			case 1:
				PayUtil.finishPay();
				AppUtils.noOp("xx", result);
				try {
					// Pull the fields out of the raw Alipay result string
					int statusIndex = result.indexOf("resultStatus=");
					// Starts just past the brace after "resultStatus=" and stops at "};memo=", so
					// "resultStatus={9000};memo=" yields "9000".
					String resultStatus = result.substring("resultStatus={".length() + statusIndex,
							result.indexOf("};memo="));
					int tradeNoIndex = result.indexOf("out_trade_no=");
					// The extra +1 and -1 drop one character on each side of the value, so
					// out_trade_no="A1"&subject= yields A1; the fee and subject below are cut the
					// same way.
					String outTradeNo = result.substring("out_trade_no=".length() + 1 + tradeNoIndex, result
							.indexOf("&subject=") - 1);
					int feeIndex = result.indexOf("total_fee=");
					String totalFee = result.substring("total_fee=".length() + 1 + feeIndex,
							result.indexOf("&notify_url=") - 1);
					int subjectIndex = result.indexOf("subject=");
					String subject = result.substring("subject=".length() + 1 + subjectIndex, result
							.indexOf("&body=") - 1);
					PaymentResultChecker paymentresultchecker = new PaymentResultChecker(
							result);
					int checkResult = paymentresultchecker.checkSignature();

					// A check result of 1 wins over the status code, so a tampered order never
					// reaches the payKey step.
					if (checkResult == 1) {
						AppUtils.showAlert(activity, "提示", "您的订单信息已被非法篡改",
								android.R.drawable.ic_dialog_alert);
					} else if (resultStatus.equals("9000")) {
						activity.loadUserId();
						// The parsed value is discarded; a non-numeric fee throws here and skips
						// the rest of this branch.
						Double.valueOf(totalFee);
						int firstDash = subject.indexOf("-", 0);
						int lastDash = subject.lastIndexOf("-");
						// The number is the text between the first and last dash: subject "T-5-x"
						// gives 5, and goodsType below gives "T".
						int num = Integer
								.valueOf(subject.substring(firstDash + 1, lastDash));
						String goodsType = subject.substring(0, subject.indexOf("-",
								0));
						// The key has the form userId-goodsType-1-tradeNo-num, for example
						// "42-T-1-A1-5"; VerifyPaymentThread reads it from the activity, so it
						// must be set before the thread starts.
						activity.payKey = (new StringBuilder(
								String.valueOf(AppConfig.userId))).append("-")
								.append(goodsType).append("-").append(1)
								.append("-").append(outTradeNo).append("-")
								.append(num).toString();
						Thread thread = new VerifyPaymentThread(activity);
						thread.start();
					} else {
						AppUtils
								.showAlert(activity, "提示",
										(new StringBuilder(
												"支付失败。交易状态码:"))
												.append(resultStatus).toString(),
										R.drawable.infoicon);
					}

				} catch (Exception exception2) {
					exception2.printStackTrace();
				}
				break;
			}
			// Runs for every message code, after any case above.
			super.handleMessage(message);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return;

	}
}
