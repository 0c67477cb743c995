/*
 * Declares how a task key string is produced from a DownloadUrl.
 */
package app.download;

public interface TaskKeyFactory {
    String createKey(DownloadUrl downloadUrl);
}
