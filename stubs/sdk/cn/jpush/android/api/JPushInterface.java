/*
 * Stand-in for the JPush push SDK's JPushInterface (cn.jpush.android.api), which no registry
 * serves. There is no push service here: the alias set by the app is only recorded in memory
 * and written to the log, and the callback is answered with code 0 on the main thread.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    /** The alias currently recorded for this device; null when none is set. */
    private static String alias;

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            JPushInterface.alias = alias;
        }
        Log.i(TAG, "setAlias: \"" + alias + "\"");
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, null);
                }
            });
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        String old;
        synchronized (JPushInterface.class) {
            old = alias;
            alias = null;
        }
        Log.i(TAG, "deleteAlias (sequence " + sequence + "): \"" + old + "\" removed");
    }
}
