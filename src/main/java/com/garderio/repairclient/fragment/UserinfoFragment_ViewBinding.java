/*
 * Fills nine view fields of UserinfoFragment from its layout root and wires sixteen views so that
 * a tap calls the fragment's onClick with the tapped view. None of the sixteen clickable views is
 * stored in the fragment, so this object keeps each one in its own field. unbind later clears the
 * nine fragment fields, takes the sixteen listeners off and drops the references. The root must
 * already hold every id used here, because ButterKnife's findRequiredView throws when an id is
 * missing.
 */
package com.garderio.repairclient.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;
import com.garderio.repairclient.view.DampView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds UserinfoFragment's views and sends taps on the user centre's entries to its onClick.
 */
public class UserinfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, so a second unbind call can be detected.
   */
  private UserinfoFragment target;

  /**
   * Each of the sixteen view fields holds one clickable view only so that unbind can remove its
   * listener; nothing else reads them.
   */
  private View viewLlMineOrder;

  private View viewLlMineAddress;

  private View viewLlMineCoupon;

  private View viewLlMinePoint;

  private View viewLlExchangeCoupon;

  private View viewLlHelpCenter;

  private View viewLlAboutUs;

  private View viewIvMineSetting;

  private View viewLlCall;

  private View viewLlShoppingMall;

  private View viewTvSignIn;

  private View viewLlRecommend;

  private View viewLlReceiveMoney;

  private View viewIvMineNews;

  private View viewLlUserBalance;

  private View viewEnterUserInfo;

  /**
   * Must run on the main thread, since it reads views from source and sets listeners on them.
   */
  @UiThread
  public UserinfoFragment_ViewBinding(final UserinfoFragment target, View source) {
    this.target = target;

    View view;
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.dampview = Utils.findRequiredViewAsType(source, R.id.dampview, "field 'dampview'", DampView.class);
    target.rl_dampview = Utils.findRequiredViewAsType(source, R.id.rl_dampview, "field 'rl_dampview'", RelativeLayout.class);
    // viewTop is kept as a plain View, so no cast or type check is made; every other field lookup
    // checks its class.
    target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
    // user_balance is a TextView field, while ll_user_balance below is a separate view that is
    // only clickable.
    target.user_balance = Utils.findRequiredViewAsType(source, R.id.user_balance, "field 'user_balance'", TextView.class);
    target.user_head_icon = Utils.findRequiredViewAsType(source, R.id.user_head_icon, "field 'user_head_icon'", CircleImageView.class);
    // The id user_nick_name fills the field tvNickName; the same kind of rename happens for
    // tv_my_coupon and tv_my_point.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.user_nick_name, "field 'tvNickName'", TextView.class);
    target.tvMyCoupon = Utils.findRequiredViewAsType(source, R.id.tv_my_coupon, "field 'tvMyCoupon'", TextView.class);
    target.tvMyPoint = Utils.findRequiredViewAsType(source, R.id.tv_my_point, "field 'tvMyPoint'", TextView.class);
    // Only a method is bound here, no fragment field, so the view is kept just in viewLlMineOrder
    // and in its listener.
    view = Utils.findRequiredView(source, R.id.llMineOrder, "method 'onClick'");
    viewLlMineOrder = view;
    // ButterKnife's debouncing listener drops taps that come before it re-enables itself on the
    // next main-thread turn, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All sixteen listeners call the same onClick, so the fragment has to tell the taps apart
        // by the id of the view it gets.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMineAddress, "method 'onClick'");
    viewLlMineAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMineCoupon, "method 'onClick'");
    viewLlMineCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMinePoint, "method 'onClick'");
    viewLlMinePoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exchange_coupon, "method 'onClick'");
    viewLlExchangeCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_helpCenter, "method 'onClick'");
    viewLlHelpCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onClick'");
    viewLlAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMineSetting, "method 'onClick'");
    viewIvMineSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call, "method 'onClick'");
    viewLlCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shopping_mall, "method 'onClick'");
    viewLlShoppingMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "method 'onClick'");
    viewTvSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recommend, "method 'onClick'");
    viewLlRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receive_money, "method 'onClick'");
    viewLlReceiveMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMineNews, "method 'onClick'");
    viewIvMineNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_balance, "method 'onClick'");
    viewLlUserBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_user_info, "method 'onClick'");
    viewEnterUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor: clears the fragment fields, then removes each listener and drops each
   * view.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserinfoFragment target = this.target;
    // A repeated call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above trips on any later call even though the local target is
    // still used below.
    this.target = null;

    target.rl_title = null;
    target.dampview = null;
    target.rl_dampview = null;
    target.viewTop = null;
    target.user_balance = null;
    target.user_head_icon = null;
    target.tvNickName = null;
    target.tvMyCoupon = null;
    target.tvMyPoint = null;

    // Each anonymous listener captures target, so taking it off stops a view that lives on from
    // holding the fragment.
    viewLlMineOrder.setOnClickListener(null);
    viewLlMineOrder = null;
    viewLlMineAddress.setOnClickListener(null);
    viewLlMineAddress = null;
    viewLlMineCoupon.setOnClickListener(null);
    viewLlMineCoupon = null;
    viewLlMinePoint.setOnClickListener(null);
    viewLlMinePoint = null;
    viewLlExchangeCoupon.setOnClickListener(null);
    viewLlExchangeCoupon = null;
    viewLlHelpCenter.setOnClickListener(null);
    viewLlHelpCenter = null;
    viewLlAboutUs.setOnClickListener(null);
    viewLlAboutUs = null;
    viewIvMineSetting.setOnClickListener(null);
    viewIvMineSetting = null;
    viewLlCall.setOnClickListener(null);
    viewLlCall = null;
    viewLlShoppingMall.setOnClickListener(null);
    viewLlShoppingMall = null;
    viewTvSignIn.setOnClickListener(null);
    viewTvSignIn = null;
    viewLlRecommend.setOnClickListener(null);
    viewLlRecommend = null;
    viewLlReceiveMoney.setOnClickListener(null);
    viewLlReceiveMoney = null;
    viewIvMineNews.setOnClickListener(null);
    viewIvMineNews = null;
    viewLlUserBalance.setOnClickListener(null);
    viewLlUserBalance = null;
    viewEnterUserInfo.setOnClickListener(null);
    viewEnterUserInfo = null;
  }
}
