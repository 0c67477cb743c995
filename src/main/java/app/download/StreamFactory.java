package app.download;

import com.dradalio.app.sns.feature.downloader.stream.DownloadStream;

/**
 * Decides for each DownloadUrl whether this factory handles it. resolveName and createStream are
 * meant for urls where accepts returns true.
 */
public interface StreamFactory {

    /**
     * 指定 key 是否使用本 Provider 生产
     *
     * @param downloadUrl 下载地址参数
     * @return true 使用本 Provider 生产 DataSource
     */
    boolean accepts(DownloadUrl downloadUrl);

    /**
     * 文件名
     */
    String resolveName(DownloadUrl downloadUrl);

    DownloadStream createStream(
            String taskKey,
            DownloadUrl downloadUrl,
            long offset,
            long contentLength
    );
}
