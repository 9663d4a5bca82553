// Stand-in for Alipay's payment SDK (not served by any registry; billing is not rebuilt): every
// payment answers unpaid (resultStatus 6001, cancelled by the user). Only a test's own call to
// answerPaidForTest makes it answer paid (9000), with the order's out_trade_no in the result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    public static void answerPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    /**
     * Returns at once and ignores the activity and showLoading; Alipay's payV2 blocks while its
     * payment page is shown.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid) {
            Matcher tradeNo = Pattern.compile("out_trade_no=([^&]*)").matcher(String.valueOf(orderInfo));
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"out_trade_no\":\""
                    + (tradeNo.find() ? tradeNo.group(1) : "") + "\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "user cancelled");
        }
        return result;
    }
}
