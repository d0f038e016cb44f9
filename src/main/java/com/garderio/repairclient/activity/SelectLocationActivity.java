/*
 * Lets the user pick an address on an AMap map and returns it to the caller. Once fine-location
 * permission is held, the map is set up a single time. Each location fix is stored in latLonPoint,
 * moves the camera and starts a reverse-geocode. That answer sets the city label and cityCode and
 * fills the list with nearby POIs. Typing or pressing search starts a keyword POI search in that
 * city, which only runs once a fix exists, and its results replace the list. Tapping a row returns
 * the chosen PoiItem and cityCode with RESULT_OK.
 */
package com.garderio.repairclient.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garderio.repairclient.R;
import com.garderio.repairclient.adapter.LocationAdapter;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is its own listener for clicks, POI search, location changes, geocoding, row taps
 * and permission results, so all of those callbacks share the fields below.
 */
public class SelectLocationActivity extends BaseActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener, AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener, BaseRecyclerAdapter.onItemClickListener, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "SelectLocationActivity";

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;

    @BindView(R.id.location_map)
    MapView mLocationMap;

    @BindView(R.id.location_search)
    EditText mLocationSearch;

    @BindView(R.id.location_recycler)
    RecyclerView mLocationRecycler;

    @BindView(R.id.location_city)
    TextView mLocationCity;

    // 当前位置，最近位置
    private LocationAdapter locationAdapter;

    /**
     * Null until permission is held; initAmap fills it, and the null check there keeps setUpMap
     * from running twice.
     */
    private AMap aMap;

    /**
     * Created in setUpMap, so reverse-geocoding only works after the map is set up;
     * onMyLocationChange relies on that order.
     */
    private GeocodeSearch geocoderSearch;

    // 关键字查询
    private PoiSearch.Query query;

    // 查询结果
    private List<PoiItem> poiItems;

    // 经纬度
    private LatLonPoint latLonPoint;

    // 城市编码
    private String cityCode;

    /**
     * When it handles a message and the map's scale-per-pixel is below 16, it zooms to level 16
     * and centres on latLonPoint, so both aMap and latLonPoint must be set before any message is
     * handled.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (aMap.getScalePerPixel() < 16) {

                aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude())));

            }
        }
    };

    private static final int ACCESS_LOCATION = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_location;
    }

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("添加新地址");
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
        super.initState(savedInstanceState);
        // The lists are created before requestLocation, so the location and search callbacks
        // always find them ready.
        poiItems = new ArrayList<>();
        // The MapView needs onCreate with the saved state before initAmap calls getMap.
        mLocationMap.onCreate(savedInstanceState);

        mLocationRecycler.setLayoutManager(new LinearLayoutManager(this));
        locationAdapter = new LocationAdapter(this);
        mLocationRecycler.setAdapter(locationAdapter);
        // Row taps reach onItemClick, which indexes poiItems, so the adapter and poiItems must
        // always be filled from the same list.
        locationAdapter.setOnItemClickListener(this);

        // If permission is already held the map starts now; otherwise it starts from the
        // permission callback.
        requestLocation();
    }

    private void initAmap() {
        if (aMap == null) {
            aMap = mLocationMap.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {

        // 设置定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));// 设置缩放级别

        // Each fix of the blue dot arrives in onMyLocationChange.
        aMap.setOnMyLocationChangeListener(this);
        geocoderSearch = new GeocodeSearch(this);
        // Reverse-geocode answers come back through onRegeocodeSearched.
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        mLocationSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key starts a query here; returning false lets the
                // editor keep its default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    queryLocation(mLocationSearch.getText().toString().trim(), cityCode);
                }

                return false;
            }
        });


        // This also searches on every change of text, so each keystroke issues a new query.
        mLocationSearch.addTextChangedListener(new TextChange());

    }


    private void queryLocation(String s, String cityCode) {
        // The query is stored in the field before the search starts, and onPoiSearched drops any
        // result whose query is not this latest one, so results for older keystrokes cannot
        // overwrite newer ones. The empty second argument passes no category.
        query = new PoiSearch.Query(s, "", cityCode);
        // 设置每页最多返回多少条POI数据
        query.setPageSize(15);
        // 设置查询页码
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        // Before the first location fix latLonPoint is null and nothing is sent, although the
        // query field has already been replaced.
        if (latLonPoint != null) {
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view does not follow the activity lifecycle on its own, so destroy, resume,
        // pause and state saving are each forwarded to it.
        mLocationMap.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLocationMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLocationMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mLocationMap.onSaveInstanceState(outState);
    }

    @OnClick({R.id.ll_back})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                // Comparing against the latest query from queryLocation discards answers to
                // searches that have since been replaced.
                if (poiResult.getQuery().equals(query)) {// 是否是同一条
                    // Both lists are cleared before filling, so an empty or null POI list leaves
                    // an empty list on screen rather than old rows.
                    poiItems.clear();
                    locationAdapter.clear();
                    if (poiResult.getPois() != null) {
                        poiItems.addAll(poiResult.getPois());
                    }

                    if (poiItems != null && poiItems.size() > 0) {
                        locationAdapter.addAll(poiItems);
                    } else {
                        Log.d(TAG, "error1");
                    }
                }
            } else {
                Log.d(TAG, "error");
            }
        } else {
            Log.d(TAG, "error");
        }
        // This runs for every outcome, success or failure, so the keyboard closes once any search
        // answer arrives.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = this.getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Text watcher that starts a search from onTextChanged; it reads and trims the field's text
     * rather than using s.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            queryLocation(mLocationSearch.getText().toString().trim(), cityCode);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onMyLocationChange(Location location) {
        // 定位回调监听
        if (location != null) {
            Log.e("amap", "onMyLocationChange 定位成功， lat: " + location.getLatitude() + " lon: "
                    + location.getLongitude());
            // Every fix replaces latLonPoint, which also lets keyword searches in queryLocation go
            // out.
            latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            Bundle bundle = location.getExtras();
            Log.e("amap", location.toString().trim());

            // Asks for the address within 200 metres of the fix in the AMap coordinate system; the
            // answer comes to onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                    GeocodeSearch.AMAP);
            // 发起异步逆地理编码请求
            geocoderSearch.getFromLocationAsyn(query);
            // The camera recentres at zoom 18 on every fix, so it follows the user as the location
            // updates.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                    latLonPoint.getLatitude(), latLonPoint.getLongitude()), 18));
            Log.d("TAG", aMap.getScalePerPixel() + "---------------");

            if (bundle != null) {
                int errorCode = bundle.getInt(MyLocationStyle.ERROR_CODE);
                String errorInfo = bundle.getString(MyLocationStyle.ERROR_INFO);
                // 定位类型，可能为：GPS | NETWORK |
                // OFFLINE|LAST_KNOWN_CACHE|FIXED_CACHE
                int locationType = bundle.getInt(MyLocationStyle.LOCATION_TYPE);
            }
        }
    }

    @Override
    public void onItemClick(int position, long id) {
        //拿到poiid
        Intent intent = new Intent();
        // position must index poiItems; this holds because poiItems and the adapter are always
        // filled together from the same result.
        intent.putExtra("location_info", poiItems.get(position));
        intent.putExtra("cityCode", cityCode);
        // The caller reads location_info and cityCode from this result.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The annotation makes EasyPermissions call this again after the ACCESS_LOCATION grant; after
     * a denial the map stays unset and no location callbacks arrive.
     */
    @AfterPermissionGranted(ACCESS_LOCATION)
    private void requestLocation() {
        //是否具有定位权限
        if (EasyPermissions.hasPermissions(this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {

            initAmap();

        } else {
            EasyPermissions.requestPermissions(this, "请打开定位权限", ACCESS_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers the @AfterPermissionGranted rerun of
        // requestLocation.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Left empty because a grant is handled by the annotated requestLocation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Forward geocoding is never started in this class, so this stays empty.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Shows the city and stores cityCode for later searches. It then fills the list with POIs near
     * the fix; if there are none, it searches for the township name in that city. A failed answer
     * leaves the city and the list as they were.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        String city = regeocodeResult.getRegeocodeAddress().getCity();
        mLocationCity.setText(city);
        cityCode = regeocodeResult.getRegeocodeAddress().getCityCode();
        Log.d("city", "" + cityCode);
        if (regeocodeResult.getRegeocodeAddress().getPois() != null) {
            // poiItems and the adapter get the same list, so the positions in onItemClick line up.
            locationAdapter.clear();
            poiItems.clear();
            poiItems.addAll(regeocodeResult.getRegeocodeAddress().getPois());
            locationAdapter.addAll(regeocodeResult.getRegeocodeAddress().getPois());
        } else {
            // Falls back to a keyword search for the township; latLonPoint is set by now, so
            // queryLocation does send it.
            queryLocation(regeocodeResult.getRegeocodeAddress().getTownship(), cityCode);
        }

    }
}
