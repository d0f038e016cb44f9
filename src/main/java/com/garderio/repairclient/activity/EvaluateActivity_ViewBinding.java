/*
 * Binds an EvaluateActivity to its review form: a submit button, a message field, a rating bar, a
 * labels view, text views, and three photo slots, each with its own delete icon. The constructor
 * finds each view by id in the source view and casts it to the field's type. It attaches a
 * debounced listener to nine controls, the submit button, the three photos, the three delete
 * icons, ll_back and btn_share, and each listener calls the activity's single onClick with the
 * clicked view. Each of these nine views is also kept in a binding field so that unbind, which may
 * run only once, can detach its listener after nulling the activity's fields.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;
import com.garderio.repairclient.view.LabelsView;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  /**
   * Each mXxxView field holds the same view the listener was attached to, including back and
   * share, which the activity has no field for; unbind relies on all nine being non-null.
   */
  private View mSubmitEvaluateView;

  private View mFirstPhotoView;

  /**
   * One field is kept per photo slot; adding a fourth slot would need its own field here, a lookup
   * and listener below, and matching lines in unbind.
   */
  private View mSecondPhotoView;

  private View mThirdPhotoView;

  private View mFirstDeleteView;

  private View mSecondDeleteView;

  private View mThirdDeleteView;

  private View mLlBackView;

  private View mBtnShareView;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    // submit_evaluate is fetched untyped once because it is used twice, cast to Button for the
    // activity and kept raw for listener removal.
    view = Utils.findRequiredView(source, R.id.submit_evaluate, "field 'submit_evaluate' and method 'onClick'");
    target.submit_evaluate = Utils.castView(view, R.id.submit_evaluate, "field 'submit_evaluate'", Button.class);
    mSubmitEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These fields are display and input views only and get no listeners, so the activity must
    // read them itself, for example when submit is clicked.
    target.tv_ts = Utils.findRequiredViewAsType(source, R.id.tv_ts, "field 'tv_ts'", TextView.class);
    target.sameTopTitle = Utils.findRequiredViewAsType(source, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
    target.userEvaluateMsg = Utils.findRequiredViewAsType(source, R.id.user_evaluate_msg, "field 'userEvaluateMsg'", EditText.class);
    // The cast is checked against RatingBar; the layout must use that widget for
    // user_evaluate_star or construction throws here.
    target.userEvaluateStar = Utils.findRequiredViewAsType(source, R.id.user_evaluate_star, "field 'userEvaluateStar'", RatingBar.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    // LabelsView is a project view type, so the layout's labelsView element must be that class for
    // the checked cast to pass.
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'labelsView'", LabelsView.class);
    // The three photo slots follow one pattern: find, cast to ImageView, keep the raw view, then
    // attach a listener that calls onClick.
    view = Utils.findRequiredView(source, R.id.order_photo_first, "field 'mFirstPhoto' and method 'onClick'");
    target.mFirstPhoto = Utils.castView(view, R.id.order_photo_first, "field 'mFirstPhoto'", ImageView.class);
    mFirstPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_photo_second, "field 'mSecondPhoto' and method 'onClick'");
    target.mSecondPhoto = Utils.castView(view, R.id.order_photo_second, "field 'mSecondPhoto'", ImageView.class);
    mSecondPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_photo_third, "field 'mThirdPhoto' and method 'onClick'");
    target.mThirdPhoto = Utils.castView(view, R.id.order_photo_third, "field 'mThirdPhoto'", ImageView.class);
    mThirdPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The delete icons follow the same pattern as the photos, so onClick receives all six as
    // separate views and must tell them apart by the view it is given.
    view = Utils.findRequiredView(source, R.id.photo_delete_first, "field 'mFirstDelete' and method 'onClick'");
    target.mFirstDelete = Utils.castView(view, R.id.photo_delete_first, "field 'mFirstDelete'", ImageView.class);
    mFirstDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_delete_second, "field 'mSecondDelete' and method 'onClick'");
    target.mSecondDelete = Utils.castView(view, R.id.photo_delete_second, "field 'mSecondDelete'", ImageView.class);
    mSecondDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_delete_third, "field 'mThirdDelete' and method 'onClick'");
    target.mThirdDelete = Utils.castView(view, R.id.photo_delete_third, "field 'mThirdDelete'", ImageView.class);
    mThirdDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_back and btn_share have no activity fields and exist only as click targets held by this
    // binding.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    mLlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_share is the last lookup; any missing id earlier in the constructor throws before this
    // point, leaving the binding partly wired.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    mBtnShareView = view;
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
    // The guard turns a repeated unbind into an IllegalStateException rather than a
    // NullPointerException on the already-nulled listener fields.
    EvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, thirteen in all, so none of the form's
    // views stay reachable through the activity.
    target.submit_evaluate = null;
    target.tv_ts = null;
    target.sameTopTitle = null;
    target.userEvaluateMsg = null;
    target.userEvaluateStar = null;
    target.tv_evaluate = null;
    target.labelsView = null;
    target.mFirstPhoto = null;
    target.mSecondPhoto = null;
    target.mThirdPhoto = null;
    target.mFirstDelete = null;
    target.mSecondDelete = null;
    target.mThirdDelete = null;

    // All nine listeners are removed in the same order they were attached; each one captures
    // target, so removing them releases the activity from the views.
    mSubmitEvaluateView.setOnClickListener(null);
    mSubmitEvaluateView = null;
    mFirstPhotoView.setOnClickListener(null);
    mFirstPhotoView = null;
    mSecondPhotoView.setOnClickListener(null);
    mSecondPhotoView = null;
    mThirdPhotoView.setOnClickListener(null);
    mThirdPhotoView = null;
    mFirstDeleteView.setOnClickListener(null);
    mFirstDeleteView = null;
    mSecondDeleteView.setOnClickListener(null);
    mSecondDeleteView = null;
    mThirdDeleteView.setOnClickListener(null);
    mThirdDeleteView = null;
    mLlBackView.setOnClickListener(null);
    mLlBackView = null;
    mBtnShareView.setOnClickListener(null);
    mBtnShareView = null;
  }
}
