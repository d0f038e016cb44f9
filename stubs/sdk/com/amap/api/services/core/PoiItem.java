/*
 * Stand-in for AMap's PoiItem (com.amap.api.services.core; the AMap search SDK needs AMap's
 * servers): one place found by the stand-in searches (made from an android.location.Address by
 * GeocoderBackend). Parcelable, so that it can travel in an Intent.
 */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a place's id, point, title, snippet and city code, and writes them to a Parcel in that
 * order, with a 1 or 0 flag before the coordinates so that CREATOR can read back a null point.
 */
public class PoiItem implements Parcelable {

    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String cityCode = "";

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityCode() {
        return cityCode;
    }

    void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeInt(latLonPoint != null ? 1 : 0);
        if (latLonPoint != null) {
            dest.writeDouble(latLonPoint.getLatitude());
            dest.writeDouble(latLonPoint.getLongitude());
        }
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(cityCode);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel source) {
            String id = source.readString();
            LatLonPoint point = null;
            if (source.readInt() == 1) {
                double latitude = source.readDouble();
                double longitude = source.readDouble();
                point = new LatLonPoint(latitude, longitude);
            }
            PoiItem item = new PoiItem(id, point, source.readString(), source.readString());
            item.cityCode = source.readString();
            return item;
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
