/*
 * Binds the views of the evaluation screen's layout to fields of AddEvaluateActivity and sends
 * clicks from eight views to the activity's single onClick method. The constructor looks up each
 * id under a root view and stores the view in the matching activity field. For clickable views it
 * also keeps a private reference, so that unbind can later detach the listener. Call unbind once,
 * after construction: it nulls the activity's fields and listeners, and a second call throws.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;

public class AddEvaluateActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private AddEvaluateActivity target;

  /**
   * This field and the seven View fields below are kept only so that unbind can remove each view's
   * click listener.
   */
  private View sameRightTitleView;

  private View orderPhotoFirstView;

  private View orderPhotoSecondView;

  private View orderPhotoThirdView;

  private View photoDeleteFirstView;

  private View photoDeleteSecondView;

  private View photoDeleteThirdView;

  private View llBackView;

  @UiThread
  public AddEvaluateActivity_ViewBinding(AddEvaluateActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEvaluateActivity_ViewBinding(final AddEvaluateActivity target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming the quoted field if the id is missing from the
    // layout, and also fails if the view is not a TextView; the quoted text is used only in those
    // error messages.
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    // For clickable views, lookup and cast are split so the plain View can be stored and given a
    // listener; the description names the onClick method for the error message.
    view = Utils.findRequiredView(source, R.id.same_right_title, "field 'same_right_title' and method 'onClick'");
    target.same_right_title = Utils.castView(view, R.id.same_right_title, "field 'same_right_title'", TextView.class);
    sameRightTitleView = view;
    // Every listener forwards to the same target.onClick, so the activity must tell the sources
    // apart by the view it receives; the debouncing base class ignores further clicks until the
    // re-enable step queued by the first click has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.userEvaluateMsg = Utils.findRequiredViewAsType(source, R.id.user_evaluate_msg, "field 'userEvaluateMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.order_photo_first, "field 'mFirstPhoto' and method 'onClick'");
    target.mFirstPhoto = Utils.castView(view, R.id.order_photo_first, "field 'mFirstPhoto'", ImageView.class);
    orderPhotoFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_photo_second, "field 'mSecondPhoto' and method 'onClick'");
    target.mSecondPhoto = Utils.castView(view, R.id.order_photo_second, "field 'mSecondPhoto'", ImageView.class);
    orderPhotoSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_photo_third, "field 'mThirdPhoto' and method 'onClick'");
    target.mThirdPhoto = Utils.castView(view, R.id.order_photo_third, "field 'mThirdPhoto'", ImageView.class);
    orderPhotoThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_delete_first, "field 'mFirstDelete' and method 'onClick'");
    target.mFirstDelete = Utils.castView(view, R.id.photo_delete_first, "field 'mFirstDelete'", ImageView.class);
    photoDeleteFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_delete_second, "field 'mSecondDelete' and method 'onClick'");
    target.mSecondDelete = Utils.castView(view, R.id.photo_delete_second, "field 'mSecondDelete'", ImageView.class);
    photoDeleteSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_delete_third, "field 'mThirdDelete' and method 'onClick'");
    target.mThirdDelete = Utils.castView(view, R.id.photo_delete_third, "field 'mThirdDelete'", ImageView.class);
    photoDeleteThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_back has no field on the activity, so only its listener is bound, and unbind clears just
    // the listener reference for it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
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
    AddEvaluateActivity target = this.target;
    // Clearing target first makes a second unbind fail here, before any view is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sameTopTitle = null;
    target.same_right_title = null;
    target.tv_title = null;
    target.userEvaluateMsg = null;
    target.mFirstPhoto = null;
    target.mSecondPhoto = null;
    target.mThirdPhoto = null;
    target.mFirstDelete = null;
    target.mSecondDelete = null;
    target.mThirdDelete = null;

    // Each anonymous listener captures the activity; removing the listeners stops the views from
    // keeping a finished activity reachable.
    sameRightTitleView.setOnClickListener(null);
    sameRightTitleView = null;
    orderPhotoFirstView.setOnClickListener(null);
    orderPhotoFirstView = null;
    orderPhotoSecondView.setOnClickListener(null);
    orderPhotoSecondView = null;
    orderPhotoThirdView.setOnClickListener(null);
    orderPhotoThirdView = null;
    photoDeleteFirstView.setOnClickListener(null);
    photoDeleteFirstView = null;
    photoDeleteSecondView.setOnClickListener(null);
    photoDeleteSecondView = null;
    photoDeleteThirdView.setOnClickListener(null);
    photoDeleteThirdView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
