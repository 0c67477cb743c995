package ui.edittext2;

import android.view.View;

import text2.StringCallbackHolder;

/**
 * Hands each focus change of the bound view to the holder's callback, as (view, hasFocus). A null
 * holder leaves focus changes unhandled.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final StringCallbackHolder holder;

    public FocusChangeListener(StringCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (holder != null && holder.getCallback() != null) {
            holder.getCallback().invoke(view, hasFocus);
        }
    }
}
