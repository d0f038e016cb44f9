/*
 * Draws each recharge option as one item_recharge_money cell that shows its amount followed by 元.
 * A cell whose selected flag is set is painted red with white text; any other cell is light grey
 * with dark text. The adapter only reads the flag, so whoever changes the selection on the beans
 * must also redraw the list for the colours to follow.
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
import com.garderio.repairclient.bean.RechargeBean;

/**
 * 充值金额: the recharge options in a grid; the selected one is drawn in the accent colour.
 */
public class RechargeMAdapter extends BaseRecyclerAdapter<RechargeBean.BalanceBean> {

    public RechargeMAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new MoneyHolder(mInflater.inflate(R.layout.item_recharge_money, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, RechargeBean.BalanceBean item, int position) {
        MoneyHolder moneyHolder = (MoneyHolder) holder;
        moneyHolder.tvMoney.setText(item.getIn_money() + "元");
        // Both branches set both colours because holders are reused; without the else branch, a
        // recycled cell could stay red after its option is deselected.
        if (item.isSelected()) {
            moneyHolder.tvMoney.setBackgroundColor(Color.parseColor("#E84445"));
            moneyHolder.tvMoney.setTextColor(Color.WHITE);
        } else {
            moneyHolder.tvMoney.setBackgroundColor(Color.parseColor("#f5f5f5"));
            moneyHolder.tvMoney.setTextColor(Color.parseColor("#333333"));
        }
    }

    private class MoneyHolder extends RecyclerView.ViewHolder {
        TextView tvMoney;

        private MoneyHolder(View view) {
            super(view);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
        }
    }
}
