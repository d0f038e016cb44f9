/*
 * Builds a FrameLayout that holds a RecyclerView and a vertical bar of letters along its right
 * edge. onDatasChanged copies the adapter's items, sorts them by index letter and then by Chinese
 * collation, and flattens them into rows, where a String letter starts each group. It also records
 * the row of each letter, so that touching that letter in the bar scrolls the list there.
 * RowAdapter turns the rows into title or content views through the IndexableAdapter and passes
 * content taps on to its listener. setAdapter has to be called before onDatasChanged can run,
 * because onDatasChanged reads the adapter's items.
 */
package com.garderio.repairclient.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.icu.text.Transliterator;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A list of items grouped under their first letters (pinyin for Chinese names, "#" for the rest,
 * last), with a letter bar on the right: touching a letter scrolls to its group.
 */
public class IndexableLayout extends FrameLayout {

    /**
     * The group for names that do not start with A–Z; the sort always places it after every
     * letter.
     */
    private static final String OTHER = "#";

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final LinearLayout letterBar;
    /** Rows in order: a String is a letter header, anything else an item. */
    private final List<Object> rows = new ArrayList<>();
    /**
     * letters and letterPositions run in step: for the items "Apple", "Avocado" and "Berry", rows
     * is [A, Apple, Avocado, B, Berry], letters is [A, B] and letterPositions is [0, 3].
     */
    private final List<String> letters = new ArrayList<>();
    private final List<Integer> letterPositions = new ArrayList<>();
    private IndexableAdapter<? extends IndexableEntity> adapter;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        letterBar = new LinearLayout(context);
        letterBar.setOrientation(LinearLayout.VERTICAL);
        letterBar.setGravity(Gravity.CENTER);
        letterBar.setPadding(dp(4), dp(4), dp(4), dp(4));
        addView(letterBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        // Every touch on the bar scrolls, including drag moves; returning true keeps the drag's
        // later events coming to this listener.
        letterBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollToLetterAt(event.getY());
                return true;
            }
        });
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        // Attaches first so that later setDatas calls rebuild this layout; the build after it
        // fills rows and the letter bar for the first time.
        recyclerView.setAdapter(new RowAdapter<>(adapter));
        onDatasChanged();
    }

    void onDatasChanged() {
        rows.clear();
        letters.clear();
        letterPositions.clear();
        // Sorts a copy, so the adapter's own list keeps its order.
        List<IndexableEntity> items = new ArrayList<IndexableEntity>(adapter.getDatas());
        // Orders names that share a letter; Chinese collation keeps Han names in a stable order
        // within their group.
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(items, new Comparator<IndexableEntity>() {
            @Override
            public int compare(IndexableEntity a, IndexableEntity b) {
                String la = indexLetter(a.getFieldIndexBy());
                String lb = indexLetter(b.getFieldIndexBy());
                if (!la.equals(lb)) {
                    // "#" compares greater than any letter, so its group comes last.
                    if (OTHER.equals(la)) {
                        return 1;
                    }
                    if (OTHER.equals(lb)) {
                        return -1;
                    }
                    // Both letters are single A–Z strings here, so compareTo gives alphabetical
                    // order.
                    return la.compareTo(lb);
                }
                // String.valueOf turns a null name into "null", so the collator is never passed
                // null.
                return collator.compare(String.valueOf(a.getFieldIndexBy()), String.valueOf(b.getFieldIndexBy()));
            }
        });
        for (IndexableEntity item : items) {
            String letter = indexLetter(item.getFieldIndexBy());
            // Because the items are sorted, a change of letter starts a new group, and its
            // header's row index is rows.size() at that moment.
            if (letters.isEmpty() || !letters.get(letters.size() - 1).equals(letter)) {
                letters.add(letter);
                letterPositions.add(rows.size());
                rows.add(letter);
            }
            rows.add(item);
        }
        // The bar is rebuilt from scratch, one 20dp-wide TextView per letter present, so letters
        // that have no items do not appear.
        letterBar.removeAllViews();
        for (String letter : letters) {
            TextView tv = new TextView(getContext());
            tv.setText(letter);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setGravity(Gravity.CENTER);
            letterBar.addView(tv, new LinearLayout.LayoutParams(dp(20), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Maps the touch height linearly over the span of the letters. Example: 26 letters spanning
     * 520 px from the first letter's top, with a touch 130 px below it, gives 130 / 520 * 26 =
     * 6.5, so index 6, the seventh letter.
     */
    private void scrollToLetterAt(float y) {
        int count = letterBar.getChildCount();
        if (count == 0) {
            return;
        }
        View first = letterBar.getChildAt(0);
        View last = letterBar.getChildAt(count - 1);
        float top = first.getTop();
        float height = last.getBottom() - top;
        // A zero height before layout would divide by zero, so the index falls back to 0.
        int index = height <= 0 ? 0 : (int) ((y - top) / height * count);
        // Clamped, so touches above the first letter or below the last one pick the first or last
        // letter.
        index = Math.max(0, Math.min(count - 1, index));
        layoutManager.scrollToPositionWithOffset(letterPositions.get(index), 0);
    }

    /**
     * "A".."Z" from the first character (its pinyin for a Chinese one), else "#".
     */
    private static String indexLetter(String name) {
        // A null or empty name goes to "#".
        if (name == null || name.isEmpty()) {
            return OTHER;
        }
        String first = name.substring(0, 1);
        // android.icu's Transliterator exists only from Android 10 (Q); on older versions a
        // Chinese character stays as it is and falls into "#".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            first = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(first);
        }
        // A transliteration that gives an empty string maps to a space, which then lands in "#".
        char c = first.isEmpty() ? ' ' : Character.toUpperCase(first.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : OTHER;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Shows the shared rows list, so it reflects whatever onDatasChanged built last.
     */
    private class RowAdapter<T extends IndexableEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_TITLE = 0;
        private static final int TYPE_CONTENT = 1;

        private final IndexableAdapter<T> indexableAdapter;

        RowAdapter(IndexableAdapter<T> indexableAdapter) {
            this.indexableAdapter = indexableAdapter;
        }

        @Override
        public int getItemViewType(int position) {
            // A String row is a letter header, and any other row is an item.
            return rows.get(position) instanceof String ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return indexableAdapter.onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = indexableAdapter.onCreateContentViewHolder(parent);
            // Set once when the holder is created; the position is read at tap time, so a recycled
            // holder reports the row it is showing now.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                @SuppressWarnings("unchecked")
                public void onClick(View v) {
                    int position = holder.getBindingAdapterPosition();
                    IndexableAdapter.OnItemContentClickListener<T> listener = indexableAdapter.getOnItemContentClickListener();
                    // The position is NO_POSITION while the holder's row is being removed or
                    // redrawn, and such a tap is dropped.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        // Content rows hold only items taken from the adapter's list of T, so this
                        // unchecked cast matches the row type.
                        listener.onItemClick(v, (T) rows.get(position));
                    }
                }
            });
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof String) {
                indexableAdapter.onBindTitleViewHolder(holder, (String) row);
            } else {
                indexableAdapter.onBindContentViewHolder(holder, (T) row);
            }
        }
    }
}
