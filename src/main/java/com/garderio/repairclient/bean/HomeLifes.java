/*
 * One article in a list. click_num is the only field with a setter, so the shown count can be
 * raised locally after the item is loaded.
 */
package com.garderio.repairclient.bean;

/**
 * A life-circle article (app/lifecommon/pageListWithTypeId).
 */
public class HomeLifes {
    private int id;
    private String title;
    private String pname;
    private int click_num;
    private String source_icon;
    private String pic_path;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPname() {
        return pname;
    }

    public int getClick_num() {
        return click_num;
    }

    /**
     * Changes only this object; nothing here sends the new count anywhere.
     */
    public void setClick_num(int click_num) {
        this.click_num = click_num;
    }

    public String getSource_icon() {
        return source_icon;
    }

    public String getPic_path() {
        return pic_path;
    }
}
