/*
 * Main-thread handler that parses the Alipay result string for code RQF_PAY and checks its
 * signature. On status 9000 it builds the recharge key and starts AlipayPayThread to submit it.
 * Fields are cut out of the raw string by position between fixed markers. A missing marker or an
 * unparsable number throws and is caught, so the payment is then neither submitted nor reported.
 * The loading indicator is dismissed before any parsing.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;

import com.velvivex.R;
import com.velvivex.payment.AppUtils;
import com.velvivex.payment.PaymentResultChecker;
import com.velvivex.util.AppConfig;
import com.velvivex.util.LoadingUtil;

/**
 * 支付结果处理handler类。
 * 
 */
class AlipayResultHandler extends Handler {

    AlipayResultHandler(ShopReachargeGoldActivity shopreachargegoldactivity) {
        super();
        rechargeActivity = shopreachargegoldactivity;
    }

    @Override
    public void handleMessage(Message message) {

        try {
            // A non-String obj throws ClassCastException here, which the outer catch takes, so no
            // case runs.
            String strRet = (String) message.obj;

            switch (message.what) {
                case RQF_PAY: {
                    LoadingUtil.dismissLoading();
                    AppUtils.noOp("xx", strRet);
                    /**
                     * 处理返回结果。
                     * 
                     * strRet 返回结果
                     * 
                     * @return 无
                     */
                    try {
                        String total_fee = "";
                        // Each value starts one character past its "key=" marker and ends one
                        // character before the next marker, which strips the surrounding
                        // delimiters. For "resultStatus={9000};memo=" the result is 9000, and for
                        // out_trade_no="A1"&subject= it is A1.
                        int resultStatus_pos = strRet
                                .indexOf("resultStatus=");
                        String resultStatus = strRet.substring(resultStatus_pos
                                + "resultStatus=".length() + 1, strRet
                                .indexOf("};memo="));
                        int out_order_pos = strRet.indexOf("out_trade_no=");
                        int subject_pos1 = strRet.indexOf("subject=");
                        String out_order = strRet.substring(out_order_pos
                                + "out_trade_no=".length() + 1,
                                strRet.indexOf("&subject=") - 1);
                        int total_fee_pos = strRet.indexOf("total_fee=");
                        int notify_url_pos = strRet.indexOf("&notify_url=");
                        total_fee = strRet.substring(total_fee_pos
                                + "total_fee=".length() + 1, notify_url_pos - 1);
                        String subject = strRet.substring(subject_pos1
                                + "subject=".length() + 1, strRet
                                .indexOf("&body=") - 1);
                        PaymentResultChecker paymentresultchecker = new PaymentResultChecker(
                                strRet);
                        // A checkSignature result of 1 shows the tampering alert, and the break
                        // leaves the switch, so no key is built.
                        int checkstate = paymentresultchecker.checkSignature();
                        if (1 == checkstate) {
                            AppUtils.showAlert(rechargeActivity, "提示",
                                    "您的订单信息已被非法篡改",
                                    android.R.drawable.ic_dialog_alert);
                            break;
                        }
                        // Any status other than 9000 is shown to the user with its code, and
                        // nothing is submitted.
                        if (resultStatus.equals("9000")) {
                            // 得到用户id
                            rechargeActivity.loadUserId();
                            double dGoldPrice = 0.0;
                            // total_fee must parse as a double, otherwise the exception aborts
                            // before payGoldKey is set.
                            dGoldPrice = Double.valueOf(total_fee);
                            int dGoldObject2 = 1;
                            // The subject is read as priceId-count-rest: for "12-500-x" the price
                            // id is 12 and the count between the first and last dash is 500. With
                            // a single dash the middle part is empty and Integer.valueOf throws.
                            int dGoldObject = Integer.valueOf(
                                    subject.substring(
                                            subject.indexOf("-", 0) + 1,
                                            subject.lastIndexOf("-")))
                                    .intValue();
                            String strGoldPriceId = subject.substring(0,
                                    subject.indexOf("-", 0));
                            // 作为类变量
                            rechargeActivity.payGoldKey = AppConfig.userId
                                    + "-"
                                    + strGoldPriceId
                                    + "-"
                                    + dGoldObject2
                                    + "-"
                                    + out_order
                                    + "-"
                                    + dGoldObject;

                            // payGoldKey now has the form userId-priceId-1-out_order-count, for
                            // example 8-12-1-A1-500 for user 8. AlipayPayThread reads it from the
                            // activity after start, so it must be set first.
                            AlipayPayThread alipayPayThread = new AlipayPayThread(
                                    rechargeActivity);
                            alipayPayThread.start();
                        } else {
                            AppUtils.showAlert(rechargeActivity, "提示",
                                    "支付失败。交易状态码:" + resultStatus, R.drawable.infoicon);
                        }
                    } catch (Exception exception2) {
                        exception2.printStackTrace();
                    }
                }
            }

            // Every message, including codes other than RQF_PAY, is passed on to
            // Handler.handleMessage after this handling.
            super.handleMessage(message);
        } catch (Exception exception1) {
            exception1.printStackTrace();
        }
    }

    /**
     * The only message code this handler parses.
     */
    static final int RQF_PAY = 1;
    final ShopReachargeGoldActivity rechargeActivity;
}
