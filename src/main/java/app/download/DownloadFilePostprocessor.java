package app.download;

import java.io.File;

/**
 * 下载文件后置处理器
 */
public interface DownloadFilePostprocessor {

    /**
     * 后置处理下载文件
     *
     * @return 返回处理完成之后的文件
     */
    File postprocess(String taskKey, TaskInfo taskInfo, File file);
}
