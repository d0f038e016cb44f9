/*
 * Shows a full-screen AMap map centered on a one-shot device location, with markers for nearby
 * merchants and a center marker that names the address under a fixed screen point. On a successful
 * location fix the camera moves there, and getMapInfo requests the merchant list for that
 * position; each merchant becomes a marker whose snippet holds its avatar URL. When a camera move
 * ends, its target is reverse-geocoded and the answer replaces the center marker. getInfoWindow
 * picks a layout for each marker by whether it has a snippet. The MapView is forwarded the
 * activity lifecycle, with onCreate coming before getMap.
 */
package com.garderio.repairclient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.bumptech.glide.Glide;
import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.bean.MerchantInfos;
import com.garderio.repairclient.utils.TDevice;
import com.jaeger.library.StatusBarUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for marker clicks, location, info windows, geocoding and camera
 * changes; setUpMap registers all of them except the click handler, which ButterKnife binds.
 */
public class MaxMapActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMapLocationListener, View.OnClickListener,
        AMap.InfoWindowAdapter, GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener {

    private static final String TAG = MaxMapActivity.class.getSimpleName();

    /**
     * Null until initAmap takes it from the MapView.
     */
    private AMap aMap;

    private AMapLocationClient mLocationClient;
    /**
     * Filled in by setUpMap before it is handed to the location client.
     */
    private AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

    @BindView(R.id.max_map)
    MapView mLocationMap;

    /**
     * Position of the last successful location fix.
     */
    private LatLng latLng;

    private GeocodeSearch geocoderSearch;
    /**
     * Each finished camera move replaces this with a new query.
     */
    private RegeocodeQuery query;

    /**
     * At most one center marker exists, because addMarker destroys the previous one before adding
     * a new one.
     */
    private Marker centerMarker;

    private APIService apiService;

    private String userToken;

    private String mTypeId;

    /**
     * Merchant markers in the order they were added; this class only appends to it.
     */
    private List<Marker> markerList = new ArrayList<>();

    @Override
    protected void setStateBarColor() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.theme_color));
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
        super.initState(savedInstanceState);
        // The MapView must get onCreate with the saved state before initAmap calls getMap.
        mLocationMap.onCreate(savedInstanceState);
        initAmap();
    }

    private void initAmap() {
        // The null check keeps setUpMap from running more than once.
        if (aMap == null) {
            aMap = mLocationMap.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {

        apiService = APIClient.getInstance().getAPIService();
        userToken = AccountHelper.getToken(MaxMapActivity.this, "");
        // Passed unchanged to getMerchants; it is null if the intent has no such extra.
        mTypeId = getIntent().getStringExtra("order_type_id");

        aMap.getUiSettings().setZoomControlsEnabled(false);

        // The client is set for a single fix with an address and no cache, and startLocation
        // delivers the result to onLocationChanged.
        mLocationClient = new AMapLocationClient(this);
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

        //设置Marker点击监听
        aMap.setOnMarkerClickListener(this);
        //设置InfoWindow适配器：若app不需要自定义InfoWindow样式，无需调用该方法。
        aMap.setInfoWindowAdapter(this);

        // Reverse-geocode answers come back to onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Camera changes drive the reverse geocoding of the map center.
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * Replaces the center marker with one titled name and places it by screen pixels instead of a
     * coordinate, so it stays at one spot on the screen while the map moves under it.
     */
    private void addMarker(String name) {

        if (centerMarker != null) {
            centerMarker.destroy();
        }

        MarkerOptions markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.order_location))
                .title(name)  // 标题，显示在 infowindow
                .draggable(false);//不可以拖动

        centerMarker = aMap.addMarker(markerOption);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //通过DisplayMetrics来获取屏幕尺寸
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The pixel target is half the screen size after subtracting 50dp of width and 165dp of
        // height. For example, on a 1080x1920 screen where those come to 150 and 495 px, w is 930
        // and h is 1425, giving the position (465, 712).
        float sw = width - TDevice.dp2px(MaxMapActivity.this, 50);
        float sh = height - TDevice.dp2px(MaxMapActivity.this, 165);

        int w = (int) sw;
        int h = (int) sh;

        centerMarker.setPositionByPixels(w / 2, h / 2);
        // Opens the info window at once, so the address shows without a tap.
        centerMarker.showInfoWindow();
    }

    /**
     * One MarkerOptions is reused, with its position, title and snippet set again on each pass
     * before addMarker. The snippet is the host plus the head path; a null head gives text ending
     * in "null", which getInfoWindow checks for.
     */
    private void addMarkerToMap(List<MerchantInfos> infos) {

        MarkerOptions options = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_head_icon))
                .draggable(false);//不可以拖动

        for (MerchantInfos merchant : infos) {
            options.position(new LatLng(merchant.getLat(), merchant.getLng()));
            options.title(merchant.getReal_name());
            options.snippet(APIClient.host() + merchant.getHead());
            Marker marker = aMap.addMarker(options);
            markerList.add(marker);
        }

    }

    private void getMapInfo(LatLng latLng) {

        // Longitude goes before latitude, both as strings, along with the token and type id read
        // in setUpMap.
        apiService.getMerchants(userToken, mTypeId, String.valueOf(latLng.longitude), String.valueOf(latLng.latitude))
                .enqueue(new Callback<BaseBean<List<MerchantInfos>>>() {
                    @Override
                    public void onResponse(Call<BaseBean<List<MerchantInfos>>> call, Response<BaseBean<List<MerchantInfos>>> response) {

                        BaseBean<List<MerchantInfos>> bean = response.body();

                        // A null body or missing or empty data adds no markers; a failed request
                        // is only logged.
                        if (bean == null) {
                            return;
                        }

                        if (bean.getData() == null || bean.getData().size() == 0) {
                            return;
                        }

                        List<MerchantInfos> infos = bean.getData();

                        addMarkerToMap(infos);

                    }

                    @Override
                    public void onFailure(Call<BaseBean<List<MerchantInfos>>> call, Throwable t) {
                        Log.d(TAG, t.toString());
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_max_map;
    }

    @OnClick({R.id.map_close})
    @Override
    public void onClick(View view) {
        // The close button is bound through the OnClick annotation.
        if (view.getId() == R.id.map_close) finish();
    }

    @Override
    public void finish() {
        // Runs on every finish, giving no enter animation and map_hide_anim as the exit.
        super.finish();
        overridePendingTransition(0, R.anim.map_hide_anim);
    }

    //地图位置发生改变
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    //地图位置改变结束
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Looks up the target of the finished move within a radius of 100, using AMAP coordinates.
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        query = new RegeocodeQuery(latLonPoint, 100, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    //地图位置改变地址解析
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A failed answer leaves the center marker as it was.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
        StreetNumber streetNumber = regeocodeAddress.getStreetNumber();

        List<AoiItem> aoiItems = regeocodeAddress.getAois();
        // Takes the first AOI name if there is one, else an empty string.
        String aoiName = aoiItems == null || aoiItems.isEmpty() ? "" : aoiItems.get(0).getAoiName();

        // Street, number and AOI are joined with no separator.
        String title = streetNumber.getStreet() + streetNumber.getNumber() + aoiName;
        addMarker(title);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    /**
     * Supplies the whole window; a non-empty snippet marks a merchant marker, and markers from
     * addMarker set none.
     */
    @Override
    public View getInfoWindow(Marker marker) {


        String snippet = marker.getSnippet();

        if (!TextUtils.isEmpty(snippet)) {
            View infoView = getLayoutInflater().inflate(R.layout.layout_loc_info, null);

            CircleImageView imageView = infoView.findViewById(R.id.loc_head_icon);

            TextView textView = infoView.findViewById(R.id.loc_name);

            String title = marker.getTitle();

            // Shows the first character of the name followed by a fixed suffix; an empty title
            // sets null text.
            textView.setText(TextUtils.isEmpty(title) ? null : title.substring(0, 1) + "师傅");

            // Equals the host followed by "null", which is the snippet of a merchant whose head
            // was null. In that case Glide is skipped and the layout's own image stays.
            String defaultUrl = APIClient.host() + null;

            if (!TextUtils.equals(marker.getSnippet(), defaultUrl)) {
                Glide.with(this)
                        .load(marker.getSnippet())
                        .into(imageView);
            }

            return infoView;
        }

        // Markers without a snippet, such as the center marker, get a plain window with just the
        // title.
        View infoView = getLayoutInflater().inflate(R.layout.layout_map_simple, null);
        TextView textView = infoView.findViewById(R.id.simple_text);
        textView.setText(marker.getTitle());
        return infoView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Unused, because getInfoWindow returns the whole view.
        return null;
    }

    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // An error code of 0 marks a successful fix.
        if (amapLocation != null &&  amapLocation.getErrorCode() == 0) {
            //可在其中解析amapLocation获取相应内容
            Log.e("AMapLocation",amapLocation.toString());
            latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            // Target, then zoom 16, tilt 30 and bearing 30.
            CameraPosition cameraPosition = new CameraPosition(latLng, 16, 30, 30);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
            aMap.moveCamera(cameraUpdate);

            String street = amapLocation.getStreet() + amapLocation.getStreetNum() + amapLocation.getAoiName();

            // Merchants are fetched only here, for the located position; later camera moves only
            // trigger reverse geocoding.
            getMapInfo(latLng);

        } else {
            //显示错误信息ErrCode是错误码，errInfo是错误信息
            Log.e("AmapErr","定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle override passes the same event on to the MapView.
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

    /**
     * Marker 点击回调
     * */
    @Override
    public boolean onMarkerClick(Marker marker) {

        // Opens the window explicitly because the return value below takes over the click.
        marker.showInfoWindow();

        // Returning true consumes the click, so the map's default marker handling is skipped.
        return true;
    }
}
