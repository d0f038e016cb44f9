/*
 * Binds the user's messages into rows showing title, time and content, with blank fields shown as
 * empty text. An edit-mode flag decides whether each row also shows a check icon, and the icon's
 * image follows the selection flag held on each MessageInfo. Changing the mode redraws every row.
 */
package com.garderio.repairclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garderio.repairclient.R;
import com.garderio.repairclient.base.BaseLoadRecyclerAdapter;
import com.garderio.repairclient.bean.MessageInfo;
import com.garderio.repairclient.utils.StringUtils;

/**
 * 我的消息: one message per row. In edit mode (1) each row shows whether it is selected.
 */
public class MessageAdapter extends BaseLoadRecyclerAdapter<MessageInfo> {

    /**
     * Only this value shows the check icons. Any other mode value hides them.
     */
    private static final int MODE_EDIT = 1;

    /**
     * Starts at 0, so rows first appear without check icons until setEditMode(1) is called.
     */
    private int mEditMode;

    public MessageAdapter(Context context) {
        super(context);
    }

    /**
     * Redraws every row so that all check icons appear or hide together.
     */
    public void setEditMode(int editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(mInflater.inflate(R.layout.item_message, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, MessageInfo item, int position) {
        MessageHolder messageHolder = (MessageHolder) holder;
        // Blank fields become empty strings, so a recycled row never keeps another message's text.
        messageHolder.tvTitle.setText(StringUtils.isBlank(item.getTitle()) ? "" : item.getTitle());
        messageHolder.tvTime.setText(StringUtils.isBlank(item.getAdd_time()) ? "" : item.getAdd_time());
        messageHolder.tvContent.setText(StringUtils.isBlank(item.getContent()) ? "" : item.getContent());
        if (mEditMode == MODE_EDIT) {
            messageHolder.imgCheck.setVisibility(View.VISIBLE);
            // Selection lives on each MessageInfo rather than in the adapter, so a toggled flag
            // shows only after that row is bound again.
            messageHolder.imgCheck.setImageResource(item.isSelect()
                    ? R.mipmap.message_dele_icon_selected : R.mipmap.message_dele_icon_normal);
        } else {
            // GONE rather than INVISIBLE, so outside edit mode the icon takes no space in the row.
            messageHolder.imgCheck.setVisibility(View.GONE);
        }
    }

    private class MessageHolder extends RecyclerView.ViewHolder {
        ImageView imgCheck;
        TextView tvTitle;
        TextView tvTime;
        TextView tvContent;

        private MessageHolder(View view) {
            super(view);
            imgCheck = (ImageView) view.findViewById(R.id.img_check);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
