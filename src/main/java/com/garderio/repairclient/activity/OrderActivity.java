/*
 * Shows the user's orders under three tabs. A fresh OrderFragment goes into order_container
 * whenever a tab is selected, and once at start for the full list.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.TextView;

import com.garderio.repairclient.R;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.fragment.OrderFragment;
import com.google.android.material.tabs.TabLayout;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 我的订单: the tabs 全部, 未完成 and 已完成, each showing an OrderFragment of its type.
 */
public class OrderActivity extends BaseActivity {

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.order_tab)
    TabLayout orderTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("我的订单");
        // The listener passes a tab's position on as the type, so this order fixes what each tab
        // shows: 全部 is 0, 未完成 1, 已完成 2.
        orderTab.addTab(orderTab.newTab().setText("全部"));
        orderTab.addTab(orderTab.newTab().setText("未完成"));
        orderTab.addTab(orderTab.newTab().setText("已完成"));
        orderTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showOrders(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the current tab again does nothing, so its list is not rebuilt.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first addTab already selected 全部 before the listener existed, so this explicit call
        // is what shows that list.
        showOrders(OrderFragment.ALL_ORDER);
    }

    /**
     * The tab's position is the fragment's order type; notifyUi sets its filter before it loads.
     */
    private void showOrders(int type) {
        OrderFragment fragment = OrderFragment.newInstance(type);
        fragment.notifyUi(type);
        // replace discards the previous fragment, so each switch starts a new fragment rather than
        // reusing the old one.
        getSupportFragmentManager().beginTransaction().replace(R.id.order_container, fragment).commit();
    }

    @OnClick(R.id.ll_back)
    public void onClick(View view) {
        finish();
    }
}
