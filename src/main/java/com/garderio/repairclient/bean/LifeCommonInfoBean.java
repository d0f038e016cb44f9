package com.garderio.repairclient.bean;

/**
 * A life-circle article's details (app/lifecommon/view).
 */
public class LifeCommonInfoBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
