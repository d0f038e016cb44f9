/*
 * Binds SelectLocationActivity's title, map, list, search box and city label from the given root,
 * and routes taps on ll_back to the activity's onClick. Five views become activity fields, but
 * only one view gets a listener, so one field here is enough for unbind.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.garderio.repairclient.R;

public class SelectLocationActivity_ViewBinding implements Unbinder {
  private SelectLocationActivity target;

  private View view7f09015c;

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
    // The decor view is searched, so the layout must already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLocationActivity_ViewBinding(final SelectLocationActivity target, View source) {
    this.target = target;

    View view;
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    // Only the reference is stored; the binding calls no methods on the map view.
    target.mLocationMap = Utils.findRequiredViewAsType(source, R.id.location_map, "field 'mLocationMap'", MapView.class);
    // The list view must be a RecyclerView, and the search field must be an EditText. A type
    // mismatch throws IllegalStateException with the field name in the message.
    target.mLocationRecycler = Utils.findRequiredViewAsType(source, R.id.location_recycler, "field 'mLocationRecycler'", RecyclerView.class);
    target.mLocationSearch = Utils.findRequiredViewAsType(source, R.id.location_search, "field 'mLocationSearch'", EditText.class);
    target.mLocationCity = Utils.findRequiredViewAsType(source, R.id.location_city, "field 'mLocationCity'", TextView.class);
    // ll_back is the only click source in this binding.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f09015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocationActivity target = this.target;
    // target being null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared on the activity itself, including the map and list references.
    target.sameTopTitle = null;
    target.mLocationMap = null;
    target.mLocationRecycler = null;
    target.mLocationSearch = null;
    target.mLocationCity = null;

    // Removing the listener frees the anonymous listener, which captures the activity.
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
  }
}
