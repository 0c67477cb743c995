/*
 * Keeps the tab row in step with the pager by handing the previous and the new page index to
 * updateTabSelection.
 */
package app.ui.panel;

import androidx.viewpager.widget.ViewPager;

public class PanelPageChangeListener implements ViewPager.OnPageChangeListener {

    public final ExtensionPanel panel;

    public PanelPageChangeListener(ExtensionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // selectedIndex must be read before the next line overwrites it, or the old tab's
        // highlight would never be cleared. It starts at 0, matching the initial highlight.
        this.panel.updateTabSelection(this.panel.selectedIndex, position);
        this.panel.selectedIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
