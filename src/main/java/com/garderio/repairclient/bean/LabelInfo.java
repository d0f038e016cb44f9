/*
 * A read-only pair of an int id and a name for one tag.
 */
package com.garderio.repairclient.bean;

/**
 * An evaluation tag (app/bustag/getTags).
 */
public class LabelInfo {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
