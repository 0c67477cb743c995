/*
 * Scrolls a list of texts around a middle slot and settles on whole items. totalScrollY is the
 * pixel offset from initPosition. Drags change it, and onDraw and getCurrentItem turn it into
 * indexes, wrapping them when isLoop is set and clamping them otherwise. A touch that ends without
 * a fling starts smoothScroll, whose snap task repeats on a single background thread, and
 * detaching shuts that thread down.
 */
package com.evroren.app.date_select.pickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.picker.WheelFlingListener;
import app.wheel.scroll.WheelMessageHandler;
import app.wheel.scroll.WheelSmoothScrollTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A vertical wheel of texts. Dragging or flinging scrolls it; once it settles on an item the
 * index of the item in the middle is reported to {@link #onItemSelectedListener}.
 */
public class WheelView extends View {

    public enum ACTION {
        FLING, DRAG
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /** Items drawn above and below the middle one. */
    public static final int HALF_VISIBLE_COUNT = 3;

    /**
     * onAttachedToWindow replaces this executor after a detach has shut it down, since a shut-down
     * executor refuses new tasks.
     */
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> future;
    public final Handler handler;
    public final GestureDetector gestureDetector;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnItemSelectedListener onItemSelectedListener;
    public List<?> items = new ArrayList<>();
    public boolean isLoop;
    public int initPosition;
    /** Scroll distance from the item at initPosition, in pixels. */
    public volatile float totalScrollY;
    public float itemHeight;
    public float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new WheelMessageHandler(this);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(18 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = 40 * density;
    }

    public void setItems(List<?> items, int initPosition) {
        cancelScrollTask();
        this.items = items == null ? new ArrayList<>() : items;
        // Clamped to the list: with 10 items, 12 becomes 9, and an empty list gives 0.
        this.initPosition = Math.max(0, Math.min(initPosition, Math.max(0, this.items.size() - 1)));
        totalScrollY = 0f;
        invalidate();
    }

    /**
     * Returns the WheelMessageHandler rather than the view's own handler, so anything that asks
     * the view for its handler posts to that one.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return items.size();
    }

    /** Index of the item in the middle of the wheel. */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return -1;
        }
        // Rounds to the nearest item: with itemHeight 40 and totalScrollY 55, 1.375 rounds to 1,
        // giving the item after initPosition; when looping with 5 items, an index of -2 becomes 3.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    public void cancelScrollTask() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** Scrolls the rest of the way to the nearest item, then reports it. */
    public void smoothScroll(ACTION action) {
        cancelScrollTask();
        // The offset past the last item boundary, kept in [0, itemHeight) even for negative
        // scrolls: -10 with itemHeight 40 gives 30.
        float rest = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        // Moves forward when rest is past the halfway point and back otherwise: rest 30 gives +10
        // and rest 15 gives -15; the cast drops any fraction.
        int distance = (int) (rest > itemHeight / 2f ? itemHeight - rest : -rest);
        // Runs at once and then 10 ms after each run ends, on the executor's thread rather than
        // the UI thread.
        future = executor.scheduleWithFixedDelay(new WheelSmoothScrollTask(this, distance), 0L, 10L, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector first; when it reports the final lift as
        // handled, the snap below is skipped.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelScrollTask();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += lastY - event.getY();
                lastY = event.getY();
                if (!isLoop) {
                    // Without looping, the offset stays between the first and last items: with
                    // initPosition 2, 10 items and itemHeight 40, it is held within -80 to 280.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                if (!flung) {
                    smoothScroll(ACTION.DRAG);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Seven items tall, the middle one and three on each side; resolveSize lets an exact
        // parent size win and caps the height at an at-most size.
        int height = (int) (itemHeight * (HALF_VISIBLE_COUNT * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Index of the item at or above the middle; floor keeps this right for negative offsets,
        // so -10 / 40 gives -1 rather than 0.
        int first = initPosition + (int) Math.floor(totalScrollY / itemHeight);
        float centerY = getHeight() / 2f;
        float textOffset = (paint.descent() + paint.ascent()) / 2f;
        // Three items above first and four below it, the extra one filling the gap while the wheel
        // rests between rows.
        for (int i = first - HALF_VISIBLE_COUNT; i <= first + HALF_VISIBLE_COUNT + 1; i++) {
            int index = isLoop ? ((i % count) + count) % count : i;
            if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + (i - initPosition) * itemHeight - totalScrollY;
            // Only the item within half a row of the centre is drawn black.
            boolean middle = Math.abs(y - centerY) < itemHeight / 2f;
            paint.setColor(middle ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(items.get(index)), getWidth() / 2f, y - textOffset, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelScrollTask();
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }
}
