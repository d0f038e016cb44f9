/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics), which no
 * registry serves here. Nothing is sent or stored: each event is written as one log line.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent: " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent: " + eventId + " (" + label + ")");
    }
}
