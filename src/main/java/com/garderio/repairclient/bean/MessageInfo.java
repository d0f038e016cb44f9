/*
 * One message, read-only except for select, which the list toggles through setSelect.
 */
package com.garderio.repairclient.bean;

/**
 * A message (app/notice/pageList); select is the list's own edit-mode mark.
 */
public class MessageInfo {
    private int id;
    private String title;
    private String add_time;
    private String content;
    /**
     * A plain boolean, so every message starts unselected (false) until setSelect is called.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
