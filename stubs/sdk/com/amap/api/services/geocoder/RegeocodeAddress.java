/*
 * Stand-in for AMap's RegeocodeAddress (com.amap.api.services.geocoder; the AMap search SDK
 * needs AMap's servers): what is at a reverse-geocoded point. City, city code, township and
 * street number come from the Geocoder's first Address; the AOIs and POIs from all of them
 * (see GeocoderBackend for the field mapping). With no Address every text is "" and the lists
 * are empty.
 */
package com.amap.api.services.geocoder;

import android.location.Address;

import com.amap.api.services.core.GeocoderBackend;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {

    private final String city;
    private final String cityCode;
    private final String township;
    private final StreetNumber streetNumber;
    private final List<AoiItem> aois = new ArrayList<>();
    private final List<PoiItem> pois = new ArrayList<>();

    RegeocodeAddress(List<Address> addresses, LatLonPoint point) {
        Address first = addresses.isEmpty() ? null : addresses.get(0);
        city = first == null ? "" : GeocoderBackend.city(first);
        cityCode = first == null ? "" : GeocoderBackend.cityCode(first);
        township = first == null ? "" : GeocoderBackend.township(first);
        streetNumber = first == null ? new StreetNumber("", "")
                : new StreetNumber(GeocoderBackend.street(first), GeocoderBackend.streetNumber(first));
        List<String> aoiNames = new ArrayList<>();
        for (int i = 0; i < addresses.size(); i++) {
            Address address = addresses.get(i);
            String aoiName = GeocoderBackend.aoiName(address);
            if (!aoiName.isEmpty() && !aoiNames.contains(aoiName)) {
                aoiNames.add(aoiName);
                aois.add(new AoiItem(aoiName));
            }
            pois.add(GeocoderBackend.toPoiItem(address, i, point));
        }
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getTownship() {
        return township;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public List<AoiItem> getAois() {
        return aois;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
