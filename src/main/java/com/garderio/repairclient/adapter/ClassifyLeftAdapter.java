/*
 * Shows the parent categories as a list in which the row at mCurrentPosition is highlighted with a
 * visible indicator, red text and a white background, while every other row is grey. Tapping
 * another row's name records that row's position and redraws all rows. It then refills the
 * ClassifyRightAdapter given to the constructor with that category's children, and finally calls
 * the optional listener. setCurrentPosition moves only the highlight, so the caller has to keep
 * the right-hand adapter in step itself.
 */
package com.garderio.repairclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garderio.repairclient.R;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.AllType;

/**
 * 网格左边列表适配器: the parent categories. The current one is marked; tapping another makes it
 * current, fills the right grid with its children and tells the listener.
 */
public class ClassifyLeftAdapter extends BaseRecyclerAdapter<AllType> {

    /**
     * Index into the item list of the highlighted category. Each bound row's position is compared
     * with it, so a value outside the list leaves no row highlighted.
     */
    private int mCurrentPosition;
    private ClassifyRightAdapter mRightAdapter;
    private onLeftPosition mOnLeftPosition;

    public ClassifyLeftAdapter(Context context, int currentPosition, ClassifyRightAdapter rightAdapter) {
        super(context, 0);
        mCurrentPosition = currentPosition;
        mRightAdapter = rightAdapter;
    }

    public void setOnLeftPositionListener(onLeftPosition listener) {
        mOnLeftPosition = listener;
    }

    /**
     * Only redraws the highlight. Unlike a tap, it neither refills mRightAdapter nor calls the
     * listener.
     */
    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new LeftHolder(mInflater.inflate(R.layout.item_classify_left, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, AllType item, final int position) {
        LeftHolder leftHolder = (LeftHolder) holder;
        leftHolder.tvName.setText(item.getType_name());
        // Both branches set the indicator, text colour and background, so a recycled row never
        // keeps another row's highlight.
        if (position == mCurrentPosition) {
            leftHolder.vIndicator.setVisibility(View.VISIBLE);
            leftHolder.tvName.setTextColor(Color.parseColor("#ea2518"));
            leftHolder.itemView.setBackgroundColor(Color.WHITE);
        } else {
            leftHolder.vIndicator.setVisibility(View.INVISIBLE);
            leftHolder.tvName.setTextColor(Color.parseColor("#333333"));
            leftHolder.itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        // The listener captures the position this row was bound at. Every change redraws all rows,
        // so each row is bound again with its listener.
        leftHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already highlighted does nothing, so the right side is
                // not reset without a change.
                if (position == mCurrentPosition) {
                    return;
                }
                mCurrentPosition = position;
                notifyDataSetChanged();
                // The children list of the tapped category goes to the right adapter's reset. The
                // listener is called only after that, so it sees the new children in place.
                mRightAdapter.reset(getItem(position).getChildren());
                if (mOnLeftPosition != null) {
                    mOnLeftPosition.onPosition(position);
                }
            }
        });
    }

    private class LeftHolder extends RecyclerView.ViewHolder {
        View vIndicator;
        TextView tvName;

        private LeftHolder(View view) {
            super(view);
            vIndicator = view.findViewById(R.id.v_indicator);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Told the position of the parent category that became current.
     */
    public interface onLeftPosition {
        void onPosition(int currentPosition);
    }
}
