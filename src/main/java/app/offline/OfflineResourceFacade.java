/*
 * Public entry for the SSR offline cache. It checks that OfflineManager is ready, starts
 * background cache tasks, and reports the cache state of a page address. Addresses are looked up
 * first among processed projects in OfflineConfigCenter, then among pending ones.
 */
package app.offline;

import com.dradalio.app.sns.feature.offline_resource.model.CacheStatus;
import com.dradalio.app.sns.feature.offline_resource.model.SSRConfig;
import com.dradalio.app.sns.feature.offline_resource.model.SSRProject;

import offline.resource.fetch.SSRFetchListener;
import app.offline.resource.ResourceInfo;
import app.coroutine.util.CoroutineUtilsKt;
import app.util.PayUtilsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.List;

public final class OfflineResourceFacade {

    /**
     * Every public method here calls this first, so any use before initialisation throws
     * IllegalStateException.
     */
    public final void checkInitialized() {
        if (!OfflineManager.isReady) {
            throw new IllegalStateException("must call OfflineResourceClient.init() first");
        }
    }

    /**
     * 触发缓存任务
     *
     * @param web      页面（项目）地址
     * @param callback 任务回调
     */
    public final void launchCacheTask(String web, SSRFetchListener callback) {
        // Returns before the task runs; the result reaches the caller only through callback.
        checkInitialized();
        // 非阻塞
        CoroutineUtilsKt.launchWithDefaults(OfflineManager.resourceScope, null, null,
                SsrCheckCoroutineKt.ssrCheckCoroutine(web, callback), 3, null);
    }

    /**
     * 获取缓存项目信息
     *
     * @param web 页面（项目）地址
     * @return 缓存信息
     */
    public final ResourceInfo getSsrCacheItem(String web) {
        checkInitialized();
        ResourceInfo resInfo = null;
        OfflineConfigCenter store = OfflineManager.store;
        // An empty index triggers a load. If the loaded config has no project with a web value,
        // the index stays empty and each later call re-enters the load, which returns early.
        if (store.ssrProjectsByWeb.isEmpty()) {
            store.loadLocalSsrConfig();
        }
        // 已处理的项目
        SSRProject project = store.ssrProjectsByWeb.get(web);
        if (project != null) {
            String projectPath = PayUtilsKt.buildProjectPath(project);
            // For example, a filesDir of /files and a project path a/b give the cache path
            // /files/webview/ssr_index/a/b.
            String cacheRootPath = new File(OfflineManager.INSTANCE.getContext().getFilesDir().getAbsolutePath() + "/webview/ssr_index").getAbsolutePath();
            String cachePath = cacheRootPath + File.separator + projectPath;
            boolean isCached = false;
            try {
                File indexFile = new File(cachePath);
                isCached = indexFile.exists();
            } catch (Exception e) {
            }
            // Null id and web become "". The status is CACHED or NO_CACHE depending only on
            // whether the index file exists.
            resInfo = new ResourceInfo(project.getId() != null ? project.getId() : "",
                    project.getUTime(),
                    "",
                    project.getWeb() != null ? project.getWeb() : ""
                    , isCached ? CacheStatus.CACHED : CacheStatus.NO_CACHE, 6, cachePath);
        } else {
            // The first pending project whose web equals the address is reported as PENDING_CACHE
            // with an empty path.
            SSRConfig config = store.loadPendingSsrConfig();
            List<SSRProject> pendingProjects;
            if (config != null && (pendingProjects = config.getProjects()) != null) {
                for (SSRProject pendingProject : pendingProjects) {
                    if (Intrinsics.areEqual(pendingProject.getWeb(), web)) {
                        resInfo = new ResourceInfo(pendingProject.getId() != null ? pendingProject.getId() : "",
                                pendingProject.getUTime(),
                                "",
                                pendingProject.getWeb() != null ? pendingProject.getWeb() : ""
                                , CacheStatus.PENDING_CACHE, 6, "");
                        break;
                    }
                }
            }
        }
        // Null means the address is in neither the processed index nor the pending list.
        return resInfo;
    }

    public static final OfflineResourceFacade INSTANCE = new OfflineResourceFacade();
}
