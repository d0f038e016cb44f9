/*
 * Lists places found through the map search library, one row per PoiItem. Each row shows the
 * item's title above its snippet, which serves as the address line. Items and the inflater come
 * from the base adapter, and this adapter adds no click handling of its own.
 */
package com.garderio.repairclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.garderio.repairclient.R;
import com.garderio.repairclient.base.BaseRecyclerAdapter;

/**
 * 附近地点: one place per row, its name over its address.
 */
public class LocationAdapter extends BaseRecyclerAdapter<PoiItem> {

    public LocationAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new LocationHolder(mInflater.inflate(R.layout.item_location, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, PoiItem item, int position) {
        // Both fields are set on every bind, so a recycled row always shows the current place.
        LocationHolder locationHolder = (LocationHolder) holder;
        locationHolder.tvTitle.setText(item.getTitle());
        // The PoiItem's snippet is what the row shows as the address.
        locationHolder.tvAddress.setText(item.getSnippet());
    }

    private class LocationHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAddress;

        private LocationHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
        }
    }
}
