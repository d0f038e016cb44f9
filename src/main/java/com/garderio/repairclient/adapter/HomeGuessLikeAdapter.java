/*
 * Binds a list of GuessLikeBean items into cards from layout_home_guesslike_item, each showing a
 * top name, a parent name and an image fetched from the API host. The base adapter supplies the
 * inflater and context, and it calls onCreateDefaultViewHolder and then onBindDefaultViewHolder.
 * HomeHolder caches the four child views, so binding only sets text, background and image.
 */
package com.garderio.repairclient.adapter;

import android.content.Context;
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
import com.garderio.repairclient.bean.GuessLikeBean;
import com.garderio.repairclient.utils.StringUtils;

public class HomeGuessLikeAdapter extends BaseRecyclerAdapter<GuessLikeBean> {

    public HomeGuessLikeAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new HomeHolder(mInflater.inflate(R.layout.layout_home_guesslike_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, GuessLikeBean item, int position) {
        HomeHolder homeHolder = (HomeHolder) holder;
        // Only the first four positions get their own background image. From position 4 on no
        // branch runs, so such a row keeps the background from its layout or from whatever row the
        // recycled view last showed.
        if (position == 0) {
            homeHolder.ll.setBackgroundResource(R.mipmap.home_cnxhbg_leftshang);
        } else if (position == 1) {
            homeHolder.ll.setBackgroundResource(R.mipmap.home_cnxhbg_rightshang);
        } else if (position == 2) {
            homeHolder.ll.setBackgroundResource(R.mipmap.home_cnxhbg_leftxia);
        } else if (position == 3) {
            homeHolder.ll.setBackgroundResource(R.mipmap.home_cnxhbg_rightxia);
        }

        // Names that StringUtils.isBlank reports as blank become empty text instead of being
        // passed to setText as they are.
        homeHolder.tvType.setText(StringUtils.isBlank(item.getTouch_top_name()) ? "" : "" + item.getTouch_top_name());
        homeHolder.tvName.setText(!TextUtils.isEmpty(item.getTouch_parent_name()) ? ("" + item.getTouch_parent_name()) : "");
        // The item's image path is relative; it is appended to APIClient.host() to form the full
        // URL that Glide loads.
        String photoUrl = APIClient.host() + item.getTouch_type_img();
        Glide.with(mContext).load(photoUrl).into(homeHolder.ivIcon);
    }

    private class HomeHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvType;
        TextView tvName;
        LinearLayout ll;

        private HomeHolder(View itemView) {
            super(itemView);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            ivIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
