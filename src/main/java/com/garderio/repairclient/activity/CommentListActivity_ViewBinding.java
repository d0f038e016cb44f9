/*
 * Finds CommentListActivity's annotated views inside a source view and assigns them to its fields.
 * It also routes clicks on the back view to onClick through a DebouncingOnClickListener. unbind
 * clears those fields and removes the listener. Calling unbind a second time throws
 * IllegalStateException, because the target is set to null on the first call.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;
import com.garderio.repairclient.view.LabelsView;
import com.garderio.repairclient.view.RecyclerRefreshLayout;

public class CommentListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what detects a repeated unbind.
   */
  private CommentListActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View llBackView;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent or the view is not of the expected type.
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
    target.recycleComment = Utils.findRequiredViewAsType(source, R.id.recycleComment, "field 'recycleComment'", RecyclerView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'labelsView'", LabelsView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap on
    // back calls onClick once.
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
    CommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sameTopTitle = null;
    target.mRefreshLayout = null;
    target.recycleComment = null;
    target.rvComment = null;
    target.tv_more = null;
    target.labelsView = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
