package com.garderio.repairclient.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the app's list adapters: it keeps the items, creates and binds the rows through
 * onCreateDefaultViewHolder/onBindDefaultViewHolder and reports row clicks. In the ONLY_FOOTER
 * mode one more row follows the items, made by onCreateFooterViewHolder (BaseLoadRecyclerAdapter).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mode whose rows are the items followed by a footer row; mode 0 has the items only.
     */
    protected static final int ONLY_FOOTER = 1;

    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_FOOTER = -1;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mItems;
    private final int mMode;
    private onItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context context, int mode) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mItems = new ArrayList<>();
        mMode = mode;
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    /**
     * Whether the footer row follows the items now.
     */
    protected boolean hasFooter() {
        return mMode == ONLY_FOOTER;
    }

    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        throw new IllegalStateException("no footer row");
    }

    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }

    @Override
    public int getItemCount() {
        return mItems.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasFooter() && position == mItems.size() ? VIEW_TYPE_FOOTER : VIEW_TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent);
        }
        final RecyclerView.ViewHolder holder = onCreateDefaultViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION && position < mItems.size()) {
                    mOnItemClickListener.onItemClick(position, getItemId(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_FOOTER) {
            onBindFooterViewHolder(holder);
        } else {
            onBindDefaultViewHolder(holder, mItems.get(position), position);
        }
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Every item loaded so far, in row order.
     */
    public List<T> getItems() {
        return mItems;
    }

    /**
     * Appends the items; a null list adds nothing.
     */
    public void addAll(List<T> items) {
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the items with the given ones.
     */
    public void reset(List<T> items) {
        mItems.clear();
        addAll(items);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(int position, long itemId);
    }
}
