/*
 * Lists ChildrenType service items in activity_user_ordertc_item rows with unit price, row money,
 * quantity and image, plus a plus and a minus button. The buttons do not change the item; they
 * pass the bound position to the PlusReduceOnClickLisenter given to the constructor. Any change to
 * num or money, and the refresh that shows it, therefore happens outside this adapter. Each bind
 * also copies the item's price and increase_than into adapter fields.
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
import com.garderio.repairclient.utils.StringUtils;

public class UserOrderTCAdapter extends BaseRecyclerAdapter<ChildrenType> {

    /**
     * May be null; both click handlers check it before calling.
     */
    private PlusReduceOnClickLisenter plusReduceOnClickLisenter;
    /**
     * Holds the price of whichever row was bound last, because onBindDefaultViewHolder overwrites
     * it on every bind.
     */
    private double price;
    private double increase_than;//每增加几个，增加的价钱
    public UserOrderTCAdapter(Context context,PlusReduceOnClickLisenter plusReduceOnClickLisenter) {
        super(context, 0);
        this.plusReduceOnClickLisenter=plusReduceOnClickLisenter;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new UserOrderTCHolder(mInflater.inflate(R.layout.activity_user_ordertc_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ChildrenType item, final int position) {
        UserOrderTCHolder userOrderTCHolder = (UserOrderTCHolder) holder;
        userOrderTCHolder.tv_title.setText(StringUtils.isBlank(item.getType_name()) ? "" : item.getType_name());

        // price and increase_than belong to the whole adapter, so after scrolling they hold the
        // values of the most recently bound row, not of any one chosen row.
        price = item.getPrice();
        increase_than = item.getIncrease_than();
        userOrderTCHolder.tv_price.setText("￥" + StringUtils.doubleToString(price));
        // tv_price shows the unit price and tv_money shows the item's getSingMoney value, both
        // formatted by StringUtils.doubleToString.
        userOrderTCHolder.tv_money.setText("￥" + StringUtils.doubleToString(item.getSingMoney()));
        userOrderTCHolder.tv_num.setText(item.getNum() + "");
        String imgUrl = APIClient.host() + item.getType_img();
        Glide.with(mContext).load(imgUrl).into(userOrderTCHolder.img);


        // Listeners are set again on every bind, so a recycled view reports the position it was
        // last bound at rather than the position of its earlier row.
        userOrderTCHolder.tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (plusReduceOnClickLisenter!=null){
                    plusReduceOnClickLisenter.plus(position);

                }
            }
        });

        userOrderTCHolder.tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (plusReduceOnClickLisenter!=null){
                    plusReduceOnClickLisenter.reduce(position);

                }
            }
        });


    }

    private class UserOrderTCHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView  contactNameTV,tv_title, tv_price, tv_money, tv_jian, tv_num, tv_jia;

        private UserOrderTCHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_jian = itemView.findViewById(R.id.tv_jian);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_jia = itemView.findViewById(R.id.tv_jia);
            contactNameTV = itemView.findViewById(R.id.contactName);
        }

    }

    /**
     * 回调接口，判断当前是增加操作还是删减操作
     */
    public interface  PlusReduceOnClickLisenter{
        /**
         * Called from the plus button with the row's bound position.
         */
        void plus(int position);
        /**
         * Called from the minus button with the row's bound position.
         */
        void reduce(int position);
    }
}
