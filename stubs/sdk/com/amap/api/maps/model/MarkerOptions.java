/*
 * Stand-in for AMap's MarkerOptions (com.amap.api.maps.model; the AMap map SDK can't run on the
 * JVM): what a marker shows. The info window offset moves the info window from its place (its
 * bottom centre on the marker's top centre) by x px right and y px down.
 */
package com.amap.api.maps.model;

public final class MarkerOptions {

    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private LatLng position;
    private boolean draggable;
    private int infoWindowOffsetX;
    private int infoWindowOffsetY;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions setInfoWindowOffset(int offsetX, int offsetY) {
        this.infoWindowOffsetX = offsetX;
        this.infoWindowOffsetY = offsetY;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getInfoWindowOffsetX() {
        return infoWindowOffsetX;
    }

    public int getInfoWindowOffsetY() {
        return infoWindowOffsetY;
    }

    MarkerOptions copy() {
        MarkerOptions copy = new MarkerOptions();
        copy.icon = icon;
        copy.title = title;
        copy.snippet = snippet;
        copy.position = position;
        copy.draggable = draggable;
        copy.infoWindowOffsetX = infoWindowOffsetX;
        copy.infoWindowOffsetY = infoWindowOffsetY;
        return copy;
    }
}
