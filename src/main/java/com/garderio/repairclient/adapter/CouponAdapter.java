package com.garderio.repairclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garderio.repairclient.R;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.SubmitInfo;

import java.math.BigDecimal;

/**
 * The coupons usable for an order. Type "user" shows them as small tags in the order screens'
 * row; type "" shows them as rows of the coupon pop-up, where a tap picks one.
 */
public class CouponAdapter extends BaseRecyclerAdapter<SubmitInfo.UserTic> {

    private String mType;

    public CouponAdapter(Context context, String type) {
        super(context, 0);
        mType = type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        int layout = "user".equals(mType) ? R.layout.item_coupon_user : R.layout.item_coupon;
        return new CouponHolder(mInflater.inflate(layout, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, SubmitInfo.UserTic item, int position) {
        CouponHolder couponHolder = (CouponHolder) holder;
        // is_percent "1": percent is in tenths of the price, so 8 reads "8折"; otherwise worth is
        // the amount taken off.
        if ("1".equals(item.getIs_percent())) {
            couponHolder.tvWorth.setText(plain(item.getPercent()) + "折");
        } else {
            couponHolder.tvWorth.setText("¥" + plain(item.getWorth()));
        }
        couponHolder.tvName.setText("折扣券");
    }

    /**
     * The number without trailing zeros: 8.0 gives "8", 9.5 gives "9.5".
     */
    private static String plain(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    private class CouponHolder extends RecyclerView.ViewHolder {
        TextView tvWorth;
        TextView tvName;

        private CouponHolder(View view) {
            super(view);
            tvWorth = (TextView) view.findViewById(R.id.tv_coupon_worth);
            tvName = (TextView) view.findViewById(R.id.tv_coupon_name);
        }
    }
}
