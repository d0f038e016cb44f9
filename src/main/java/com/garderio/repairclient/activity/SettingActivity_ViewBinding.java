/*
 * Binds SettingActivity's title and tv_version text views, then attaches debounced click listeners
 * to eight views, each calling the activity's onClick with the tapped view. None of the eight
 * clickable views is stored on the activity, so this binding keeps its own field for each one, and
 * those fields are all unbind uses to detach them. unbind nulls the two activity fields, then
 * removes the listeners in the order they were attached.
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

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind nulls it, which is also how a repeated unbind is detected.
   */
  private SettingActivity target;

  private View view7f09015c;

  private View view7f090213;

  private View view7f090215;

  private View view7f090217;

  private View view7f090057;

  private View view7f0902fa;

  private View view7f0902fc;

  private View view7f090219;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no explicit root, the window's decor view is searched, which contains the views only
    // once the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a TextView throws IllegalStateException, naming the field
    // in the message, before any listener is attached.
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // From here on, each view gets a DebouncingOnClickListener, which ignores a tap that follows
    // too soon after the previous one.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f09015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener makes the same call, so onClick has only the view argument to tell the
        // eight sources apart.
        target.onClick(v);
      }
    });
    // rl_change_password, rl_goto_score and rl_version_center follow the same lookup, store and
    // attach steps as ll_back.
    view = Utils.findRequiredView(source, R.id.rl_change_password, "method 'onClick'");
    view7f090213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_goto_score, "method 'onClick'");
    view7f090215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version_center, "method 'onClick'");
    view7f090217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A missing btn_exit_logon id throws partway through, leaving the listeners already attached
    // above in place.
    view = Utils.findRequiredView(source, R.id.btn_exit_logon, "method 'onClick'");
    view7f090057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_xieyi and tv_yinsi are looked up as plain views, so only their presence is checked, not
    // their class.
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onClick'");
    view7f0902fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "method 'onClick'");
    view7f0902fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_zhuxiao is the last click source and gets the eighth stored view field.
    view = Utils.findRequiredView(source, R.id.rl_zhuxiao, "method 'onClick'");
    view7f090219 = view;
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
    SettingActivity target = this.target;
    // After the first unbind, target is null, so a second call throws instead of clearing
    // already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only two activity fields were assigned during binding, so only these two are nulled.
    target.sameTopTitle = null;
    target.tv_version = null;

    // Each listener is removed before its field is nulled. The stored views are the only way left
    // to reach them from this binding.
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
    view7f090213.setOnClickListener(null);
    view7f090213 = null;
    view7f090215.setOnClickListener(null);
    view7f090215 = null;
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
    view7f090057.setOnClickListener(null);
    view7f090057 = null;
    view7f0902fa.setOnClickListener(null);
    view7f0902fa = null;
    view7f0902fc.setOnClickListener(null);
    view7f0902fc = null;
    // Once all eight fields are null, this object holds no views and no activity.
    view7f090219.setOnClickListener(null);
    view7f090219 = null;
  }
}
