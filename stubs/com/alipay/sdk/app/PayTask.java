// Plain stand-in for the Alipay payment service (com.alipay.sdk.app.PayTask): no money can be taken
// here, so every payment answers unpaid, as a payment the user cancelled (resultStatus "6001", never
// "9000").
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Answers the order string with an unpaid result: resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Log.i("PayTask", "stand-in: order not paid (" + activity.getClass().getSimpleName() + ")");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
