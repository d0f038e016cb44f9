/*
 * Binds MaxMapActivity's map view and sends taps on map_close to the activity's onClick. unbind
 * clears the map field, removes the listener and refuses a second call.
 */
package com.garderio.repairclient.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.garderio.repairclient.R;

public class MaxMapActivity_ViewBinding implements Unbinder {
  private MaxMapActivity target;

  /**
   * Holds the map_close view so unbind can detach its listener.
   */
  private View view2131296580;

  @UiThread
  public MaxMapActivity_ViewBinding(MaxMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaxMapActivity_ViewBinding(final MaxMapActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if max_map is absent or is not a MapView.
    target.mLocationMap = Utils.findRequiredViewAsType(source, R.id.max_map, "field 'mLocationMap'", MapView.class);
    view = Utils.findRequiredView(source, R.id.map_close, "method 'onClick'");
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaxMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocationMap = null;

    // Without this, the close view would still reference the activity through the listener.
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
  }
}
