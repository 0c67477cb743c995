package header;

import android.view.View;

/**
 * Refresh header contract; resetHeader relies on reset, stop2 and finish2.
 */
public interface Header {
    void onRefresh();

    void finish2();

    void reset();

    void stop2();

    void setBackground2(int res);

    View getContentView();
}
