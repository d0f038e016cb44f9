/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. It is a
 * billing stand-in that never takes money: pay() returns at once with the answer of a payment
 * the user cancelled, in the SDK's result string shape
 *     resultStatus={6001};memo={用户取消};result={}
 * which the app's alipay.PayResult parses.
 *
 * Test hook: only a test's own call may make a payment look paid. PayTask.setNextResult(map)
 * sets the answer of the next pay() call (keys "resultStatus", "memo", "result"; a missing key
 * gives an empty value); it is used once and then cleared, after which pay() answers cancelled
 * again.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class PayTask {

    private static final String TAG = "PayTask";

    private static Map<String, String> nextResult;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the answer of the next pay() call, used once. */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result;
    }

    private static synchronized Map<String, String> takeNextResult() {
        Map<String, String> result = nextResult;
        nextResult = null;
        return result;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = takeNextResult();
        String status = "6001";
        String memo = "用户取消";
        String result = "";
        if (answer != null) {
            status = valueOf(answer, "resultStatus");
            memo = valueOf(answer, "memo");
            result = valueOf(answer, "result");
        }
        String text = "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
        Log.i(TAG, "pay from " + activity.getClass().getSimpleName() + ": " + text);
        return text;
    }

    private static String valueOf(Map<String, String> map, String key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }
}
