/*
 * Binds MessageListActivity's views and click handling to a view tree. The constructor looks up
 * each required view, stores it in the activity's fields, and routes clicks on four views to the
 * activity's single onClick(View). The four clickable views are also kept in this object's own
 * fields so unbind() can detach their listeners later. Construct it once after the layout is set,
 * then call unbind() once; a second call throws.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;
import com.garderio.repairclient.view.RecyclerRefreshLayout;

public class MessageListActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings. unbind() sets it to null, which is how a repeated unbind() is
   * detected.
   */
  private MessageListActivity target;

  private View view2131296504;

  private View view2131297029;

  private View view2131296506;

  private View view2131296455;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    // This view is both stored as a field and given a click listener, so it is fetched once as a
    // plain View and then cast.
    view = Utils.findRequiredView(source, R.id.same_right_title, "field 'sameRightTitle' and method 'onClick'");
    target.sameRightTitle = Utils.castView(view, R.id.same_right_title, "field 'sameRightTitle'", TextView.class);
    view2131296504 = view;
    // Each debouncing listener forwards to the activity's one onClick, which tells the sources
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.message_refresh, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
    target.mMessageRecycler = Utils.findRequiredViewAsType(source, R.id.refresh_recycler, "field 'mMessageRecycler'", RecyclerView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.select_all, "field 'select_all' and method 'onClick'");
    target.select_all = Utils.castView(view, R.id.select_all, "field 'select_all'", TextView.class);
    view2131297029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_empty_page = Utils.findRequiredViewAsType(source, R.id.ll_empty_page, "field 'll_empty_page'", LinearLayout.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // The back and delete views are bound for clicks only; the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    view2131296455 = view;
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
    MessageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sameTopTitle = null;
    target.sameRightTitle = null;
    target.mRefreshLayout = null;
    target.mMessageRecycler = null;
    target.ll_bottom = null;
    target.select_all = null;
    target.ll_empty_page = null;
    target.img_empty = null;
    target.tv_empty = null;

    // Listeners are removed before the references are dropped, so the anonymous listeners, which
    // capture target, no longer keep the activity reachable through these views.
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131297029.setOnClickListener(null);
    view2131297029 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
  }
}
