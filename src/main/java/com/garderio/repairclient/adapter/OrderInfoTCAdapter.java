/*
 * Binds the OrderInfo.Details lines of an order into activity_user_ordertc_item1 rows, showing
 * type name, subtotal, count and type image. UserOrderTC1Adapter uses the same row layout and
 * holder shape but reads its count from a different getter.
 */
package com.garderio.repairclient.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.R;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.OrderInfo;
import com.garderio.repairclient.utils.StringUtils;

public class OrderInfoTCAdapter extends BaseRecyclerAdapter<OrderInfo.Details> {

    public OrderInfoTCAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new UserOrderTCHolder(mInflater.inflate(R.layout.activity_user_ordertc_item1, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, OrderInfo.Details item, int position) {
        UserOrderTCHolder userOrderTCHolder = (UserOrderTCHolder) holder;
        userOrderTCHolder.tv_title.setText(StringUtils.isBlank(item.getType_name()) ? "" : item.getType_name());

        // money starts as the string form of the subtotal. If that is blank it stays empty;
        // otherwise StringUtils.doubleToString formats the subtotal, and the result is placed
        // after the label built by Html.fromHtml.
        String money = "" + item.getSubTotal();
        money = StringUtils.isBlank(money) ? "" : StringUtils.doubleToString(item.getSubTotal());
        userOrderTCHolder.tv_price.setText(Html.fromHtml("<font color='#999999'>小计：￥</font>") + money);
        // The count is shown with an X prefix, so a count of 3 reads X 3. The blank check runs on
        // the count's concatenated string form.
        userOrderTCHolder.tv_num.setText(!StringUtils.isBlank("" + item.getDetail_count()) ? "X " + item.getDetail_count() : "");
        // The type image path is relative to APIClient.host(), and no error placeholder is set for
        // this load.
        String imgUrl = APIClient.host() + item.getType_img();
        Glide.with(mContext).load(imgUrl).into(userOrderTCHolder.img);
    }

    private class UserOrderTCHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView tv_title, tv_price, tv_num;

        private UserOrderTCHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_num = itemView.findViewById(R.id.tv_num);
        }

    }
}
