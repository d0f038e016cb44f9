/*
 * Connects ServiceNoticeActivity's title and web view fields to their views and sends clicks on
 * the back area to its onClick. The constructor looks the views up under a source view, which
 * defaults to the window's decor view. unbind clears the fields and the listener, then lets the
 * base binding release its own.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;
import com.garderio.repairclient.base.WebViewActivity_ViewBinding;

public class ServiceNoticeActivity_ViewBinding extends WebViewActivity_ViewBinding {
  private ServiceNoticeActivity target;

  private View llBackView;

  @UiThread
  public ServiceNoticeActivity_ViewBinding(ServiceNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceNoticeActivity_ViewBinding(final ServiceNoticeActivity target, View source) {
    // The base binding runs first, so WebViewActivity's own fields are bound before these.
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw if the view is missing or has the wrong type, and the message names
    // the field.
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    target.webAllPage = Utils.findRequiredViewAsType(source, R.id.web_all_page, "field 'webAllPage'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before passing the click on to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceNoticeActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sameTopTitle = null;
    target.webAllPage = null;

    llBackView.setOnClickListener(null);
    llBackView = null;

    super.unbind();
  }
}
