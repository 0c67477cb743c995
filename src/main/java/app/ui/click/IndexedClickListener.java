package app.ui.click;

import android.view.View;

/**
 * a [View.OnClickListener] that additionally holds onto a callback and an index
 * for which item this listener is bound to. when the click event gets called, it
 * calls back to the callback with the index, and it's up to the callback to determine the
 * proper action to take.
 */

public final class IndexedClickListener implements View.OnClickListener {
    public final Callback2 callback;
    /**
     * Fixed at construction, so a rebound view needs a new listener to report a different index.
     */
    public final int index;

    public IndexedClickListener(Callback2 callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Passes the stored index, not any position read from the view.
        callback.onItemClick(index, view);
    }

    public interface Callback2 {
        void onItemClick(int position, View v);
    }
}
