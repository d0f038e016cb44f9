/*
 * Application subclass that installs MultiDex before anything else runs and publishes itself in
 * the static application field from onCreate. It also keeps app-wide city codes and an int flag in
 * memory only, so they reset when the process restarts.
 */
package com.garderio.repairclient;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class RepairApplication extends Application {

    public static RepairApplication application;

    /**
     * Before onCreate has run, this returns a new, separate instance whose fields are null and 0,
     * so values set on it never reach later callers.
     */
    public static RepairApplication getInstance() {
        return application != null ? application : new RepairApplication();
    }

    private String proCode;
    private String cityCode;
    private String cityName;

    private int flag;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public void setCity(String proCode, String cityCode, String cityName) {
        this.proCode = proCode;
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    public String getProCode() {
        return proCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
