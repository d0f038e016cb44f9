/*
 * Holds one advert's picture path, link and play time, all kept as the strings the server sends.
 */
package com.garderio.repairclient.bean;

/**
 * A splash advert (app/advert/appList).
 */
public class AppAD {
    private String pic_path;
    private String url;
    private String play_time;

    public String getPic_path() {
        return pic_path;
    }

    public String getUrl() {
        return url;
    }

    public String getPlay_time() {
        return play_time;
    }
}
