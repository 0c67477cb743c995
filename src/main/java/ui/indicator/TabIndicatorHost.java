/*
 * Read-only access to a tab indicator's current position, its page count and whether it has tabs.
 */
package ui.indicator;

public interface TabIndicatorHost {
    int getCurrentPosition();

    int getPageCount();

    boolean hasTabs();
}
