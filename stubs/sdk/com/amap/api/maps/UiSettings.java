/*
 * Stand-in for AMap's UiSettings (com.amap.api.maps; the AMap map SDK can't run on the JVM): the
 * map's own controls. The zoom controls ("+" and "-" at the bottom right of the stand-in
 * MapView) are shown by default.
 */
package com.amap.api.maps;

public final class UiSettings {

    private final MapView view;

    UiSettings(MapView view) {
        this.view = view;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        view.setZoomControlsVisible(enabled);
    }
}
