/*
 * Callback with one no-argument method, onComplete, that returns nothing.
 */
package pay.report;

public interface ReportCallback {
    void onComplete();
}
