/*
 * Adds a load-more footer row to BaseRecyclerAdapter. setState records the state, and hasFooter
 * shows the row only while loading or when no more data remain. The footer holder then shows
 * either a spinner with a loading text or a no-more-data text. Callers pass the raw state numbers,
 * because the constants are private.
 */
package com.garderio.repairclient.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garderio.repairclient.R;

/**
 * A list adapter whose last row tells the load-more state: loading (0), no more data (1), or
 * hidden (3, the start state). The lists call setState as their pages arrive.
 */
public abstract class BaseLoadRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    private static final int STATE_LOADING = 0;
    private static final int STATE_NO_MORE = 1;
    private static final int STATE_HIDE = 3;

    private int mState = STATE_HIDE;

    public BaseLoadRecyclerAdapter(Context context) {
        super(context, ONLY_FOOTER);
    }

    /**
     * Sets the footer state; with isUpdate the list is redrawn at once.
     */
    public void setState(int state, boolean isUpdate) {
        mState = state;
        if (isUpdate) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected boolean hasFooter() {
        // Changing the state changes getItemCount, which is why setState offers a full redraw. Any
        // state other than 0 or 1, for example 3, hides the row.
        return super.hasFooter() && (mState == STATE_LOADING || mState == STATE_NO_MORE);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return new FooterHolder(mInflater.inflate(R.layout.item_load_footer, parent, false));
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        FooterHolder footerHolder = (FooterHolder) holder;
        // Only state 0 shows the spinner. The footer is bound only in state 0 or 1, so the else
        // branch is the no-more-data case.
        if (mState == STATE_LOADING) {
            footerHolder.pbFooter.setVisibility(View.VISIBLE);
            footerHolder.tvFooter.setText("正在加载...");
        } else {
            footerHolder.pbFooter.setVisibility(View.GONE);
            footerHolder.tvFooter.setText("没有更多数据了");
        }
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        ProgressBar pbFooter;
        TextView tvFooter;

        private FooterHolder(View view) {
            super(view);
            pbFooter = (ProgressBar) view.findViewById(R.id.pb_footer);
            tvFooter = (TextView) view.findViewById(R.id.tv_footer);
        }
    }
}
