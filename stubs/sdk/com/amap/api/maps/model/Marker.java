/*
 * Stand-in for AMap's Marker (com.amap.api.maps.model; the AMap map SDK can't run on the JVM):
 * one marker on the stand-in map, placed by its LatLng or pinned to a pixel of the map view
 * (setPositionByPixels). It keeps its own copy of the options it was added with;
 * getOptions() gives a copy, which takes effect only through setMarkerOptions.
 */
package com.amap.api.maps.model;

import android.graphics.Point;

public final class Marker {

    private final MarkerHost host;
    private MarkerOptions options;
    private Point pinnedPixels;

    /** Made by the stand-in AMap.addMarker. */
    public Marker(MarkerHost host, MarkerOptions options) {
        this.host = host;
        this.options = options.copy();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public LatLng getPosition() {
        if (pinnedPixels != null) {
            return host.fromScreenLocation(pinnedPixels.x, pinnedPixels.y);
        }
        return options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options.copy();
    }

    public void setMarkerOptions(MarkerOptions options) {
        this.options = options.copy();
        host.onMarkerChanged(this);
    }

    public void setPositionByPixels(int x, int y) {
        pinnedPixels = new Point(x, y);
        host.onMarkerChanged(this);
    }

    /** Stand-in internal: the map-view pixel the marker is pinned to, or null. */
    public Point getPinnedPixels() {
        return pinnedPixels == null ? null : new Point(pinnedPixels);
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void destroy() {
        host.removeMarker(this);
    }
}
