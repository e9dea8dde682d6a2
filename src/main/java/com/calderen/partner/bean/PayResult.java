/*
 * Wraps a payment result map by copying three of its keys into fields that have getters only.
 */
package com.calderen.partner.bean;

import java.util.Map;

/**
 * 支付宝支付结果（payV2 返回的 Map），resultStatus 为 9000 表示支付成功
 */
public class PayResult {

    String resultStatus;
    String result;
    String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // For example, status "9000", an empty memo and result "ok" print as
        // resultStatus={9000};memo={};result={ok}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
