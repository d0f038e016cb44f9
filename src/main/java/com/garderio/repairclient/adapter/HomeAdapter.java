/*
 * Binds the top-level HomeData.HomeType entries into a grid of cells, each with an icon and a
 * title, from layout_home_item. The base adapter creates each cell through
 * onCreateDefaultViewHolder. It then fills the cell for each entry through
 * onBindDefaultViewHolder, which sets the type name and loads the image.
 */
package com.garderio.repairclient.adapter;

import android.content.Context;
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

/**
 * 一级网格适配器
 */

public class HomeAdapter extends BaseRecyclerAdapter<HomeData.HomeType> {

    public HomeAdapter(Context context) {
        super(context, 0);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new HomeHolder(mInflater.inflate(R.layout.layout_home_item,parent,false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final HomeData.HomeType bean, int position) {
        HomeHolder homeHolder= (HomeHolder) holder;
        //文字
        homeHolder.tvTitle.setText(bean.getType_name());
        //图片
        String url = APIClient.host() + bean.getType_img();
        // The icon address is the API host plus the relative type_img path; when Glide cannot load
        // it, the home type placeholder is shown instead.
        Glide.with(mContext).load(url).error(R.mipmap.seatpic_home_type).into(homeHolder.ivIcon);
    }

    /**
     * Caches the cell's views at inflation so that binding does no further view lookups.
     */
    private class HomeHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        LinearLayout ll_type;
        private HomeHolder(View view) {
            super(view);
            ll_type = (LinearLayout) view.findViewById(R.id.ll_type);
            ivIcon = (ImageView)view.findViewById(R.id.home_item_icon);
            tvTitle = (TextView) view.findViewById(R.id.home_item_title);
        }
    }
}
