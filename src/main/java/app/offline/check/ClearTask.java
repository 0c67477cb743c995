/*
 * Reconciles offline resource and SSR files on disk with the configs held by OfflineManager.store,
 * in both directions. run first deletes each child of the resource directories for types 1, 2 and
 * 3, and each child of filesDir/webview/ssr_index, that no config entry points to. It then drops
 * config entries whose folder no longer exists and saves each config back. Each step reloads its
 * config itself, so no state passes between steps. The config passes hold the store's resourceLock
 * or ssrLock across load, edit and save; the file passes read configs without a lock.
 */
package app.offline.check;

import com.dradalio.app.sns.feature.offline_resource.model.Project;
import com.dradalio.app.sns.feature.offline_resource.model.ResourceConfig;
import com.dradalio.app.sns.feature.offline_resource.model.SSRConfig;
import com.dradalio.app.sns.feature.offline_resource.model.SSRProject;

import app.ipc.ExceptionMessageKt;
import app.logging.FileUtilsKt;
import app.logging.LogFacade;
import app.logging.WebViewPathsKt;
import app.offline.OfflineManager;
import app.util.PayUtilsKt;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;


// 清理无效资源任务
public final class ClearTask implements Task2 {

    /**
     * Runs the cleanup steps in order. The first exception skips the remaining steps, is logged
     * and is not rethrown, so the caller always gets kotlin.Unit.INSTANCE back.
     */
    @Override
    public Object run(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        LogFacade.INSTANCE.getLogger().info("offline-resource:ClearTask", "run");
        Throwable err = null;
        try {
            // 清理无效的Resource资源
            clearResourceFiles(1);
            // Each call sweeps one type's directory and counts as owners only the config entries
            // whose getType() equals that argument.
            clearResourceFiles(2);
            clearResourceFiles(3);

            // 清理无效的Resource配置
            clearResourceConfigs();

            // 清理无效ssrIndex资源
            clearSSRFiles();

            // 清理无效的SSR配置
            clearSSRConfigs();
        } catch (Throwable e) {
            err = e;
        }
        if (err != null) {
            LogFacade.INSTANCE.getLogger().exception("offline-resource:ClearTask",
                    ExceptionMessageKt.appendMessage(err, new StringBuilder("error:")), err);
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * 和本地资源进行比较
     */
    public final void clearResourceConfigs() {
        Lock lock = OfflineManager.store.resourceLock;
        // The lock spans load, edit and save, so another holder of resourceLock cannot write
        // between them; the unlock in finally also runs on the early returns below.
        lock.lock();
        try {
            ResourceConfig resourceConfig = OfflineManager.store.loadLocalResourceConfig();
            // With no config, or a config without a project list, nothing is saved.
            if (resourceConfig == null) {
                return;
            }

            List<Project> projects = resourceConfig.getProjects();
            if (projects == null) {
                return;
            }
            Iterator<Project> iterator = projects.iterator();
            while (iterator.hasNext()) {
                Project p = iterator.next();
                // A null fullMD5 is replaced with an empty string before the folder path is built
                // for the project's type.
                String folder = WebViewPathsKt.getResourcePath(p.getType(), p.getFullMD5() != null
                        ? p.getFullMD5() : "");
                boolean exists = false;
                try {
                    // If exists() throws, exists stays false, so the entry is treated as missing
                    // and removed.
                    exists = new File(folder).exists();
                } catch (Exception ignored) {
                }
                if (!exists) {
                    // Removing through the iterator lets the list change while it is walked
                    // without a ConcurrentModificationException.
                    iterator.remove();
                    LogFacade.INSTANCE.getLogger().warn("offline-resource:ClearTask",
                            "delete resource config" + ":" + p.getId());
                }
            }
            // Saved even when no entry was removed.
            OfflineManager.store.saveLocalResourceConfig(resourceConfig);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 清理无效的本地目录
     *
     * @param type 资源类型
     */
    public final void clearResourceFiles(int type) {
        // Each type has its own root; a missing root, a plain file in its place, or an empty or
        // unreadable listing leaves nothing to sweep.
        File rootDir = WebViewPathsKt.getResourceDir(type);
        if (!rootDir.exists()) {
            return;
        }
        if (!rootDir.isDirectory()) {
            return;
        }
        File[] children = rootDir.listFiles();
        if (children == null || children.length == 0) {
            return;
        }
        for (File child : children) {
            String fullMd5 = child.getName();
            // The name is cut at its first dot to get the fullMD5, so a folder and a sibling
            // archive such as abc and abc.zip both map to abc and are kept or deleted together.
            int pointIdx = fullMd5.indexOf(".");
            if (pointIdx != -1) {
                fullMd5 = fullMd5.substring(0, pointIdx);
            }
            // The config is reloaded for every child and no lock is taken, so each child is
            // compared with what is stored at that moment.
            ResourceConfig resourceConfig = OfflineManager.store.loadLocalResourceConfig();
            boolean listed = false;
            if (resourceConfig != null) {
                List<Project> entries = resourceConfig.getProjects();
                if (entries != null) {
                    for (Project entry : entries) {
                        // A child counts as listed only when one entry has both this type and this
                        // fullMD5; areEqual also accepts nulls.
                        if (entry.getType() == type && kotlin.jvm.internal.Intrinsics.areEqual(entry.getFullMD5(), fullMd5)) {
                            listed = true;
                            break;
                        }
                    }
                }
            }
            if (!listed) {
                // 真实删除逻辑
                FileUtilsKt.deleteFileOrDirectory(child);
                LogFacade.INSTANCE.getLogger().warn("offline-resource:ClearTask",
                        new StringBuilder("delete resource File:").append(child.getAbsolutePath())
                                .toString());
            }
        }
    }

    /**
     * 清理无效的SSR配置
     */
    public final void clearSSRConfigs() {
        Lock lock = OfflineManager.store.ssrLock;
        // Same locking as clearResourceConfigs: ssrLock spans load, prune and save and is released
        // in finally.
        lock.lock();
        try {
            SSRConfig ssrConfig = OfflineManager.store.loadLocalSsrConfig();
            if (ssrConfig == null) {
                return;
            }
            List<SSRProject> projects = ssrConfig.getProjects();
            if (projects == null) {
                return;
            }
            Iterator<SSRProject> iterator = projects.iterator();
            while (iterator.hasNext()) {
                SSRProject p = iterator.next();
                // Each entry's folder name comes from buildProjectPath, the same value
                // clearSSRFiles matches children against.
                String projectPath = PayUtilsKt.buildProjectPath(p);
                // The path is filesDir + "/webview/ssr_index" + separator + projectPath, the
                // same layout DeleteSSRTask deletes.
                String folder = new File(OfflineManager.INSTANCE.getContext().getFilesDir().getAbsolutePath()
                        + "/webview/ssr_index").getAbsolutePath() + File.separator + projectPath;
                boolean exists = false;
                try {
                    // An exception from exists() leaves exists false, so that entry is dropped.
                    exists = new File(folder).exists();
                } catch (Exception ignored) {
                }
                if (!exists) {
                    iterator.remove();
                    LogFacade.INSTANCE.getLogger().warn("offline-resource:ClearTask",
                            "delete ssr config" + ":" + p.getId());
                }
            }
            // The config is written back even if no entry was dropped.
            OfflineManager.store.saveLocalSsrConfig(ssrConfig);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 清理无效部署目录
     */
    public final void clearSSRFiles() {
        // Same root as clearSSRConfigs; unlike clearResourceFiles there is a single directory, not
        // one per type.
        File rootDir = new File(OfflineManager.INSTANCE.getContext().getFilesDir().getAbsolutePath()
                + "/webview/ssr_index");
        if (!rootDir.exists()) {
            return;
        }
        if (!rootDir.isDirectory()) {
            return;
        }
        File[] children = rootDir.listFiles();
        if (children == null || children.length == 0) {
            return;
        }
        for (File child : children) {
            String childPath = child.getName();
            boolean isExits = false;
            SSRConfig ssrConfig = OfflineManager.store.loadLocalSsrConfig();
            if (ssrConfig != null) {
                List<SSRProject> projects = ssrConfig.getProjects();
                if (projects != null) {
                    for (SSRProject p : projects) {
                        // The whole child name must equal buildProjectPath of some entry; no
                        // extension is cut off here.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(PayUtilsKt.buildProjectPath(p), childPath)) {
                            isExits = true;
                            break;
                        }
                    }
                }
            }
            if (!isExits) {
                // Unmatched children are deleted along with any contents.
                FileUtilsKt.deleteFileOrDirectory(child);
                LogFacade.INSTANCE.getLogger().warn("offline-resource:ClearTask",
                        new StringBuilder("delete ssr File:").append(child.getAbsolutePath())
                                .toString());
            }
        }
    }
}
