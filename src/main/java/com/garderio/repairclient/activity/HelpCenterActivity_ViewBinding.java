/*
 * Binds a HelpCenterActivity on top of WebViewActivity_ViewBinding, which first binds its own part
 * of the same activity. After that, it binds the title and attaches a debounced listener to
 * ll_back that calls the activity's onClick. Unbind clears this level's field and listener, then
 * hands off to the parent's unbind.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;
import com.garderio.repairclient.base.WebViewActivity_ViewBinding;

public class HelpCenterActivity_ViewBinding extends WebViewActivity_ViewBinding {
  private HelpCenterActivity target;

  private View mLlBackView;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    // The parent binding runs first against the same target and source, so its views are bound
    // before this level adds its own.
    super(target, source);

    // This class keeps its own target reference, separate from the parent's, so each level can run
    // its own once-only guard.
    this.target = target;

    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    View view;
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
  public void unbind() {
    HelpCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sameTopTitle = null;

    mLlBackView.setOnClickListener(null);
    mLlBackView = null;

    super.unbind();
  }
}
