/*
 * Shows each HomeData.HomeTypesHot1 entry as a single image in layout_home_hot_item, built from
 * the API host plus the item's main type image path. The holder keeps only the ImageView, so
 * binding a row is one Glide load.
 */
package com.garderio.repairclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.R;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.HomeData;

public class HomeHot1Adapter extends BaseRecyclerAdapter<HomeData.HomeTypesHot1> {

    public HomeHot1Adapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new HomeHolder(mInflater.inflate(R.layout.layout_home_hot_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, HomeData.HomeTypesHot1 item, int position) {
        HomeHolder homeHolder = (HomeHolder) holder;

        String img = APIClient.host() + item.getMaintype_img();
        // If the load fails, Glide shows the product type placeholder image instead, so a bad path
        // leaves a visible fallback rather than an empty tile or the picture from a recycled row.
        Glide.with(mContext).load(img).error(R.mipmap.seatpic_home_producttype).into(homeHolder.ivIcon);
    }

    private class HomeHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;

        private HomeHolder(View itemView) {
            super(itemView);

            ivIcon = (ImageView) itemView.findViewById(R.id.home_item_icon);
        }
    }
}
