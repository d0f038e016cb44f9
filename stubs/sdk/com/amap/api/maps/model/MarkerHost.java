/*
 * Part of the AMap stand-in (the AMap map SDK can't run on the JVM); not an AMap class. The map
 * that owns a Marker: the stand-in AMap implements it so that a Marker can show its info
 * window, move, or leave the map.
 */
package com.amap.api.maps.model;

public interface MarkerHost {

    void onMarkerChanged(Marker marker);

    void showInfoWindow(Marker marker);

    void removeMarker(Marker marker);

    /** The point under the given pixel of the map view. */
    LatLng fromScreenLocation(int x, int y);
}
