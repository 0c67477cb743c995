package com.dradalio.app.ui.view.swipeCard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import app.swipe.card.CardSwipeListener;
import app.swipe.card.TopCardRemover;

import com.dradalio.app.model.UserInfo;

/**
 * A stack of cards, one per adapter item, the first item on top. The top card follows a
 * horizontal drag; let go far enough to the right it is liked, to the left passed, and it leaves
 * the stack (TopCardRemover); otherwise it springs back.
 */
public class CardContainer extends FrameLayout {

    public ListAdapter adapter;
    public View topView;
    public CardSwipeListener cardSwipeListener;
    /** Cards taken off the top so far; the top card shows adapter item removedCount. */
    public int removedCount;
    public final int touchSlop;
    public float downX;
    public boolean dragging;

    public CardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(CardSwipeListener listener) {
        this.cardSwipeListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        removedCount = 0;
        // Added bottom first, so the last child (drawn on top) is item 0.
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            addView(adapter.getView(i, null, this));
        }
        topView = getChildAt(getChildCount() - 1);
        updateTopCard();
    }

    /** Brings the top card to its resting place, ready to be dragged. */
    public void updateTopCard() {
        if (topView != null) {
            topView.setTranslationX(0f);
            topView.setRotation(0f);
        }
    }

    /** The removed card's view has left the stack. */
    public void onCardRemoved() {
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && topView != null
                && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (topView == null) {
            return false;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                topView.setTranslationX(dx);
                topView.setRotation(15f * dx / Math.max(1, getWidth()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 3f) {
                    swipeTop(dx > 0);
                } else {
                    topView.animate().translationX(0f).rotation(0f).setDuration(200L);
                }
                return true;
            default:
                return false;
        }
    }

    /** Reports the top card as liked or passed and takes it off the stack. */
    public void swipeTop(boolean like) {
        UserInfo info = adapter != null && removedCount < adapter.getCount()
                ? (UserInfo) adapter.getItem(removedCount) : null;
        if (cardSwipeListener != null) {
            if (like) {
                cardSwipeListener.onCardSwiped(info, 0);
            } else {
                cardSwipeListener.onCardDismissed(info, 0);
            }
        }
        new TopCardRemover(this).invoke();
    }
}
