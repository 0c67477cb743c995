package analytics;

/**
 * Receives the errors of the stat-log store (AppHost.config.errorHandler).
 */
public interface ALResult {
    void handle(Throwable e);
}
