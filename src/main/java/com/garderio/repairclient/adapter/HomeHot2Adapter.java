/*
 * Binds HomeData.HomeTypesHot2 entries into layout_home_hot_item2 rows with a title, an
 * introduction line, an image from the API host and a tinted background. Background colours repeat
 * in a cycle of four by position. The holder caches the container and the three content views so
 * they can be reused.
 */
package com.garderio.repairclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.R;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.HomeData;

public class HomeHot2Adapter extends BaseRecyclerAdapter<HomeData.HomeTypesHot2> {

    public HomeHot2Adapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new HomeHolder(mInflater.inflate(R.layout.layout_home_hot_item2, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, HomeData.HomeTypesHot2 item, int position) {
        HomeHolder homeHolder = (HomeHolder) holder;
        homeHolder.tvTitle.setText(TextUtils.isEmpty(item.getAlias_name()) ? "" : item.getAlias_name());
        // The emptiness check runs on the introduction's string form, made by concatenating it
        // with an empty string. The text that is set is that same string form.
        homeHolder.tvNickName.setText(!TextUtils.isEmpty("" + item.getIntroduce()) ? ("" + item.getIntroduce()) : "");
        String photoUrl = APIClient.host() + item.getSubtype_img();
        // A failed image load falls back to the product type placeholder, as in the first hot
        // list.
        Glide.with(mContext).load(photoUrl).error(R.mipmap.seatpic_home_producttype).into(homeHolder.ivIcon);

        // Picks one of four background colours from the position modulo 4. For position 6, 6 % 4
        // and 5 % 4 fail but 4 % 4 is 0, so the third colour is used. Every non-negative position
        // matches one branch, which also overwrites any colour left on a recycled view.
        if (position % 4 == 0) {
            homeHolder.ll.setBackgroundColor(Color.parseColor("#fefbf6"));
        } else if ((position - 1) % 4 == 0) {
            homeHolder.ll.setBackgroundColor(Color.parseColor("#fefafb"));
        } else if ((position - 2) % 4 == 0) {
            homeHolder.ll.setBackgroundColor(Color.parseColor("#f8fcff"));
        } else if ((position - 3) % 4 == 0) {
            homeHolder.ll.setBackgroundColor(Color.parseColor("#faf9ff"));
        }
    }

    private class HomeHolder extends RecyclerView.ViewHolder {

        LinearLayout ll;
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvNickName;

        private HomeHolder(View itemView) {
            super(itemView);

            ivIcon = (ImageView) itemView.findViewById(R.id.home_item_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.home_item_title);
            tvNickName = (TextView) itemView.findViewById(R.id.home_item_nick_name);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
        }
    }
}
