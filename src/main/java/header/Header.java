package header;

import android.view.View;

/**
 * Refresh header contract; resetHeader relies on reset, stop2 and finish2. An implementer gives
 * the content view and onRefresh; the other hooks do nothing unless overridden, and
 * setBackground2 sets the content view's background (HeaderKt.setBackground).
 */
public interface Header {
    void onRefresh();

    default void finish2() {
    }

    default void reset() {
    }

    default void stop2() {
    }

    default void setBackground2(int res) {
        HeaderKt.setBackground(this, res);
    }

    View getContentView();
}
