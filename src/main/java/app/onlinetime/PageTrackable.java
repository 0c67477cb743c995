/*
 * Contract for a page that supplies a name and says whether PageTracker should record it for
 * online-time tracking.
 */
package app.onlinetime;

public interface PageTrackable {
    void recordPage();

    boolean shouldTrack();

    String getPageName();
}
