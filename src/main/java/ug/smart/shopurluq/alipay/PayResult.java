/*
 * Copies the resultStatus and result entries out of the payment map; a missing key leaves its
 * field null, and a null map throws here.
 */
package ug.smart.shopurluq.alipay;

import java.util.Map;

/**
 * The map PayTask.payV2 returns: its resultStatus code and its result text.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
