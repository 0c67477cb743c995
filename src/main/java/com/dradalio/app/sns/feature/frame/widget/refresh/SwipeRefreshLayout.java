/*
 * Turns a downward drag on the content into a refresh. onInterceptTouchEvent claims the gesture
 * only when the content cannot scroll further up and the finger has moved down past the touch
 * slop. onTouchEvent then moves the content at half the finger's speed through moveContent, which
 * keeps contentTop and percent up to date. On release, percent decides between startRefresh,
 * rollback or a return to IDLE. Before starting an animation, the code sets startOffset and
 * startPercent, and onLayout puts the content back at contentTop, so a pull survives relayouts.
 */
package com.dradalio.app.sns.feature.frame.widget.refresh;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import app.config5.GlobalConfig;

import refresh.ContentResetAnimation;
import refresh.DefaultSwipeHeader;
import refresh.ResetAnimationListener;
import refresh.RollbackAnimation;
import refresh.StateListener;
import refresh.SwipeHeader;

/**
 * Pull-to-refresh container. Its one child is the content; the header (the configured one, else a
 * DefaultSwipeHeader; setSwipeHeader replaces it) sits above it. Pulling the content down past refreshOffset and
 * letting go starts a refresh: the content settles at refreshOffset and the OnRefreshListener is
 * called; finishRefresh rolls the content back to the top.
 */
public class SwipeRefreshLayout extends ViewGroup {

    /** Height of the refresh band, 64 dp. */
    public static int headerHeight = (int) (64 * Resources.getSystem().getDisplayMetrics().density);

    /** Listener called when a refresh starts. */
    public interface OnRefreshListener {
        void onRefresh(SwipeRefreshLayout layout);
    }

    /**
     * The content moves half as far as the finger: a 100 px drag moves it 50 px.
     */
    private static final float DRAG_RATE = 0.5F;
    /**
     * Length in milliseconds of both the settle-to-refresh animation and the roll-back animation.
     */
    private static final long ANIMATION_DURATION = 300L;

    /**
     * Found by ensureContent at the first measure or layout, then kept.
     */
    public View contentView;
    public SwipeHeader swipeHeader;
    /** Content top while refreshing. */
    public int refreshOffset = headerHeight;
    /** Content top when an animation starts. */
    public int startOffset;
    /** Content top after the last move. */
    public int contentTop;
    /** Pull progress: content top / refreshOffset. */
    public float percent;
    /** percent when an animation starts. */
    public float startPercent;
    /**
     * Set by rollback; while it is true, touches are ignored and onAnimationEnd does not report
     * IDLE.
     */
    public boolean resetting;

