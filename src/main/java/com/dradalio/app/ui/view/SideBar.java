package com.dradalio.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.databinding.ObservableField;

/**
 * Side bar whose current word the pop-up layout view_side_bar_pop shows (SideBarBinding). Only the
 * member that binding reads is here; no screen of this source places a SideBar or sets its word.
 */
public class SideBar extends View {

    private final ObservableField<String> showWord = new ObservableField<>();

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableField<String> getShowWord() {
        return showWord;
    }
}
