/*
 * Stand-in for AMap's AMap (com.amap.api.maps), the map controller of the AMap map SDK, which
 * can't run on the JVM (native renderer, AMap's servers). One AMap per stand-in MapView. It
 * keeps the camera (start: 39.90923, 116.397428 at zoom 10; zoom kept within 3..20), the
 * markers and the listeners, and calls the listeners back:
 *  - moveCamera and the zoom controls: onCameraChange, then onCameraChangeFinish;
 *    dragging the map: onCameraChange while it moves, onCameraChangeFinish when let go;
 *  - a tap on the map: the info window closes and onMapClick gets the point under the finger;
 *  - a tap on a marker: onMarkerClick; when there is no listener or it returns false, the
 *    marker's info window opens; a tap on an info window: onInfoWindowClick;
 *  - setMyLocationEnabled(true): one fix from the stand-in AMapLocationClient (Android's last
 *    known location). It is shown as a blue dot, the camera moves to it unless the style's type
 *    is 0, and onMyLocationChange gets it with the extras MyLocationStyle.ERROR_CODE,
 *    ERROR_INFO and LOCATION_TYPE (1 from GPS, 5 from another provider, 0 on failure). Without
 *    a fix it gets a location at 0,0 with a non-zero error code.
 * Positions are drawn with the Web Mercator projection of 256 px tiles (2^zoom tiles round the
 * world), ignoring tilt and bearing; getScalePerPixel is the metres per pixel of that
 * projection at the camera's latitude. Info windows: the adapter's getInfoWindow view, else its
 * getInfoContents view in a white bubble, else the title and snippet in a white bubble; one at a
 * time, its bottom centre on the marker's top centre, moved by the marker's info window offset.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerHost;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Draws every overlay as an ordinary Android child view of the MapView, unlike the SDK, whose
 * markers, info windows and location dot are painted by its own renderer rather than being views.
 * addMarker adds one ImageView per marker, openInfoWindow adds the window view itself, and
 * showMyLocationDot adds a 14 dp view. layoutOverlays then places each of them on every layout
 * pass of the MapView, and setCamera requests that pass after each camera change.
 */
