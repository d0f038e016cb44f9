/*
 * Stand-in for AMap's RegeocodeResult (com.amap.api.services.geocoder; the AMap search SDK needs
 * AMap's servers): the answer of GeocodeSearch.getFromLocationAsyn.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeAddress regeocodeAddress;

    RegeocodeResult(RegeocodeAddress regeocodeAddress) {
        this.regeocodeAddress = regeocodeAddress;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }
}
