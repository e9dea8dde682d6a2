// Stand-in for the Alipay SDK (com.alipay.sdk.app), plain: billing. There is no Alipay here, so a
// payment always comes back unpaid (resultStatus 4000, never 9000). Only a test may set the answer of
// the next payment, through setNextResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> nextResultForTest;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks like the real call, so it must run off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            if (nextResultForTest != null) {
                Map<String, String> result = nextResultForTest;
                nextResultForTest = null;
                return result;
            }
        }
        // orderInfo and isShowPayLoading are ignored here, while Alipay's SDK sends orderInfo to
        // its cashier.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付服务不可用");
        return result;
    }

    /** For tests only: the answer of the next payV2 call (used once). */
    public static synchronized void setNextResultForTest(Map<String, String> result) {
        nextResultForTest = result;
    }
}
