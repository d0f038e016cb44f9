/*
 * Stand-in for AMap's BitmapDescriptorFactory (com.amap.api.maps.model; the AMap map SDK can't
 * run on the JVM): marker icons from app resources.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
