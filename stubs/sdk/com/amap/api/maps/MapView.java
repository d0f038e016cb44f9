/*
 * Stand-in for AMap's MapView (com.amap.api.maps), the map view of the AMap map SDK, which can't
 * run on the JVM (native renderer, map tiles from AMap's servers). A plain FrameLayout: it draws
 * a light background with a grid that moves with the camera (no map tiles), holds the views of
 * its one AMap's markers, info window and location dot, passes drags and taps to the AMap, and
 * shows "+"/"-" zoom controls unless UiSettings turns them off. onSaveInstanceState keeps the
 * camera and onCreate restores it; onDestroy stops locating and removes every overlay.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {

    private static final float GRID_STEP_DP = 48;

    private AMap map;
    private final LinearLayout zoomControls;
    private final Paint gridPaint = new Paint();
    private final int touchSlop;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.parseColor("#F1EFE9"));
        gridPaint.setColor(Color.parseColor("#E0DDD4"));
        gridPaint.setStrokeWidth(1);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton("+", 1));
        zoomControls.addView(zoomButton("-", -1));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        params.setMargins(dp(8), dp(8), dp(8), dp(8));
        addView(zoomControls, params);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            getMap().restoreState(savedInstanceState);
        }
    }

    public void onResume() {
        // Nothing runs in the background while paused: there is no renderer to restart.
    }

    public void onPause() {
        // Nothing runs in the background: there is no renderer to stop.
    }

    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null && outState != null) {
            map.saveState(outState);
        }
    }

    void setZoomControlsVisible(boolean visible) {
        zoomControls.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (map != null) {
            map.layoutOverlays();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null) {
            return;
        }
        // Grid lines fixed to the world, so that they move with the camera.
        float step = dp((int) GRID_STEP_DP);
        PointF origin = map.toScreen(new LatLng(0, 0));
        float startX = origin.x % step;
        float startY = origin.y % step;
        if (startX < 0) {
            startX += step;
        }
        if (startY < 0) {
            startY += step;
        }
        for (float x = startX; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        for (float y = startY; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AMap amap = getMap();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    amap.panBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    amap.finishPan();
                } else {
                    amap.clickAt(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    amap.finishPan();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private TextView zoomButton(String text, final int delta) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button.setTextColor(Color.parseColor("#333333"));
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(36), dp(36));
        params.bottomMargin = 1;
        button.setLayoutParams(params);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getMap().zoomBy(delta);
            }
        });
        return button;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
