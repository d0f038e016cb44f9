/*
 * Holds a top-level service category's id, name and list of child categories. The children list
 * stays null when the reply omits it.
 */
package com.garderio.repairclient.bean;

import java.util.List;

/**
 * A top-level service category with its children (app/newServicetype/findServiceType).
 */
public class AllType {
    private int id;
    private String type_name;
    private List<ChildrenType> children;

    public int getId() {
        return id;
    }

    public String getType_name() {
        return type_name;
    }

    public List<ChildrenType> getChildren() {
        return children;
    }
}
