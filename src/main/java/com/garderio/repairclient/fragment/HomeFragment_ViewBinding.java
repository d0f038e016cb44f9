/*
 * Looks up each of HomeFragment's views in the given root and stores it in the fragment's fields,
 * then wires nine views so that a tap calls the fragment's onClick with the tapped view. The
 * constructor needs the fragment's layout to exist already, because ButterKnife's findRequiredView
 * throws when an id is missing from the root. Each of the nine clickable views is also kept in a
 * field of this object so that unbind can take its listener off again. Seven of them have no field
 * in the fragment at all, so this object holds the only reference to them.
 */
package com.garderio.repairclient.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.garderio.repairclient.R;
import com.garderio.repairclient.view.ObservableScrollView;
import com.garderio.repairclient.view.SearchView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second call to unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * The nine view fields below exist only so that unbind can reach each clickable view and remove
   * its listener; they are not read anywhere else.
   */
  private View view7f0900a1;

  private View view7f0900a8;

  private View view7f0900a0;

  private View view7f0900a2;

  private View view7f0900a3;

  private View view7f0900a4;

  private View view7f0900a5;

  private View view7f0900a6;

  private View view7f0900a7;

  /**
   * Must run on the main thread, since it touches views and sets listeners; source is the root
   * that holds every id looked up here.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.vpHomeHead = Utils.findRequiredViewAsType(source, R.id.vpHomeHead, "field 'vpHomeHead'", ViewPager.class);
    target.ll_homeHead = Utils.findRequiredViewAsType(source, R.id.ll_homeHead, "field 'll_homeHead'", LinearLayout.class);
    target.rvHomeHot1 = Utils.findRequiredViewAsType(source, R.id.rvHomeHot1, "field 'rvHomeHot1'", RecyclerView.class);
    target.rvHomeHot2 = Utils.findRequiredViewAsType(source, R.id.rvHomeHot2, "field 'rvHomeHot2'", RecyclerView.class);
    target.rvHomeDiscount = Utils.findRequiredViewAsType(source, R.id.rvHomeDiscount, "field 'rvHomeDiscount'", RecyclerView.class);
    target.rvHomePackage = Utils.findRequiredViewAsType(source, R.id.rvHomePackage, "field 'rvHomePackage'", RecyclerView.class);
    target.rvHomeLike = Utils.findRequiredViewAsType(source, R.id.rvHomeLike, "field 'rvHomeLike'", RecyclerView.class);
    // The message names both the field and the method, so a missing view reports both of its uses;
    // castView then checks the type on its own.
    view = Utils.findRequiredView(source, R.id.edit_search, "field 'edit_search' and method 'onClick'");
    target.edit_search = Utils.castView(view, R.id.edit_search, "field 'edit_search'", SearchView.class);
    view7f0900a1 = view;
    // ButterKnife's DebouncingOnClickListener drops taps that come before it re-enables itself on
    // the next main-thread turn, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same onClick, so the fragment has to tell the taps apart by
        // the id of the view it is given.
        target.onClick(p0);
      }
    });
    target.llHomeHeadPoint = Utils.findRequiredViewAsType(source, R.id.llHomeHeadPoint, "field 'llHomeHeadPoint'", LinearLayout.class);
    // The id and field names differ here and below: scrollview fills scrollView, vp_view fills
    // mViewPager and tabs fills mTabLayout.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ObservableScrollView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'mViewPager'", ViewPager.class);
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.viewTop, "field 'viewTop'", View.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_sing_in, "field 'fl_sing_in' and method 'onClick'");
    target.fl_sing_in = Utils.castView(view, R.id.fl_sing_in, "field 'fl_sing_in'", FrameLayout.class);
    view7f0900a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.radioGroup_tabs = Utils.findRequiredViewAsType(source, R.id.radioGroup_tabs, "field 'radioGroup_tabs'", RadioGroup.class);
    target.tvHomeCity = Utils.findRequiredViewAsType(source, R.id.tvHomeCity, "field 'tvHomeCity'", TextView.class);
    target.tv_news_name = Utils.findRequiredViewAsType(source, R.id.tv_news_name, "field 'tv_news_name'", TextView.class);
    // Only a method is bound here, no field, so this view lives just in view7f0900a0 and the
    // listener set on it.
    view = Utils.findRequiredView(source, R.id.img_sing_in, "method 'onClick'");
    view7f0900a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHomeCustomerSer, "method 'onClick'");
    view7f0900a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHomeNews, "method 'onClick'");
    view7f0900a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHomeCity, "method 'onClick'");
    view7f0900a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgHomeLifeMore, "method 'onClick'");
    view7f0900a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_serice_hot1, "method 'onClick'");
    view7f0900a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_serice_hot2, "method 'onClick'");
    view7f0900a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor: clears every field it filled in the fragment and removes all nine
   * click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws instead of passing silently, because target was set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpHomeHead = null;
    target.ll_homeHead = null;
    target.rvHomeHot1 = null;
    target.rvHomeHot2 = null;
    target.rvHomeDiscount = null;
    target.rvHomePackage = null;
    target.rvHomeLike = null;
    target.edit_search = null;
    target.llHomeHeadPoint = null;
    target.scrollView = null;
    target.mBanner = null;
    target.rl_title = null;
    target.mViewPager = null;
    target.viewTop = null;
    target.mTabLayout = null;
    target.fl_sing_in = null;
    target.radioGroup_tabs = null;
    target.tvHomeCity = null;
    target.tv_news_name = null;

    // Each listener is an anonymous class that captures target, so removing it stops a view that
    // lives on from holding the fragment.
    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
    view7f0900a8.setOnClickListener(null);
    view7f0900a8 = null;
    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
    view7f0900a3.setOnClickListener(null);
    view7f0900a3 = null;
    view7f0900a4.setOnClickListener(null);
    view7f0900a4 = null;
    view7f0900a5.setOnClickListener(null);
    view7f0900a5 = null;
    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;
    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
  }
}
