/*
 * Handles the string result of a payment call on MeGoldActivity's handler thread. For what 1 it
 * cuts resultStatus, out_trade_no, total_fee and subject out of the reply by their key markers and
 * checks the signature with PaymentResultChecker. On status "9000" it builds titleText and starts
 * PayVerifyThread to submit it. A signature result of 1 or any other status shows an alert, and
 * parse errors are caught and printed.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import com.velvivex.R;
import com.velvivex.payment.AppUtils;
import com.velvivex.payment.PaymentResultChecker;
import com.velvivex.util.AppConfig;
import com.velvivex.util.LoadingUtil;

class PayResultHandler extends Handler {
	   final MeGoldActivity activity;

		PayResultHandler(MeGoldActivity activity) {
			this.activity = activity;
		}
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
		    try{
		    	String strRet = (String) msg.obj;
				switch (msg.what) {
				case 1: {
					LoadingUtil.dismiss();
					AppUtils.noOp("xx", strRet);
					try {
						String resultStatus = "", out_trade_no = "", total_fee = "", subject = "";
						// resultStatus starts after "resultStatus={" and ends before "};memo=".
						// The other three fields skip one character after their key and stop one
						// before the next key, dropping one enclosing character on each side.
						resultStatus = strRet.substring(strRet.indexOf("resultStatus=") + "resultStatus={".length(), strRet
								.indexOf("};memo="));
						out_trade_no = strRet.substring(strRet.indexOf("out_trade_no=") + "out_trade_no=".length() + 1, strRet
								.indexOf("&subject=") - 1);
						total_fee = strRet.substring(strRet.indexOf("total_fee=") + "total_fee=".length() + 1, strRet
								.indexOf("&notify_url=") - 1);
						subject = strRet.substring(strRet.indexOf("subject=") + "subject=".length() + 1, strRet.indexOf("&body=") - 1);
						// 对返回数据进行签名验证
						PaymentResultChecker result = new PaymentResultChecker(strRet);
						if (result.checkSignature() == 1) {
							AppUtils.showAlert(activity, "提示", "您的订单信息已被非法篡改", android.R.drawable.ic_dialog_alert);
							break;
						} else {
							if (resultStatus.equals("9000")) {// 执行业务逻辑，返回正确信息。
								activity.loadLoginUserId();
								
								// Double.valueOf throws on a malformed fee, and the inner catch
								// swallows it, so no verification thread starts.
								Double amount = Double.valueOf(total_fee);
								// The subject is read as user id, dash, count, dash, rest. For
								// "12-100-x" the first dash is at 2 and the last at 6, so num is
								// 100 and userId is "12". With a single dash, start passes end and
								// substring throws.
								String tmpStr = subject.substring(subject.indexOf("-", 0) + 1, subject.lastIndexOf("-"));
								int num = Integer.valueOf(tmpStr);
								String userId = subject.substring(0, subject.indexOf("-", 0));
						
								// This plain order string is what PayVerifyThread encrypts and
								// submits. With loginUserId 5 and the example above it reads
								// 5-12-1-tradeNo-100.
								activity.titleText=AppConfig.loginUserId + "-" + userId + "-" + 1 + "-" + out_trade_no + "-" + num;
								
								PayVerifyThread payVerifyThread = new PayVerifyThread(activity);
								payVerifyThread.start();
								
							} else {// 返回错误信息或关闭交易
								AppUtils.showAlert(activity, "提示", "支付失败。交易状态码:" + resultStatus, R.drawable.infoicon);
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
					break;
				default:
					break;
				}
				// The base handleMessage runs after the switch for every what value, including
				// unmatched ones.
				super.handleMessage(msg);
		    }catch(Exception e){
		    	e.printStackTrace();
		    }
			}
		}
