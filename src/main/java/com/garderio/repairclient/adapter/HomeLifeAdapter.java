/*
 * Binds HomeLifes articles into layout_home_life_item rows for a list built on
 * BaseLoadRecyclerAdapter, using its single-argument constructor. Each row shows a title, a source
 * name and a click count. It also shows two images, a small source icon and a larger picture, both
 * loaded from the API host and each with its own fallback image.
 */
package com.garderio.repairclient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.R;
import com.garderio.repairclient.base.BaseLoadRecyclerAdapter;
import com.garderio.repairclient.bean.HomeLifes;
import com.garderio.repairclient.utils.StringUtils;

public class HomeLifeAdapter extends BaseLoadRecyclerAdapter<HomeLifes> {

    public HomeLifeAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new HomeHolder(mInflater.inflate(R.layout.layout_home_life_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, HomeLifes item, int position) {
        HomeHolder homeHolder = (HomeHolder) holder;
        homeHolder.tvTitle.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        homeHolder.tvFrom.setText(StringUtils.isBlank(item.getPname()) ? "" : item.getPname());
        // The click count is shown followed by 次. The emptiness check runs on the count's
        // concatenated string form.
        homeHolder.tvLookNum.setText(!TextUtils.isEmpty("" + item.getClick_num()) ? (item.getClick_num() + "次") : "");
        // The source icon and the main picture are separate loads into separate views, each with
        // its own error placeholder, so a failure in one leaves the other's image or fallback in
        // place.
        String img = APIClient.host() + item.getSource_icon();
        Glide.with(mContext).load(img).error(R.mipmap.user_shenghuoxiaochangshi).into(homeHolder.img);
        String photoUrl = APIClient.host() + item.getPic_path();
        Glide.with(mContext).load(photoUrl).error(R.mipmap.seatpic_home_shhxchsh).into(homeHolder.ivIcon);
    }

    private class HomeHolder extends RecyclerView.ViewHolder {

        ImageView img;
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvFrom;
        TextView tvLookNum;

        private HomeHolder(View itemView) {
            super(itemView);

            img = (ImageView) itemView.findViewById(R.id.img);
            ivIcon = (ImageView) itemView.findViewById(R.id.home_item_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.home_item_title);
            tvFrom = (TextView) itemView.findViewById(R.id.home_item_from);
            tvLookNum = (TextView) itemView.findViewById(R.id.home_item_look_num);
        }
    }
}
