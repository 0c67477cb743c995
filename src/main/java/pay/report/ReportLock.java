package pay.report;

/**
 * The monitor that PayHelper holds while it writes a pay report.
 */
public final class ReportLock {
    private ReportLock() {
    }
}
