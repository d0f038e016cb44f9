/*
 * Shows a plain list of strings, one per row. BaseRecyclerAdapter keeps the strings and asks this
 * adapter to inflate item_order_type for each row and to put the string into its tv_name text
 * view.
 */
package com.garderio.repairclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garderio.repairclient.R;
import com.garderio.repairclient.base.BaseRecyclerAdapter;

/**
 * 下单类型列表: one order type name per row.
 */
public class OrderTypeAdapter extends BaseRecyclerAdapter<String> {

    public OrderTypeAdapter(Context context) {
        // Mode 0 means no footer row, so the row count equals the number of strings.
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new TypeHolder(mInflater.inflate(R.layout.item_order_type, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, String item, int position) {
        ((TypeHolder) holder).tvName.setText(item);
    }

    private class TypeHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        private TypeHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
