/*
 * Stand-in for AMap's RegeocodeQuery (com.amap.api.services.geocoder; the AMap search SDK needs
 * AMap's servers): reverse geocoding of a point, within a radius in metres. The coordinate type
 * (GeocodeSearch.AMAP) is kept but nothing is converted: points go to Android's Geocoder as
 * they are.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;
    private final float radius;
    private final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    LatLonPoint point() {
        return point;
    }

    @Override
    public String toString() {
        return "RegeocodeQuery{" + point + ", radius " + radius + ", " + latLonType + "}";
    }
}
