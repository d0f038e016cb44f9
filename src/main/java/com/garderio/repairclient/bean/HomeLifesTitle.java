/*
 * Holds the tab data as one parent type (ptype, with a name only) and a list of child types
 * (ctypes, each with an id and a name). Both are getter-only and stay null if nothing fills them.
 */
package com.garderio.repairclient.bean;

import java.util.List;

/**
 * The life-circle tabs (app/main/indexLifeCommon).
 */
public class HomeLifesTitle {
    private List<CtypesBean> ctypes;
    private PtypeBean ptype;

    public List<CtypesBean> getCtypes() {
        return ctypes;
    }

    public PtypeBean getPtype() {
        return ptype;
    }

    public static class CtypesBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class PtypeBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
