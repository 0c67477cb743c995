/*
 * Static helpers for Header: empty state hooks, a reset that runs the header's reset, then stop2,
 * then finish2, and a background setter that skips headers lacking a content view.
 */
package header;

import android.view.View;

public final class HeaderKt {

    public static void onIdle(final Header header) {
    }

    public static void onPulling(final Header header) {
    }

    public static void onRefreshing(final Header header) {
    }

    public static void resetHeader(final Header resetHeader) {
        resetHeader.reset();
        resetHeader.stop2();
        resetHeader.finish2();
    }


    public static void setBackground(Header header, int res){
        View contentView = header.getContentView();
        if (contentView != null) {
            contentView.setBackgroundResource(res);
        }
    }
}
