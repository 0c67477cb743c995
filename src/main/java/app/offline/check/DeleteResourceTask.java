/*
 * Deletes the named offline resource projects. For each id it looks the project up in the stored
 * resource config, removes its folder and the folder's .zip, then removes the project through
 * OfflineManager.store. Ids with no stored project are only logged. Any exception ends the loop
 * and is logged, and the task still returns kotlin.Unit.INSTANCE.
 */
package app.offline.check;

import com.dradalio.app.sns.feature.offline_resource.model.Project;
import com.dradalio.app.sns.feature.offline_resource.model.ResourceConfig;

import app.ipc.ExceptionMessageKt;
import app.logging.FileUtilsKt;
import app.logging.LogFacade;
import app.logging.WebViewPathsKt;
import app.offline.OfflineManager;

import java.util.List;


/**
 * 删除资源配置
 */
public final class DeleteResourceTask implements Task2 {

    /**
     * Stored as passed, not copied, and walked in order by run.
     */
    public final List<String> projectIds;

    public DeleteResourceTask(List<String> projectIds) {
        this.projectIds = projectIds;
    }

    @Override
    public Object run(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        Throwable err = null;
        try {
            LogFacade.INSTANCE.getLogger().info("offline-resource:DeleteResourceTask",
                    "run, projectIds:" + this.projectIds);
            for (String projectId : this.projectIds) {
                // The config is loaded again for each id rather than once for the whole list.
                ResourceConfig currentConfig = OfflineManager.store.loadLocalResourceConfig();
                Project localTargetProject = null;
                if (currentConfig != null) {
                    List<Project> projects = currentConfig.getProjects();
                    if (projects != null) {
                        for (Project p : projects) {
                            if (kotlin.jvm.internal.Intrinsics.areEqual(p.getId(), projectId)) {
                                // The scan does not stop at the first match, so if several entries
                                // share the id, the last one is the one deleted.
                                localTargetProject = p;
                            }
                        }
                    }
                }
                if (localTargetProject != null) {
                    String folder = WebViewPathsKt.getResourcePath(localTargetProject.getType(), localTargetProject.getFullMD5() != null
                            ? localTargetProject.getFullMD5() : "");
                    // The folder path is built the same way ClearTask checks it, and both the
                    // folder and its .zip sibling are removed before the config entry.
                    FileUtilsKt.deletePath(folder);
                    FileUtilsKt.deletePath(folder + ".zip");
                    OfflineManager.store.removeResourceProject(localTargetProject);
                } else {
                    LogFacade.INSTANCE.getLogger().warn("offline-resource:DeleteResourceTask",
                            "localResourceConfig is not contains this project, projectId:" + projectId);
                }
            }
        } catch (Throwable e) {
            err = e;
        }
        if (err != null) {
            LogFacade.INSTANCE.getLogger().exception("offline-resource:DeleteResourceTask",
                    ExceptionMessageKt.appendMessage(err, new StringBuilder("error:")), err);
        }
        return kotlin.Unit.INSTANCE;
    }
}
