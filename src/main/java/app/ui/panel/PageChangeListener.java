/*
 * Keeps EmojiPanel's currentPage and dot indicator in step with the pager.
 */
package app.ui.panel;

import androidx.viewpager2.widget.ViewPager2;

public class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final EmojiPanel panel;

    public PageChangeListener(EmojiPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPageSelected(int position) {
        // The old currentPage must be read before it is overwritten, so the previous dot can be
        // cleared.
        panel.updateIndicator(panel.currentPage, position);
        panel.currentPage = position;
    }
}
