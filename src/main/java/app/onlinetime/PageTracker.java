/*
 * Reports a page_show event for a page with a non-empty name. For a tracked page it also stores a
 * name as OnlineTimeTracker's current page: the page's own name, or its simple class name when
 * that name is null or empty. For example, a page named "" is stored under its class name and
 * reports no event.
 */
package app.onlinetime;

import app.upload2.EventReporter;

public final class PageTracker {
    public static void recordPage(PageTrackable myPage) {
        String pageName = myPage.getPageName();
        if (pageName != null && pageName.length() != 0) {
            String name = myPage.getPageName();
            if (name.length() != 0) {
                EventReporter.INSTANCE.reportBuilder("page_show", new PageParamsFiller(name));
            }
        } else {
            pageName = myPage.getClass().getSimpleName();
        }
        if (myPage.shouldTrack()) {
            OnlineTimeTracker.pageName = pageName;
        }
    }
}
