/*
 * Binds RecommendActivity's title and two text fields from the given root and makes five views
 * clickable. All five forward to the activity's single onClick with the tapped view. None of the
 * clickable views becomes an activity field, so the five fields here are the binding's only
 * handles for detaching them in unbind.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  private View view7f09015c;

  private View view7f09024e;

  private View view7f09024d;

  private View view7f09024c;

  private View view7f09024b;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    // The decor view is the search root, so this constructor works only once the activity's layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
    this.target = target;

    View view;
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    // tvPeople and tvTotal must exist as TextViews under the root. Otherwise an
    // IllegalStateException naming the field aborts binding.
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.recommend_people, "field 'tvPeople'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.recommend_total, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f09015c = view;
    // The debounced listener ignores a rapid repeat tap and otherwise calls onClick with the
    // ll_back view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four share views follow the same pattern, each kept in its own field for later
    // detaching.
    view = Utils.findRequiredView(source, R.id.share_wchat_friend, "method 'onClick'");
    view7f09024e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wchat_circle, "method 'onClick'");
    view7f09024d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_friend, "method 'onClick'");
    view7f09024c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_circle, "method 'onClick'");
    view7f09024b = view;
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
    RecommendActivity target = this.target;
    // Guards against a double unbind, because target is the state that shows bindings were
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields first means the activity no longer holds any view reached
    // through this binding.
    target.sameTopTitle = null;
    target.tvPeople = null;
    target.tvTotal = null;

    // Listeners are removed in the order they were attached, and each field is nulled after its
    // listener is gone.
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
    view7f09024e.setOnClickListener(null);
    view7f09024e = null;
    view7f09024d.setOnClickListener(null);
    view7f09024d = null;
    view7f09024c.setOnClickListener(null);
    view7f09024c = null;
    view7f09024b.setOnClickListener(null);
    view7f09024b = null;
  }
}
