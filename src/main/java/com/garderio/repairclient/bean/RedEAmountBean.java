package com.garderio.repairclient.bean;

/**
 * The share red-packet amount (app/share/shareRedpaper).
 */
public class RedEAmountBean {
    private String ordershare;

    public String getOrdershare() {
        return ordershare;
    }
}
