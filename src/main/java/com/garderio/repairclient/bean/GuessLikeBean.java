/*
 * Carries one recommended entry: a category text, two int ids with their names, and an image
 * reference. It has getters only, so it is read-only once filled.
 */
package com.garderio.repairclient.bean;

/**
 * A "guess you like" entry (app/main/getGuessLove).
 */
public class GuessLikeBean {
    private String category;
    /**
     * When nothing writes these ints they stay 0, so an id of 0 cannot be told apart from one that
     * was never set.
     */
    private int touch_top_id;
    private int touch_parent_id;
    private String touch_top_name;
    private String touch_parent_name;
    private String touch_type_img;

    public String getCategory() {
        return category;
    }

    public int getTouch_top_id() {
        return touch_top_id;
    }

    public int getTouch_parent_id() {
        return touch_parent_id;
    }

    public String getTouch_top_name() {
        return touch_top_name;
    }

    public String getTouch_parent_name() {
        return touch_parent_name;
    }

    public String getTouch_type_img() {
        return touch_type_img;
    }
}
