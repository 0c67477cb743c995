/*
 * Deletes the named SSR projects: each id is looked up with findSsrProjectById, its folder under
 * filesDir/webview/ssr_index is deleted, and then the project is removed from the store. Unknown
 * ids are logged and skipped.
 */
package app.offline.check;

import com.dradalio.app.sns.feature.offline_resource.model.SSRProject;

import app.ipc.ExceptionMessageKt;
import app.logging.FileUtilsKt;
import app.logging.LogFacade;
import app.offline.OfflineManager;
import app.util.PayUtilsKt;

import java.io.File;
import java.util.List;


/**
 * 删除SSR资源配置
 */
public final class DeleteSSRTask implements Task2 {

    /**
     * Stored as passed and walked in order by run.
     */
    public final List<String> projectIds;

    public DeleteSSRTask(List<String> projectIds) {
        this.projectIds = projectIds;
    }


    /**
     * Any exception stops the remaining ids. It is logged, not rethrown, and kotlin.Unit.INSTANCE is returned.
     */
    @Override
    public Object run(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        Throwable err = null;
        try {
            LogFacade.INSTANCE.getLogger().info("offline-resource:DeleteSSRTask", "projectId:" + this.projectIds);
            for (String projectId : this.projectIds) {
                // 判断本地SSR配置是否存在
                SSRProject ssrProject = OfflineManager.store.findSsrProjectById(projectId);
                if (ssrProject != null) {

                    String buildProjectPath = PayUtilsKt.buildProjectPath(ssrProject);
                    // The folder is filesDir + "/webview/ssr_index" + separator +
                    // buildProjectPath, the layout ClearTask sweeps; no .zip sibling is deleted
                    // here.
                    FileUtilsKt.deletePath(new File(OfflineManager.INSTANCE.getContext().getFilesDir().getAbsolutePath() + "/webview/ssr_index").getAbsolutePath() + File.separator + buildProjectPath);
                    // The config entry is removed only after the folder deletion call returns; if
                    // deletePath throws, the entry stays and later ids are skipped.
                    OfflineManager.store.removeSsrProject(ssrProject);
                } else {
                    LogFacade.INSTANCE.getLogger().warn("offline-resource:DeleteSSRTask",
                            "localSSRProject is not contains this project, projectId:" + projectId);
                }
            }
        } catch (Throwable e) {
            err = e;
        }
        if (err != null) {
            LogFacade.INSTANCE.getLogger().exception("offline-resource:DeleteSSRTask",
                    ExceptionMessageKt.appendMessage(err, new StringBuilder("error:")), err);
        }
        return kotlin.Unit.INSTANCE;
    }
}
