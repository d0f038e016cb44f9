/*
 * Wires PointMallActivity's title TextView and WebView fields by resource id, and sends clicks on
 * the back control to its onClick. unbind later clears those fields and the listener.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;

public class PointMallActivity_ViewBinding implements Unbinder {
  private PointMallActivity target;

  private View view2131296604;

  @UiThread
  public PointMallActivity_ViewBinding(PointMallActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointMallActivity_ViewBinding(final PointMallActivity target, View source) {
    this.target = target;

    View view;
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    target.webAllPage = Utils.findRequiredViewAsType(source, R.id.web_all_page, "field 'webAllPage'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131296604 = view;
    // The debouncing listener drops rapid repeat taps before forwarding one to the activity.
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
    PointMallActivity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sameTopTitle = null;
    target.webAllPage = null;

    // Detaching the listener drops the anonymous listener's hold on the activity.
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
  }
}
