/*
 * Stand-in for AMap's GeocodeResult (com.amap.api.services.geocoder; the AMap search SDK needs
 * AMap's servers): the answer type of forward geocoding, which the app receives in
 * GeocodeSearch.OnGeocodeSearchListener but never asks for.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
