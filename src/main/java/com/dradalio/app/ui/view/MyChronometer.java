package com.dradalio.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * A chronometer whose running state the caller sets through {@link #started} and applies with
 * {@link #updateRunning()}.
 */
public class MyChronometer extends Chronometer {

    public boolean started;

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Runs the count while {@link #started} is set, stops it otherwise. */
    public void updateRunning() {
        if (started) {
            start();
        } else {
            stop();
        }
    }
}
