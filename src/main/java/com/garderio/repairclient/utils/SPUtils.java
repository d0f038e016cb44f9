package com.garderio.repairclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store: one SharedPreferences file, reached through getInstance.
 */
public class SPUtils {
    private static final String SP_NAME = "repairclient_sp";

    private static SPUtils mInstance;

    private final Context mAppContext;
    private final SharedPreferences mSp;

    private SPUtils(Context appContext) {
        mAppContext = appContext;
        mSp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the application context only; a new application (a new process) gets a new instance.
     */
    public static synchronized SPUtils getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (mInstance == null || mInstance.mAppContext != appContext) {
            mInstance = new SPUtils(appContext);
        }
        return mInstance;
    }

    public void putStringData(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public String getStringData(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void putIntData(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public int getIntData(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public void putLongData(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    public long getLongData(String key, long defValue) {
        return mSp.getLong(key, defValue);
    }
}
