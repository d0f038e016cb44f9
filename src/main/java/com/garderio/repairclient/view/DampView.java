/*
 * onTouchEvent tracks the pull: ACTION_DOWN records startY, and the first downward MOVE while
 * scrolled to the top starts a pull, saving the header's measured height and its layout height.
 * Later MOVEs set the header to the saved height plus the damped travel, and UP or CANCEL animates
 * it back. While a pull is in progress, MOVE events are consumed, so the ScrollView does not
 * scroll at the same time. Without a header every touch goes straight to ScrollView.
 */
package com.garderio.repairclient.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * A ScrollView whose header (set with setRelativeLayout) stretches when the content is pulled down
 * at the top, with resistance, and springs back on release. Reports its scroll position to a
 * listener.
 */
public class DampView extends ScrollView {

    /** Share of the finger's travel that the header grows by. */
    private static final float DAMPING = 0.4f;

    private RelativeLayout header;
    /**
     * Measured pixel height when the pull started; the stretch is added to it and the spring-back
     * ends at it.
     */
    private int headerHeight;
    /** The header's layout height before the pull (may be wrap_content), restored after it. */
    private int headerLayoutHeight;
    private float startY;
    private boolean pulling;
    private ScrollViewListener scrollViewListener;

    public DampView(Context context) {
        super(context);
    }

    public DampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DampView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The header view that stretches on pull.
     */
    public void setRelativeLayout(RelativeLayout header) {
        this.header = header;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // Passes every scroll change on, including changes that come from flings and
            // programmatic scrolls.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    // While the content is scrolled down, startY keeps following the finger, so a
                    // pull counts only the travel made after the top is reached.
                    if (getScrollY() == 0 && ev.getY() > startY) {
                        pulling = true;
                        headerHeight = header.getHeight();
                        headerLayoutHeight = header.getLayoutParams().height;
                        // Moving startY to the point where the pull begins makes the stretch start
                        // from zero instead of jumping by the travel since ACTION_DOWN.
                        startY = ev.getY();
                    } else {
                        if (getScrollY() > 0) {
                            startY = ev.getY();
                        }
                        break;
                    }
                }
                float distance = ev.getY() - startY;
                // Moving back to or above the start ends the pull, restores the saved layout
                // height and hands the event to the ScrollView.
                if (distance <= 0) {
                    setHeaderHeight(headerLayoutHeight);
                    pulling = false;
                    break;
                }
                // Example: a 300 px header pulled 100 px becomes 300 + (int) (100 * 0.4) = 340 px.
                setHeaderHeight(headerHeight + (int) (distance * DAMPING));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    springBack();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }

    private void springBack() {
        // Animates from the current stretched height down to the saved measured height over 200
        // ms.
        ValueAnimator animator = ValueAnimator.ofInt(header.getHeight(), headerHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // On the last frame the saved layout value (such as wrap_content) is restored in
                // place of a fixed pixel height, so the header can still resize with its content.
                if (animation.getAnimatedFraction() >= 1f) {
                    setHeaderHeight(headerLayoutHeight);
                } else {
                    setHeaderHeight((Integer) animation.getAnimatedValue());
                }
            }
        });
        animator.start();
    }

    public interface ScrollViewListener {
        void onScrollChanged(DampView bounceScrollView, int x, int y, int oldx, int oldy);
    }
}
