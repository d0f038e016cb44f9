/*
 * Stand-in for AMap's AoiItem (com.amap.api.services.geocoder; the AMap search SDK needs AMap's
 * servers): an area of interest (a housing estate, campus, park...) at a reverse-geocoded point.
 */
package com.amap.api.services.geocoder;

public class AoiItem {

    private final String aoiName;

    AoiItem(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
