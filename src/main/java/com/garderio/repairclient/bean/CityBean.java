package com.garderio.repairclient.bean;

/**
 * A city flag (app/main/getCityFlag).
 */
public class CityBean {
    private int flag;

    public int getFlag() {
        return flag;
    }
}
