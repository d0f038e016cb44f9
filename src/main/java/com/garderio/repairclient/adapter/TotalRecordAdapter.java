/*
 * Lists points records, one item_total_record row each, with the remark, the time and the signed
 * score. It extends BaseLoadRecyclerAdapter, so a load-more footer may follow the records, and the
 * footer's state is set by whoever pages the data in.
 */
package com.garderio.repairclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garderio.repairclient.R;
import com.garderio.repairclient.base.BaseLoadRecyclerAdapter;
import com.garderio.repairclient.bean.PointList;
import com.garderio.repairclient.utils.StringUtils;

/**
 * 积分明细: one points record per row with why, when and the points (+ earned, - spent).
 */
public class TotalRecordAdapter extends BaseLoadRecyclerAdapter<PointList> {

    public TotalRecordAdapter(Context context) {
        // No mode is passed here because the load adapter always asks its base for the footer
        // mode.
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(mInflater.inflate(R.layout.item_total_record, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, PointList item, int position) {
        RecordHolder recordHolder = (RecordHolder) holder;
        // A blank remark or time is shown as empty text instead.
        recordHolder.tvRemark.setText(StringUtils.isBlank(item.getRemark()) ? "" : item.getRemark());
        recordHolder.tvTime.setText(StringUtils.isBlank(item.getAdd_time()) ? "" : item.getAdd_time());
        // Only positive scores get a plus sign, since negatives already carry their minus: 5 shows
        // as +5, -3 as -3, and 0 as 0.
        recordHolder.tvScore.setText(item.getScore() > 0 ? "+" + item.getScore() : "" + item.getScore());
    }

    private class RecordHolder extends RecyclerView.ViewHolder {
        TextView tvRemark;
        TextView tvTime;
        TextView tvScore;

        private RecordHolder(View view) {
            super(view);
            tvRemark = (TextView) view.findViewById(R.id.tv_record_remark);
            tvTime = (TextView) view.findViewById(R.id.tv_record_time);
            tvScore = (TextView) view.findViewById(R.id.tv_record_score);
        }
    }
}
