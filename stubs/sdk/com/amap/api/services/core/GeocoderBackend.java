/*
 * Part of the AMap stand-in (the AMap location and search SDKs need a location device and
 * AMap's servers); not an AMap class. The stand-in location client, reverse geocoding and POI
 * search all answer from android.location.Geocoder through this class, with one shared Geocoder
 * (Locale.CHINA) per application context.
 *
 * Test hook: tests give the answers through Robolectric's ShadowGeocoder on that shared
 * instance, e.g. shadowOf(GeocoderBackend.geocoder(context)).setFromLocation(addresses).
 *
 * How an android.location.Address becomes AMap's fields:
 *   province = adminArea; city = locality, else subAdminArea, else adminArea;
 *   district = subLocality; street = thoroughfare; street number = subThoroughfare;
 *   city code = the Address extras' string "citycode", else postalCode;
 *   area code (adcode) = the extras' string "adcode";
 *   township = the extras' string "township";
 *   AOI name = premises, else featureName when it is not just the street number;
 *   address = address line 0, else province + city + district + street + number;
 *   a POI's title = the AOI name, else street + number, else the address; its snippet = the
 *   address; its point = the Address's latitude/longitude (the query point when it has none).
 * Every missing field is "".
 */
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class GeocoderBackend {

    private static final long TIMEOUT_SECONDS = 20;

    private static Context owner;
    private static Geocoder shared;

    private GeocoderBackend() {
    }

    /** The Geocoder every AMap stand-in uses for this application. */
    public static synchronized Geocoder geocoder(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (shared == null || owner != app) {
            owner = app;
            shared = new Geocoder(app, Locale.CHINA);
        }
        return shared;
    }

    public static List<Address> fromLocation(Context context, double latitude, double longitude, int maxResults)
            throws IOException {
        Geocoder geocoder = geocoder(context);
        if (Build.VERSION.SDK_INT >= 33) {
            Answer answer = new Answer();
            geocoder.getFromLocation(latitude, longitude, maxResults, answer);
            return answer.await();
        }
        return orEmpty(geocoder.getFromLocation(latitude, longitude, maxResults));
    }

    public static List<Address> fromName(Context context, String name, int maxResults) throws IOException {
        Geocoder geocoder = geocoder(context);
        if (Build.VERSION.SDK_INT >= 33) {
            Answer answer = new Answer();
            geocoder.getFromLocationName(name, maxResults, answer);
            return answer.await();
        }
        return orEmpty(geocoder.getFromLocationName(name, maxResults));
    }

    public static String province(Address address) {
        return text(address.getAdminArea());
    }

    public static String city(Address address) {
        return firstOf(address.getLocality(), address.getSubAdminArea(), address.getAdminArea());
    }

    public static String district(Address address) {
        return text(address.getSubLocality());
    }

    public static String street(Address address) {
        return text(address.getThoroughfare());
    }

    public static String streetNumber(Address address) {
        return text(address.getSubThoroughfare());
    }

    public static String cityCode(Address address) {
        return firstOf(extra(address, "citycode"), address.getPostalCode());
    }

    public static String adCode(Address address) {
        return text(extra(address, "adcode"));
    }

    public static String township(Address address) {
        return text(extra(address, "township"));
    }

    public static String aoiName(Address address) {
        if (!TextUtils.isEmpty(address.getPremises())) {
            return address.getPremises();
        }
        String feature = address.getFeatureName();
        if (!TextUtils.isEmpty(feature) && !feature.equals(address.getSubThoroughfare())) {
            return feature;
        }
        return "";
    }

    public static String address(Address address) {
        if (address.getMaxAddressLineIndex() >= 0 && !TextUtils.isEmpty(address.getAddressLine(0))) {
            return address.getAddressLine(0);
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{province(address), city(address), district(address), street(address),
                streetNumber(address)}) {
            if (text.indexOf(part) < 0) {
                text.append(part);
            }
        }
        return text.toString();
    }

    /** A place for the POI lists; fallback is its point when the Address has no coordinates. */
    public static PoiItem toPoiItem(Address address, int index, LatLonPoint fallback) {
        LatLonPoint point = fallback;
        if (address.hasLatitude() && address.hasLongitude()) {
            point = new LatLonPoint(address.getLatitude(), address.getLongitude());
        }
        String full = address(address);
        String title = firstOf(aoiName(address), street(address) + streetNumber(address), full);
        PoiItem item = new PoiItem(String.valueOf(index), point, title, full);
        item.setCityCode(cityCode(address));
        return item;
    }

    private static String extra(Address address, String key) {
        Bundle extras = address.getExtras();
        return extras == null ? null : extras.getString(key);
    }

    private static String firstOf(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static List<Address> orEmpty(List<Address> list) {
        return list == null ? new ArrayList<Address>() : list;
    }

    /** Waits for a Geocoder.GeocodeListener answer. */
    private static final class Answer implements Geocoder.GeocodeListener {
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile List<Address> addresses;
        private volatile String error;

        @Override
        public void onGeocode(List<Address> addresses) {
            this.addresses = addresses;
            done.countDown();
        }

        @Override
        public void onError(String errorMessage) {
            this.error = errorMessage == null ? "geocoder error" : errorMessage;
            done.countDown();
        }

        List<Address> await() throws IOException {
            try {
                if (!done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                    throw new IOException("geocoder timed out");
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("geocoder interrupted");
            }
            if (error != null) {
                throw new IOException(error);
            }
            return orEmpty(addresses);
        }
    }
}
