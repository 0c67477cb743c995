/*
 * ConstraintLayout that intercepts every touch event before its children see it, and reports each
 * event as handled so none passes on to views beneath it.
 */
package com.dradalio.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 无法穿透的布局，拦截底层的touch
 */
public class InterceptLayout extends ConstraintLayout {

    public InterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base handler still runs, but true is returned whatever it reports.
        super.onTouchEvent(event);
        return true;
    }
}
