/*
 * Shows a fixed list of four order-type labels and sends the tapped one back to the calling
 * activity. initView sets the title and initData fills a vertical list from mDatas. Tapping a row
 * returns that label under the key order_type_name with RESULT_OK and closes the activity. The
 * back icon closes it without setting a result.
 */
package com.garderio.repairclient.activity;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garderio.repairclient.R;
import com.garderio.repairclient.adapter.OrderTypeAdapter;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseRecyclerAdapter;

import java.util.Arrays;

public class OrderTypeActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerAdapter.onItemClickListener {

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.order_type_recycler)
    RecyclerView mOrderTypeRecycler;

    /**
     * onItemClick indexes this array directly by adapter position, so the order here is both the
     * display order and the lookup order.
     */
    private final String[] mDatas = new String[]{"电脑维修", "家用电器维修", "开锁", "家政服务",};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_type;
    }


    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("下单类型");

    }

    @Override
    protected void initData() {
        super.initData();

        mOrderTypeRecycler.setLayoutManager(new LinearLayoutManager(this));
        OrderTypeAdapter orderTypeAdapter = new OrderTypeAdapter(this);
        mOrderTypeRecycler.setAdapter(orderTypeAdapter);
        // The list is filled from the same array, so row n on screen maps back to mDatas[n].
        orderTypeAdapter.addAll(Arrays.asList(mDatas));

        orderTypeAdapter.setOnItemClickListener(this);
    }


    @Override
    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }

    @Override
    public void onItemClick(int position, long itemId) {
        Intent data = new Intent();
        // Tapping the first row (position 0) puts mDatas[0] under order_type_name for the caller
        // to read in its result.
        data.putExtra("order_type_name", mDatas[position]);
        setResult(RESULT_OK, data);
        finish();
    }
}
