/*
 * Binds a list of ChildrenType entries into a grid of cells, each with an icon and a title, using
 * one layout_classify_right view per entry. The inherited base adapter calls
 * onCreateDefaultViewHolder to inflate a cell and cache its two views in RightHolder. It then
 * calls onBindDefaultViewHolder for each entry to fill them.
 */
package com.garderio.repairclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.R;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.ChildrenType;

/**
 * 网格右边列表适配器
 */

public class ClassifyRightAdapter extends BaseRecyclerAdapter<ChildrenType> {

    public ClassifyRightAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new RightHolder(mInflater.inflate(R.layout.layout_classify_right,parent,false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final ChildrenType bean, int position) {
        RightHolder rightHolder= (RightHolder) holder;
        rightHolder.tvTitle.setText(bean.getType_name());
        // The image address is the API host joined with the entry's relative type_img path; if
        // Glide cannot load it, the product-type placeholder is shown instead.
        String url = APIClient.host() + bean.getType_img();
        Glide.with(mContext).load(url).error(R.mipmap.seatpic_home_producttype).into(rightHolder.ivIcon);
    }

    private class RightHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        private RightHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.classify_right_icon);
            tvTitle = view.findViewById(R.id.classify_right_title);
        }
    }
}
