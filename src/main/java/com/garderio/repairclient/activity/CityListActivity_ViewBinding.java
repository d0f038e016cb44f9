/*
 * Binds a CityListActivity to the views in its layout and routes their clicks back to it. The
 * constructor looks up each required view by id and stores it in the activity's fields. For the
 * two clickable views it attaches a debounced listener that calls the activity's onClick with the
 * clicked view. The binding keeps its own reference to each clickable view so that unbind can
 * detach the listeners and null the activity's fields, which it allows exactly once.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;
import com.garderio.repairclient.indexablerv.IndexableLayout;

public class CityListActivity_ViewBinding implements Unbinder {
  private CityListActivity target;

  private View mTvNowcityView;

  private View mLlBackView;

  @UiThread
  public CityListActivity_ViewBinding(CityListActivity target) {
    // This form searches the window's decor view, so it can only succeed after the activity's
    // content view is set; before that the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityListActivity_ViewBinding(final CityListActivity target, View source) {
    this.target = target;

    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'mSearchView'", SearchView.class);
    View view;
    // tv_nowcity is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and also kept in mTvNowcityView for later listener removal.
    view = Utils.findRequiredView(source, R.id.tv_nowcity, "field 'tv_nowcity' and method 'onClick'");
    target.tv_nowcity = Utils.castView(view, R.id.tv_nowcity, "field 'tv_nowcity'", TextView.class);
    mTvNowcityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    mLlBackView = view;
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
    CityListActivity target = this.target;
    // Clearing target on the first call makes any second call fail here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sameTopTitle = null;
    target.mSearchView = null;
    target.tv_nowcity = null;
    target.indexableLayout = null;

    mTvNowcityView.setOnClickListener(null);
    mTvNowcityView = null;
    mLlBackView.setOnClickListener(null);
    mLlBackView = null;
  }
}
