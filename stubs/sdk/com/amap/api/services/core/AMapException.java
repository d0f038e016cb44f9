/*
 * Stand-in for AMap's AMapException (com.amap.api.services.core; the AMap search SDK needs
 * AMap's servers): the result code of a successful search. The stand-in searches answer 1000 on
 * success; 1804 when Android's Geocoder failed; 1901 for an empty keyword.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
}
