package ui.edittext2;

import android.view.View;

import text2.CallbackHolder;

/**
 * Hands each long click of the bound view to the holder's callback, which answers whether the
 * click was consumed. A null holder leaves long clicks unconsumed.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final CallbackHolder holder;

    public LongClickHandler(CallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        if (holder == null || holder.getCallback() == null) {
            return false;
        }
        return Boolean.TRUE.equals(holder.getCallback().invoke(view));
    }
}