    /**
     * Set by startRefresh and cleared by finishRefresh; while it is true, touches are ignored and
     * setRefreshing(true) does nothing.
     */
    private boolean refreshing;
    /**
     * True once the current gesture has actually pulled; only then does the release start a
     * refresh or a roll-back.
     */
    private boolean dragging;
    /**
     * The y of the last move, used as the base of each move's delta; downY is where the gesture
     * began and is used for the slop check.
     */
    private float lastY;
    private float downY;
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private StateListener stateListener;
    private SwipeRefresh.State state = SwipeRefresh.State.IDLE;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header comes from GlobalConfig.frameConfig.viewFactory when that gives one.
        View header = GlobalConfig.frameConfig == null || GlobalConfig.frameConfig.viewFactory == null
            ? null : GlobalConfig.frameConfig.viewFactory.invoke(context);
        // A factory view that is not a SwipeHeader is dropped, and a DefaultSwipeHeader is used
        // instead.
        setSwipeHeader(header instanceof SwipeHeader ? (SwipeHeader) header : new DefaultSwipeHeader(context, null, 0, 4));
    }

    public final View getContentView() {
        return contentView;
    }

    public final SwipeHeader getSwipeHeader() {
        return swipeHeader;
    }

    /** Puts header in place of the current one. */
    public final void setSwipeHeader(SwipeHeader header) {
        // Removing the old header keeps a single header child; ensureContent treats any other
        // child as the content.
        if (swipeHeader != null) {
            removeView(swipeHeader);
        }
        swipeHeader = header;
        // At index 0 the header is drawn first, so the content is drawn over it and hides it until
        // it slides down.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public final void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    private void setState(SwipeRefresh.State newState) {
        // Repeats are not reported, so a PULLING set on every move reaches the listener once per
        // pull.
        if (state == newState) {
            return;
        }
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChanged(newState);
        }
    }

    /** Shows (or ends) a refresh; with notify, the OnRefreshListener is called when it starts. */
    public final void setRefreshing(boolean refresh, boolean notify) {
        if (refresh) {
            // Ignored while a refresh runs or before a content child has been found.
            if (refreshing || contentView == null) {
                return;
            }
            startRefresh(notify);
        } else {
            finishRefresh();
        }
    }

    /** setRefreshing once the layout has been laid out. */
    public final void postRefresh(final boolean refresh, final boolean notify) {
        post(() -> setRefreshing(refresh, notify));
    }

    /** Ends a refresh: the content rolls back to the top. */
    public final void finishRefresh() {
        // Also ends a pull still in progress (state PULLING); in any other state it does nothing.
        if (!refreshing && state != SwipeRefresh.State.PULLING) {
            return;
        }
        refreshing = false;
        rollback();
    }

    /** Moves the content by offset pixels and lets the header follow. */
    public final void moveContent(int offset, boolean fromUser) {
        if (contentView == null || offset == 0) {
            return;
        }
        // offsetTopAndBottom shifts the view without a layout pass, so contentTop is recorded for
        // onLayout to keep the same place.
        contentView.offsetTopAndBottom(offset);
        swipeHeader.onPull(offset);
        // Measured from the top padding: a padding of 8 and a content top of 72 give 64.
        contentTop = contentView.getTop() - getPaddingTop();
        // Calls with fromUser false leave percent and the header's style as they are.
        if (fromUser) {
            // With refreshOffset 128, a contentTop of 96 gives 0.75 and PULL, while 128 gives 1.0
            // and RELEASE; the zero check avoids an infinite or NaN percent.
            percent = refreshOffset == 0 ? 0F : (float) contentTop / refreshOffset;
            swipeHeader.percent = percent;
            swipeHeader.updateUiStyle(percent >= 1F ? SwipeRefresh.UiStyle.RELEASE : SwipeRefresh.UiStyle.PULL);
        }
        invalidate();
    }

    private void startRefresh(boolean notify) {
        refreshing = true;
        setState(SwipeRefresh.State.REFRESHING);
        swipeHeader.updateUiStyle(SwipeRefresh.UiStyle.REFRESHING);
        // The settle animation starts from where the content is now: released at 160 with
        // refreshOffset 128, startPercent is 1.25.
        startOffset = contentView.getTop();
        startPercent = refreshOffset == 0 ? 0F : (float) startOffset / refreshOffset;
        Animation animation = new ContentResetAnimation(this);
        animation.setDuration(ANIMATION_DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        // Dropping any running animation leaves only one animation moving the content.
        clearAnimation();
        startAnimation(animation);
        // The listener is called right after the animation starts, not when it ends.
        if (notify && refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void rollback() {
        setState(SwipeRefresh.State.RESETTING);
        resetting = true;
        startOffset = contentView == null ? 0 : contentView.getTop();
        // Starts from the last percent set by a user move.
        startPercent = percent;
        Animation animation = new RollbackAnimation(this);
        animation.setDuration(ANIMATION_DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new ResetAnimationListener(this));
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        // After the settle animation, refreshing is still true, so the state stays REFRESHING;
        // IDLE is reported only once both flags are clear.
        if (!refreshing && !resetting) {
            setState(SwipeRefresh.State.IDLE);
        }
    }

    private boolean canChildScrollUp() {
        // Direction -1 asks about scrolling toward the top; true means the content is not at its
        // top, so the gesture is left to it.
        return contentView != null && contentView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || resetting || contentView == null || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement past the slop counts; lastY is reset here so the first
                // pulled delta does not include the slop.
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || resetting || contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // Returning true keeps the moves coming when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                // The cast truncates toward zero: a 3 px finger move gives 1 px.
                int delta = (int) ((y - lastY) * DRAG_RATE);
                lastY = y;
                // The content never goes above its resting top.
                if (contentView.getTop() + delta < 0) {
                    // For example, with the top at 20 and a delta of -30, the delta becomes -20
                    // and the content stops at 0.
                    delta = -contentView.getTop();
                }
                if (delta != 0) {
                    dragging = true;
                    setState(SwipeRefresh.State.PULLING);
                    moveContent(delta, true);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // percent comes from the last move, so letting go at or beyond refreshOffset
                    // refreshes and calls the listener.
                    if (percent >= 1F) {
                        startRefresh(true);
                    } else if (contentView.getTop() > 0) {
                        rollback();
                    } else {
                        setState(SwipeRefresh.State.IDLE);
                    }
                }
                return true;
            default:
                // Other actions, such as extra pointers, are consumed.
                return true;
        }
    }

    private void ensureContent() {
        if (contentView != null) {
            return;
        }
        // The first child that is not the header becomes the content; children added later do not
        // replace it.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != swipeHeader) {
                contentView = child;
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureContent();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (contentView != null) {
            // The content fills the padded area exactly.
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The header is measured with the layout's own specs, so it takes its WRAP_CONTENT height.
        measureChild(swipeHeader, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureContent();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // The header stays pinned at the top padding; the content slides down to reveal it.
        swipeHeader.layout(left, top, left + swipeHeader.getMeasuredWidth(), top + swipeHeader.getMeasuredHeight());
        if (contentView != null) {
            // contentTop keeps a pull or refresh offset across relayouts and is 0 at rest.
            int contentOffset = contentTop;
            contentView.layout(left, top + contentOffset, left + contentView.getMeasuredWidth(),
                top + contentOffset + contentView.getMeasuredHeight());
        }
    }
}
