/*
 * Wraps a content view, usually a RecyclerView found anywhere among its children, and adds a
 * centred spinner at the top. A downward drag that starts while the content is at its top is taken
 * from the child and moves the content by half the finger distance. Released past 64dp, it keeps
 * the spinner and calls onRefreshing. A scroll listener on the RecyclerView calls onLoadMore when
 * a downward scroll reaches the end. The refreshing and loading flags keep the two from
 * overlapping or firing twice; onComplete clears both and is needed before the next one.
 */
package com.garderio.repairclient.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pull-to-refresh container around a RecyclerView: pulling the list down from its top past a
 * threshold shows a spinner and calls onRefreshing; scrolling the list to its end calls
 * onLoadMore while more can be loaded. The caller ends either with onComplete.
 */
public class RecyclerRefreshLayout extends FrameLayout {

    /**
     * The content moves half as far as the finger, so reaching triggerDistance takes twice that
     * pull.
     */
    private static final float DRAG_RATE = 0.5f;

    private final ProgressBar progressBar;
    private final int touchSlop;
    /**
     * 64dp of content offset, which is 128dp of finger travel, starts a refresh.
     */
    private final int triggerDistance;
    private RecyclerView recyclerView;
    private SuperRefreshLayoutListener listener;
    private boolean refreshing;
    private boolean loading;
    /**
     * True by default; turn it off when there is nothing more to load.
     */
    private boolean canLoadMore = true;
    /**
     * Reset when a drag starts, so the offset begins at zero instead of jumping by the touch slop.
     */
    private float downY;
    private boolean dragging;
    private float dragOffset;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = dp(64);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(dp(36), dp(36), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = dp(12);
        // The spinner is added before any inflated children, so showSpinner must bring it to the
        // front.
        addView(progressBar, lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up on inflation, on attach and when the listener is set, since the RecyclerView
        // may not exist yet at the earlier points. The null check keeps the scroll listener from
        // being added twice.
        findRecyclerView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findRecyclerView();
    }

    public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
        this.listener = listener;
        findRecyclerView();
    }

    /**
     * Tints the spinner with the first of the colours.
     */
    public void setColorSchemeResources(int... colorResIds) {
        // An empty call leaves the spinner's tint unchanged.
        if (colorResIds.length > 0) {
            progressBar.setIndeterminateTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorResIds[0])));
        }
    }

    /**
     * Shows or hides the refresh spinner; it doesn't call the listener.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        showSpinner(refreshing);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * Ends a refresh or a load-more.
     */
    public void onComplete() {
        refreshing = false;
        // Clearing both flags lets the next refresh drag and load-more through again.
        loading = false;
        showSpinner(false);
    }

    private void showSpinner(boolean show) {
        if (show) {
            progressBar.setVisibility(VISIBLE);
            progressBar.bringToFront();
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    private void findRecyclerView() {
        if (recyclerView != null) {
            return;
        }
        // Takes the first RecyclerView in depth-first order over the children.
        recyclerView = findRecyclerView(this);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    // Only a downward scroll that can't go further down counts, so scrolling back
                    // up from the end doesn't load.
                    if (dy > 0 && !rv.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    private static RecyclerView findRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void loadMore() {
        // Blocked while refreshing or already loading, so repeated scroll callbacks at the end
        // call onLoadMore once until onComplete.
        if (canLoadMore && !refreshing && !loading && listener != null) {
            loading = true;
            listener.onLoadMore();
        }
    }

    private boolean canChildScrollUp() {
        if (recyclerView != null) {
            // Without a RecyclerView, any non-spinner child that can still scroll up blocks the
            // pull.
            return recyclerView.canScrollVertically(-1);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != progressBar && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The view moved with the drag: the RecyclerView, else the first child that isn't the spinner.
     */
    private View content() {
        if (recyclerView != null) {
            return recyclerView;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != progressBar) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a pull qualifies, returning true takes the rest of the gesture from the child;
        // until then the child scrolls normally. A pull qualifies when it is more than the touch
        // slop downward, the content is at its top, no refresh runs and a listener exists.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && listener != null
                        && ev.getY() - downY > touchSlop && !canChildScrollUp()) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claims the gesture when no child took the down, so later moves arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (!refreshing && listener != null
                            && ev.getY() - downY > touchSlop && !canChildScrollUp()) {
                        dragging = true;
                        downY = ev.getY();
                    }
                    return true;
                }
                // Half the finger travel, capped to 0..2×triggerDistance; e.g. 160dp down gives
                // 80dp, past the 64dp trigger, and any pull over 256dp stays at 128dp.
                dragOffset = Math.max(0, Math.min((ev.getY() - downY) * DRAG_RATE, triggerDistance * 2));
                View content = content();
                if (content != null) {
                    content.setTranslationY(dragOffset);
                }
                // The spinner appears as soon as the content moves, before the trigger is reached.
                showSpinner(dragOffset > 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    View view = content();
                    if (view != null) {
                        view.animate().translationY(0).setDuration(200).start();
                    }
                    // A cancelled gesture never refreshes, even past the trigger; starting a
                    // refresh also drops any pending load-more state.
                    if (dragOffset >= triggerDistance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        setRefreshing(true);
                        loading = false;
                        listener.onRefreshing();
                    } else {
                        // Below the trigger the spinner stays only if a refresh was already
                        // running.
                        showSpinner(refreshing);
                    }
                    dragOffset = 0;
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public interface SuperRefreshLayoutListener {
        void onRefreshing();

        void onLoadMore();
    }
}
