/*
 * Scrolls an IconPageIndicator so that a given tab view sits in its centre, then clears the
 * indicator's pendingScrollTask field.
 */
package ui.indicator;

import android.view.View;

import com.dradalio.app.sns.feature.frame.widget.viewpager.indicator.IconPageIndicator;

public final class ScrollToTabRunnable implements Runnable {
    public final IconPageIndicator indicator;
    public final View tab;

    public ScrollToTabRunnable(IconPageIndicator iconPageIndicator, View view) {
        this.indicator = iconPageIndicator;
        this.tab = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IconPageIndicator host = this.indicator;
        // Scroll so that the tab ends up centred in the indicator
        int left = this.tab.getLeft() - ((host.getWidth() - this.tab.getWidth()) / 2);
        // For a 500-wide host and a 100-wide tab at left 300, x is 300 minus 200, which is 100.
        host.smoothScrollTo(left, 0);
        host.pendingScrollTask = null;
    }
}
