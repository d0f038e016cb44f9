/*
 * Holds two custom permission name strings scoped to this app's package, as compile-time constants
 * for code that needs them.
 */
package com.garderio.repairclient;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.garderio.repairclient.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE="com.garderio.repairclient.permission.MIPUSH_RECEIVE";
    }
}
