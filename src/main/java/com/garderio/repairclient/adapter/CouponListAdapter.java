/*
 * Binds the user's coupons into rows, each with a worth, a name and an expiry line. When
 * is_percent is "1" the worth reads as a discount figure followed by 折, otherwise as ¥ and the
 * amount, and plain trims both.
 */
package com.garderio.repairclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garderio.repairclient.R;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.CouponList;
import com.garderio.repairclient.utils.StringUtils;

import java.math.BigDecimal;

/**
 * 我的优惠券: one coupon per row with its worth, name and end date.
 */
public class CouponListAdapter extends BaseRecyclerAdapter<CouponList> {

    public CouponListAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new CouponHolder(mInflater.inflate(R.layout.item_coupon_list, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CouponList item, int position) {
        // Every text field is set on each bind, so a recycled row keeps nothing from the coupon it
        // showed before.
        CouponHolder couponHolder = (CouponHolder) holder;
        // is_percent "1": percent is in tenths of the price, so 8 reads "8折"; otherwise worth is
        // the amount taken off.
        if ("1".equals(item.getIs_percent())) {
            couponHolder.tvWorth.setText(plain(item.getPercent()) + "折");
        } else {
            couponHolder.tvWorth.setText("¥" + plain(item.getWorth()));
        }
        // A blank ticket name falls back to the generic 折扣券 label.
        couponHolder.tvName.setText(StringUtils.isBlank(item.getTic_name()) ? "折扣券" : item.getTic_name());
        // With no end date the expiry line is set to an empty string rather than left holding a
        // recycled row's text.
        couponHolder.tvTime.setText(StringUtils.isBlank(item.getEnd_time()) ? "" : "有效期至 " + item.getEnd_time());
    }

    /**
     * The number without trailing zeros: 8.0 gives "8", 9.5 gives "9.5".
     */
    private static String plain(double d) {
        // toPlainString matters here: stripTrailingZeros turns 10.0 into 1E+1, and toPlainString
        // prints it back as "10" instead of in scientific notation.
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    private class CouponHolder extends RecyclerView.ViewHolder {
        TextView tvWorth;
        TextView tvName;
        TextView tvTime;

        private CouponHolder(View view) {
            super(view);
            tvWorth = (TextView) view.findViewById(R.id.tv_coupon_worth);
            tvName = (TextView) view.findViewById(R.id.tv_coupon_name);
            tvTime = (TextView) view.findViewById(R.id.tv_coupon_time);
        }
    }
}
