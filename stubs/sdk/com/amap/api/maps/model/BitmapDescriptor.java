/*
 * Stand-in for AMap's BitmapDescriptor (com.amap.api.maps.model; the AMap map SDK can't run on
 * the JVM): a marker icon, here an app drawable resource that the stand-in MapView shows.
 */
package com.amap.api.maps.model;

import android.widget.ImageView;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Stand-in internal: shows this icon in the map view's marker view. */
    public void applyTo(ImageView view) {
        view.setImageResource(resourceId);
    }
}
