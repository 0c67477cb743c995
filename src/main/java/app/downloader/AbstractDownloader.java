/*
 * Abstract base for download tasks; passes its callback and download database straight to
 * DownloadTaskBase.
 */
package app.downloader;

import com.dradalio.app.sns.feature.downloader.db.DownloadDatabase;

import download.DownloadTaskBase;
import download.TaskCallback;

public abstract class AbstractDownloader extends DownloadTaskBase {
  public AbstractDownloader(TaskCallback callback, DownloadDatabase database) {
    super(callback, database);
  }
}
