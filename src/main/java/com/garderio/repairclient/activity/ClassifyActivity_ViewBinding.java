/*
 * Binds a ClassifyActivity to its title, icon, type label, two plain views and two RecyclerViews,
 * all looked up by id in the given source view. Both clickable views, the icon and ll_back,
 * forward their debounced clicks to the activity's single onClick. The binding keeps its own
 * references to those two views so unbind can remove their listeners after nulling every bound
 * field on the activity.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;

public class ClassifyActivity_ViewBinding implements Unbinder {
  private ClassifyActivity target;

  private View mSameTopIconView;

  private View mLlBackView;

  @UiThread
  public ClassifyActivity_ViewBinding(ClassifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyActivity_ViewBinding(final ClassifyActivity target, View source) {
    this.target = target;

    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    View view;
    // The description string goes into the exception message if the id is missing; because this
    // view is also a click target, it is fetched untyped first and then cast, rather than fetched
    // by type.
    view = Utils.findRequiredView(source, R.id.same_top_icon, "field 'sameTopIcon' and method 'onClick'");
    target.sameTopIcon = Utils.castView(view, R.id.same_top_icon, "field 'sameTopIcon'", ImageView.class);
    mSameTopIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    // v1 and v2 are kept as plain View, so no type check is done on them and any view type with
    // these ids is accepted.
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.mClassifyLeftRecycler = Utils.findRequiredViewAsType(source, R.id.classify_left_recycler, "field 'mClassifyLeftRecycler'", RecyclerView.class);
    target.mClassifyRightRecycler = Utils.findRequiredViewAsType(source, R.id.classify_right_recycler, "field 'mClassifyRightRecycler'", RecyclerView.class);
    // ll_back has no field on the activity; mLlBackView is the only reference to it, and unbind
    // needs that reference to detach its listener.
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
    ClassifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sameTopTitle = null;
    target.sameTopIcon = null;
    target.tv_type = null;
    target.v1 = null;
    target.v2 = null;
    target.mClassifyLeftRecycler = null;
    target.mClassifyRightRecycler = null;

    // Each listener is an anonymous object holding target, so detaching it stops these views from
    // keeping the activity reachable after unbind.
    mSameTopIconView.setOnClickListener(null);
    mSameTopIconView = null;
    mLlBackView.setOnClickListener(null);
    mLlBackView = null;
  }
}
