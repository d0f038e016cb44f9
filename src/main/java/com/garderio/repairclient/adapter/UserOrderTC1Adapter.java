/*
 * Binds SubmitInfo.ServiceTypes entries into activity_user_ordertc_item1 rows showing type name,
 * subtotal, order count and type image, with no click handling. Binding matches
 * OrderInfoTCAdapter, except that the count comes from getOrder_count and is blank-checked
 * directly.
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
import com.garderio.repairclient.bean.SubmitInfo;
import com.garderio.repairclient.utils.StringUtils;

public class UserOrderTC1Adapter extends BaseRecyclerAdapter<SubmitInfo.ServiceTypes> {

    public UserOrderTC1Adapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new UserOrderTCHolder(mInflater.inflate(R.layout.activity_user_ordertc_item1, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, SubmitInfo.ServiceTypes item, int position) {
        UserOrderTCHolder userOrderTCHolder = (UserOrderTCHolder) holder;
        userOrderTCHolder.tv_title.setText(StringUtils.isBlank(item.getType_name()) ? "" : item.getType_name());

        // The subtotal's string form decides emptiness; when it is not blank,
        // StringUtils.doubleToString formats the value that follows the Html.fromHtml label.
        String money = "" + item.getSubTotal();
        money = StringUtils.isBlank(money) ? "" : StringUtils.doubleToString(item.getSubTotal());
        userOrderTCHolder.tv_price.setText(Html.fromHtml("<font color='#999999'>小计：￥</font>") + money);
        // When StringUtils.isBlank reports getOrder_count as blank, the count view is cleared.
        // Otherwise it shows X followed by the count, for example X 2.
        userOrderTCHolder.tv_num.setText(!StringUtils.isBlank(item.getOrder_count()) ? "X " + item.getOrder_count() : "");
        // The image URL is the API host plus the item's relative path, and Glide loads it without
        // a fallback image.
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