public class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final double EARTH_CIRCUMFERENCE = 2 * Math.PI * 6378137;
    private static final double TILE_SIZE = 256;
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;
    private static final double MAX_LATITUDE = 85.05112878;
    private static final int LOCATION_TYPE_SHOW = 0;
    private static final String KEY_CAMERA = "com.amap.api.maps.AMap.camera";

    private final MapView view;
    private final UiSettings uiSettings;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);

    private final Map<Marker, ImageView> markers = new LinkedHashMap<>();
    private Marker infoWindowMarker;
    private View infoWindowView;

    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private InfoWindowAdapter infoWindowAdapter;

    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private AMapLocationClient locationClient;
    private LatLng myLocation;
    private View myLocationDot;

    private final MarkerHost host = new MarkerHost() {
        @Override
        public void onMarkerChanged(Marker marker) {
            ImageView icon = markers.get(marker);
            if (icon != null) {
                showIcon(icon, marker.getOptions());
                view.requestLayout();
            }
        }

        @Override
        public void showInfoWindow(Marker marker) {
            openInfoWindow(marker);
        }

        @Override
        public void removeMarker(Marker marker) {
            ImageView icon = markers.remove(marker);
            if (icon != null) {
                view.removeView(icon);
            }
            if (marker == infoWindowMarker) {
                closeInfoWindow();
            }
        }

        @Override
        public LatLng fromScreenLocation(int x, int y) {
            return fromScreen(x, y);
        }
    };

    AMap(MapView view) {
        this.view = view;
        this.uiSettings = new UiSettings(view);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (enabled) {
            if (locationClient == null) {
                locationClient = new AMapLocationClient(view.getContext());
                locationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        onMyLocation(location);
                    }
                });
            }
            locationClient.startLocation();
        } else {
            if (locationClient != null) {
                locationClient.stopLocation();
            }
            myLocation = null;
            removeMyLocationDot();
        }
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.applyTo(camera), true);
    }

    /** Metres per pixel at the camera's latitude and zoom. */
    public float getScalePerPixel() {
        double latitude = Math.toRadians(camera.target.latitude);
        return (float) (Math.cos(latitude) * EARTH_CIRCUMFERENCE / worldSize());
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(host, options);
        ImageView icon = new ImageView(view.getContext());
        showIcon(icon, options);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMarkerClicked(marker);
            }
        });
        markers.put(marker, icon);
        view.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public void clear() {
        clear(false);
    }

    /** Removes every marker and the info window; the location dot too unless kept. */
    public void clear(boolean isKeepMyLocationOverlay) {
        for (ImageView icon : new ArrayList<>(markers.values())) {
            view.removeView(icon);
        }
        markers.clear();
        closeInfoWindow();
        if (!isKeepMyLocationOverlay) {
            removeMyLocationDot();
        }
    }

    // ---- used by MapView ----

    void layoutOverlays() {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        for (Map.Entry<Marker, ImageView> entry : markers.entrySet()) {
            ImageView icon = entry.getValue();
            PointF anchor = anchorOf(entry.getKey());
            int w = icon.getMeasuredWidth();
            int h = icon.getMeasuredHeight();
            // Each icon's bottom centre sits on its point, and no anchor is read from the marker's
            // options, whereas the SDK's MarkerOptions.anchor can move that point. For a 20 by 30
            // px icon at screen point (100, 200), left is round(100 - 10) = 90 and top is 200 - 30
            // = 170, so the icon spans 90..110 across and 170..200 down.
            int left = Math.round(anchor.x - w / 2f);
            int top = Math.round(anchor.y - h);
            icon.layout(left, top, left + w, top + h);
        }
        if (infoWindowView != null && infoWindowMarker != null && markers.containsKey(infoWindowMarker)) {
            ImageView icon = markers.get(infoWindowMarker);
            MarkerOptions options = infoWindowMarker.getOptions();
            PointF anchor = anchorOf(infoWindowMarker);
            int w = infoWindowView.getMeasuredWidth();
            int h = infoWindowView.getMeasuredHeight();
            int left = Math.round(anchor.x - w / 2f) + options.getInfoWindowOffsetX();
            int top = Math.round(anchor.y - icon.getMeasuredHeight() - h) + options.getInfoWindowOffsetY();
            infoWindowView.layout(left, top, left + w, top + h);
        }
        if (myLocationDot != null && myLocation != null) {
            PointF point = toScreen(myLocation);
            int w = myLocationDot.getMeasuredWidth();
            int h = myLocationDot.getMeasuredHeight();
            int left = Math.round(point.x - w / 2f);
            int top = Math.round(point.y - h / 2f);
            myLocationDot.layout(left, top, left + w, top + h);
        }
    }

    /** The finger moved the map by (dx, dy) pixels. */
    void panBy(float dx, float dy) {
        // The camera moves only while the finger moves, and finishPan merely reports the end. So
        // there is no glide after a quick swipe, as there is on the SDK's map.
        LatLng target = fromScreen(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy);
        setCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing), false);
    }

    void finishPan() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    void clickAt(float x, float y) {
        closeInfoWindow();
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    /**
     * Zoom changes here come only from the "+"/"-" controls, one whole level per tap. There is no
     * pinch or double-tap zoom, both of which the SDK's map offers.
     */
    void zoomBy(float delta) {
        setCamera(new CameraPosition(camera.target, camera.zoom + delta, camera.tilt, camera.bearing), true);
    }

    double worldSize() {
        return TILE_SIZE * Math.pow(2, camera.zoom);
    }

    void saveState(Bundle outState) {
        outState.putDoubleArray(KEY_CAMERA, new double[]{camera.target.latitude, camera.target.longitude,
                camera.zoom, camera.tilt, camera.bearing});
    }

    void restoreState(Bundle savedState) {
        double[] saved = savedState.getDoubleArray(KEY_CAMERA);
        if (saved != null && saved.length == 5) {
            camera = new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2], (float) saved[3], (float) saved[4]);
            view.requestLayout();
        }
    }

    void destroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        myLocationEnabled = false;
        clear(false);
        markerClickListener = null;
        infoWindowClickListener = null;
        mapClickListener = null;
        cameraChangeListener = null;
        myLocationChangeListener = null;
        infoWindowAdapter = null;
    }

    // ---- internals ----

    private void setCamera(CameraPosition next, boolean finished) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        LatLng target = next.target != null ? next.target : camera.target;
        camera = new CameraPosition(target, zoom, next.tilt, next.bearing);
        view.requestLayout();
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            if (finished) {
                cameraChangeListener.onCameraChangeFinish(camera);
            }
        }
    }

    private PointF anchorOf(Marker marker) {
        Point pinned = marker.getPinnedPixels();
        if (pinned != null) {
            return new PointF(pinned.x, pinned.y);
        }
        LatLng position = marker.getOptions().getPosition();
        if (position == null) {
            return new PointF(view.getWidth() / 2f, view.getHeight() / 2f);
        }
        return toScreen(position);
    }

    PointF toScreen(LatLng point) {
        double size = worldSize();
        double x = (worldX(point.longitude) - worldX(camera.target.longitude)) * size + view.getWidth() / 2.0;
        double y = (worldY(point.latitude) - worldY(camera.target.latitude)) * size + view.getHeight() / 2.0;
        return new PointF((float) x, (float) y);
    }

    private LatLng fromScreen(float x, float y) {
        double size = worldSize();
        double wx = worldX(camera.target.longitude) + (x - view.getWidth() / 2.0) / size;
        double wy = worldY(camera.target.latitude) + (y - view.getHeight() / 2.0) / size;
        double longitude = wx * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(latitude, longitude);
    }

    /** 0..1 across the world, west to east. */
    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** 0..1 across the world, north to south. */
    private static double worldY(double latitude) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private void showIcon(ImageView icon, MarkerOptions options) {
        if (options.getIcon() != null) {
            options.getIcon().applyTo(icon);
        } else {
            GradientDrawable pin = new GradientDrawable();
            pin.setShape(GradientDrawable.OVAL);
            pin.setColor(Color.parseColor("#E53935"));
            pin.setStroke(dp(2), Color.WHITE);
            pin.setSize(dp(18), dp(18));
            icon.setImageDrawable(pin);
        }
    }

    private void onMarkerClicked(Marker marker) {
        if (!markers.containsKey(marker)) {
            return;
        }
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed && markers.containsKey(marker)) {
            openInfoWindow(marker);
        }
    }

    private void openInfoWindow(final Marker marker) {
        if (!markers.containsKey(marker)) {
            return;
        }
        closeInfoWindow();
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                View contents = infoWindowAdapter.getInfoContents(marker);
                if (contents != null) {
                    window = bubble(contents);
                }
            }
        }
        if (window == null) {
            if (TextUtils.isEmpty(marker.getTitle()) && TextUtils.isEmpty(marker.getSnippet())) {
                return;
            }
            window = bubble(defaultContents(marker));
        }
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoWindowMarker = marker;
        infoWindowView = window;
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void closeInfoWindow() {
        if (infoWindowView != null) {
            view.removeView(infoWindowView);
        }
        infoWindowView = null;
        infoWindowMarker = null;
    }

    private View bubble(View contents) {
        Context context = view.getContext();
        FrameLayout frame = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        background.setStroke(1, Color.parseColor("#CCCCCC"));
        frame.setBackground(background);
        frame.setPadding(dp(8), dp(6), dp(8), dp(6));
        if (contents.getParent() instanceof ViewGroup) {
            ((ViewGroup) contents.getParent()).removeView(contents);
        }
        frame.addView(contents, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    private View defaultContents(Marker marker) {
        Context context = view.getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(marker.getTitle())) {
            TextView title = new TextView(context);
            title.setText(marker.getTitle());
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            column.addView(title);
        }
        if (!TextUtils.isEmpty(marker.getSnippet())) {
            TextView snippet = new TextView(context);
            snippet.setText(marker.getSnippet());
            snippet.setTextColor(Color.parseColor("#888888"));
            snippet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            column.addView(snippet);
        }
        return column;
    }

    private void onMyLocation(AMapLocation location) {
        if (!myLocationEnabled) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putInt(MyLocationStyle.ERROR_CODE, location.getErrorCode());
        extras.putString(MyLocationStyle.ERROR_INFO, location.getErrorInfo());
        int type = 0;
        if (location.getErrorCode() == 0) {
            type = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 1 : 5;
        }
        extras.putInt(MyLocationStyle.LOCATION_TYPE, type);
        location.setExtras(extras);
        if (location.getErrorCode() == 0) {
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            showMyLocationDot();
            if (myLocationStyle == null || myLocationStyle.getMyLocationType() != LOCATION_TYPE_SHOW) {
                setCamera(new CameraPosition(myLocation, camera.zoom, camera.tilt, camera.bearing), true);
            }
        }
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    private void showMyLocationDot() {
        if (myLocationDot == null) {
            myLocationDot = new View(view.getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.parseColor("#1E88E5"));
            dot.setStroke(dp(2), Color.WHITE);
            myLocationDot.setBackground(dot);
            view.addView(myLocationDot, new FrameLayout.LayoutParams(dp(14), dp(14)));
        }
        view.requestLayout();
    }

    private void removeMyLocationDot() {
        if (myLocationDot != null) {
            view.removeView(myLocationDot);
            myLocationDot = null;
        }
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                view.getResources().getDisplayMetrics()));
    }
}
