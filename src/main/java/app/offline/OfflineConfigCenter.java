/*
 * Keeps two kinds of offline configuration, resource and SSR, each as a done local copy and a
 * pending copy. Each copy is read once from OfflineKvStore, cached in a field, and written back on
 * every save. Each copy has its own ReentrantLock, and the local copies also keep an index from
 * web address to project that every load and save rebuilds. The check methods read the pending
 * copy. If it still holds projects they launch one task per project, or just wait; otherwise they
 * launch a task that fetches a new config. The remove methods delete one project by id and persist
 * the result.
 */
package app.offline;

import kotlin.collections.CollectionsKt;

import app.device.JsonUtils;
import app.device.KeyValueStore;
import app.logging.LogFacade;
import app.offline.check.ConfigTaskLauncher;
import app.offline.check.DeleteSSRTask;
import app.offline.check.FetchResourceConfigTask;
import app.offline.check.FetchSsrConfigTask;
import app.offline.check.ResourceCheckTask;
import app.offline.check.SsrIndexUpdateTask;
import app.offline2.OfflineKvStore;
import offline.resource.fetch.SSRFetchListenerWrapper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.dradalio.app.sns.feature.offline_resource.model.Extend;
import com.dradalio.app.sns.feature.offline_resource.model.Project;
import com.dradalio.app.sns.feature.offline_resource.model.ResourceConfig;
import com.dradalio.app.sns.feature.offline_resource.model.SSRConfig;
import com.dradalio.app.sns.feature.offline_resource.model.SSRProject;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 本地配置缓存的是已处理过的 config（done）。
 * 以及正在处理中的 config（pending）
 */
public final class OfflineConfigCenter {

    /**
     * Guards localConfig and resourceProjectsByWeb. It must be reentrant because
     * removeResourceProject holds it while calling the load and save methods, which lock it again.
     */
    public final ReentrantLock resourceLock;
    /**
     * Guards localSsrConfig and ssrProjectsByWeb, and is re-entered the same way by
     * removeSsrProject.
     */
    public final ReentrantLock ssrLock;

    /**
     * Guards pendingConfig; removePendingProject holds it across the nested load and save calls.
     */
    public final ReentrantLock pendingLock;

    /**
     * Guards pendingSsrConfig in the same nested way.
     */
    public final ReentrantLock pendingSsrLock;

    /**
     * Maps Extend.getWeb() to its project. Projects with no extend or a null web are left out, and
     * when two projects share a web value the later one in the list wins.
     */
    public ConcurrentHashMap<String, Project> resourceProjectsByWeb;
    /**
     * Filled only by loadLocalSsrConfig and saveLocalSsrConfig, yet OfflineResourceFacade reads it
     * directly.
     */
    public ConcurrentHashMap<String, SSRProject> ssrProjectsByWeb;

    /**
     * A null value means not loaded yet or absent from the store; while it stays null, every load
     * call reads the store again.
     */
    public ResourceConfig localConfig;
    public SSRConfig localSsrConfig;
    public ResourceConfig pendingConfig;
    public SSRConfig pendingSsrConfig;

    public OfflineConfigCenter() {
        resourceLock = new ReentrantLock();
        ssrLock = new ReentrantLock();

        pendingLock = new ReentrantLock();
        pendingSsrLock = new ReentrantLock();

        resourceProjectsByWeb = new ConcurrentHashMap<>();
        ssrProjectsByWeb = new ConcurrentHashMap<>();
    }

    /**
     * When the pending list is non-empty and isFetchResource is false, nothing is launched, so no
     * new fetch starts while pending work remains. When it is true, one ResourceCheckTask is
     * launched per pending project and no fetch is started. Only a null or empty pending list
     * leads to FetchResourceConfigTask.
     */
    public final void checkResourceConfig(boolean isFetchResource) {
        LogFacade.INSTANCE.getLogger().i("offline-resource:OfflineConfigCenter", "checkResourceConfig");
        ResourceConfig pendingConfig = loadPendingResourceConfig();
        List<Project> projects = null;
        if (pendingConfig != null) {
            projects = pendingConfig.getProjects();
        }
        // This is true for a null config, a null project list, or an empty list alike.
        boolean isEmpty = (projects == null) || projects.isEmpty();
        if (!isEmpty) {
            if (!isFetchResource) {
                LogFacade.INSTANCE.getLogger().w("offline-resource:OfflineConfigCenter", "handleResourcePendingProjects, isFetchResource false");
                return;
            }
            for (Project project : projects) {
                ConfigTaskLauncher.launch(new ResourceCheckTask(project, null));
            }
            LogFacade.INSTANCE.getLogger().w("offline-resource:OfflineConfigCenter", "checkResourceConfig, pendingProjects isNotEmpty, waiting for handle pending task.");
            return;
        }

        // 生成一个任务，开始更新配置
        ConfigTaskLauncher.launch(new FetchResourceConfigTask(isFetchResource));
    }

    /**
     * Uses the same gating as checkResourceConfig, but projects whose id is already in
     * OfflineManager.checkingIds are skipped. Pending deletes are handled only when there are
     * pending projects and isFetchSsr is true.
     */
    public final void checkSSRConfig(boolean isFetchSsr) {
        LogFacade.INSTANCE.getLogger().i("offline-resource:OfflineConfigCenter", "checkSSRConfig");
        SSRConfig pendingSsrConfig = loadPendingSsrConfig();
        Collection<SSRProject> projects = null;
        if (pendingSsrConfig != null) {
            projects = pendingSsrConfig.getProjects();
        }
        boolean isEmpty = (projects == null) || projects.isEmpty();
        if (!isEmpty) {
            if (isFetchSsr) {
                for (SSRProject project : projects) {
                    // 跳过正在检查中的项目
                    if (CollectionsKt.contains(OfflineManager.checkingIds, project.getId() != null ? project.getId() : "")) {
                        LogFacade.INSTANCE.getLogger().w("OfflineTaskManager", "it is checking ssr, project:" + project.getId());
                        continue;
                    }
                    // The id is registered before launch, so a repeat call made while the task
                    // runs skips this project. The same collection is handed to the listener
                    // wrapper.
                    OfflineManager.checkingIds.add(project.getId() != null ? project.getId() : "");
                    ConfigTaskLauncher.launch(new SsrIndexUpdateTask(project,
                            new SSRFetchListenerWrapper(null, OfflineManager.checkingIds)));
                }
                // Deletes are launched once per call, even when every project above was skipped.
                List<String> deletes = pendingSsrConfig.getDeletes();
                if (deletes != null) {
                    ConfigTaskLauncher.launch(new DeleteSSRTask(deletes));
                }
            }
            LogFacade.INSTANCE.getLogger().w("offline-resource:OfflineConfigCenter", "checkSSRConfig, pendingProjects isNotEmpty, waiting for handle pending task.");
            return;
        }

        // 生成一个任务，开始更新配置
        ConfigTaskLauncher.launch(new FetchSsrConfigTask(isFetchSsr));
    }

    /**
     * Loads lazily: the JSON under "local_resource_config" is parsed and the web index is rebuilt
     * under resourceLock. Later calls return the same cached object, so callers that mutate it,
     * like removeResourceProject, change the cache directly.
     */
    public final ResourceConfig loadLocalResourceConfig() {
        resourceLock.lock();
        try {
            if (localConfig == null) {
                String json = OfflineKvStore.INSTANCE.getString("local_resource_config", null);
                localConfig = json != null ? JsonUtils.fromJson(json, ResourceConfig.class) : null;
                // The index is cleared first so that entries from an earlier config do not survive
                // the rebuild.
                resourceProjectsByWeb.clear();
                ResourceConfig cfg = localConfig;
                List<Project> projects;
                if (cfg != null && (projects = cfg.getProjects()) != null) {
                    for (Project project : projects) {
                        Extend extend = project.getExtend();
                        String web = extend != null ? extend.getWeb() : null;
                        if (web != null)
                            resourceProjectsByWeb.put(web, project);
                    }
                }
            }
            return localConfig;
        } finally {
            resourceLock.unlock();
        }
    }

    /**
     * Works like loadLocalResourceConfig, using the key "local_resource_ssr_config" and each
     * project's own getWeb().
     */
    public final SSRConfig loadLocalSsrConfig() {
        ssrLock.lock();
        try {
            if (localSsrConfig == null) {
                String json = OfflineKvStore.INSTANCE.getString("local_resource_ssr_config", null);
                localSsrConfig = json != null ? JsonUtils.fromJson(json, SSRConfig.class) : null;
                ssrProjectsByWeb.clear();
                SSRConfig cfg = localSsrConfig;
                List<SSRProject> projects;
                if (cfg != null && (projects = cfg.getProjects()) != null) {
                    for (SSRProject project : projects) {
                        String web = project.getWeb();
                        if (web != null)
                            ssrProjectsByWeb.put(web, project);
                    }
                }
            }
            return localSsrConfig;
        } finally {
            ssrLock.unlock();
        }
    }

    /**
     * Scans the whole list without stopping, so if several projects share an id the last match is
     * returned. It returns null when nothing matches or there is no config. areEqual is null-safe,
     * so a null projectId matches a project with a null id.
     */
    public final SSRProject findSsrProjectById(String projectId) {
        SSRProject target = null;
        SSRConfig config = OfflineManager.store.loadLocalSsrConfig();
        List<SSRProject> projects;
        if (config != null && (projects = config.getProjects()) != null) {
            for (SSRProject project : projects) {
                if (Intrinsics.areEqual(project.getId(), projectId)) {
                    target = project;
                }
            }
        }
        return target;
    }

    /**
     * Loads the pending config lazily from "pending_handle_config"; no web index is kept for
     * pending projects.
     */
    public final ResourceConfig loadPendingResourceConfig() {
        pendingLock.lock();
        try {
            if (pendingConfig == null) {
                String json = OfflineKvStore.INSTANCE.getString("pending_handle_config", null);
                pendingConfig = json != null ? JsonUtils.fromJson(json, ResourceConfig.class) : null;
            }
            return pendingConfig;
        } finally {
            pendingLock.unlock();
        }
    }

    /**
     * Loads the pending SSR config lazily from "pending_handle_ssr_config", with no web index.
     */
    public final SSRConfig loadPendingSsrConfig() {
        pendingSsrLock.lock();
        try {
            if (pendingSsrConfig == null) {
                String json = OfflineKvStore.INSTANCE.getString("pending_handle_ssr_config", null);
                pendingSsrConfig = json != null ? JsonUtils.fromJson(json, SSRConfig.class) : null;
            }
            return pendingSsrConfig;
        } finally {
            pendingSsrLock.unlock();
        }
    }

    /**
     * Holds resourceLock across load, removal and save, so the read-modify-write cannot interleave
     * with other holders of that lock. Only the first project with a matching id is removed. The
     * config is saved even when nothing matched. The project list is changed in place, so it must
     * support iterator removal.
     */
    public final ConcurrentHashMap<String, Project> removeResourceProject(Project pendingProject) {
        resourceLock.lock();
        try {
            ResourceConfig config = loadLocalResourceConfig();
            List<Project> projects;
            if (config != null && (projects = config.getProjects()) != null) {
                Iterator<Project> iterator = projects.iterator();
                while (iterator.hasNext()) {
                    Project project = iterator.next();
                    if (Intrinsics.areEqual(project.getId(), pendingProject.getId())) {
                        iterator.remove();
                        break;
                    }
                }
            } else {
                // With no local config or project list, nothing is saved and null is returned
                // instead of the index.
                return null;
            }
            // save
            return saveLocalResourceConfig(config);
        } finally {
            resourceLock.unlock();
        }
    }

    /**
     * Works as removeResourceProject does, on the SSR config under ssrLock: it removes the first
     * id match, saves, and returns the live index. It returns null when there is nothing to remove
     * from.
     */
    public final ConcurrentHashMap<String, SSRProject> removeSsrProject(SSRProject pendingProject) {
        ssrLock.lock();
        try {
            SSRConfig config = loadLocalSsrConfig();
            List<SSRProject> projects;
            if (config != null && (projects = config.getProjects()) != null) {
                Iterator<SSRProject> iterator = projects.iterator();
                while (iterator.hasNext()) {
                    SSRProject project = iterator.next();
                    if (Intrinsics.areEqual(project.getId(), pendingProject.getId())) {
                        iterator.remove();
                        break;
                    }
                }
            } else {
                return null;
            }
            // save
            return saveLocalSsrConfig(config);
        } finally {
            ssrLock.unlock();
        }
    }

    /**
     * Returns null when there is no pending config or project list, otherwise Unit.INSTANCE
     * after persisting.
     */
    public final Unit removePendingProject(Project pendingProject) {
        // pendingLock is held across load, removal and save; the nested locks taken by those calls
        // are reentrant.
        pendingLock.lock();
        try {
            ResourceConfig pendingConfig = loadPendingResourceConfig();
            List<Project> projects;
            if (pendingConfig != null && (projects = pendingConfig.getProjects()) != null) {
                Iterator<Project> iterator = projects.iterator();
                while (iterator.hasNext()) {
                    Project project = iterator.next();
                    if (Intrinsics.areEqual(project.getId(), pendingProject.getId())) {
                        iterator.remove();
                        break;
                    }
                }
            } else {
                return null;
            }
            // save
            savePendingResourceConfig(pendingConfig);
        } finally {
            pendingLock.unlock();
        }
        // Reached only after the save has run; the null return above skips it.
        return Unit.INSTANCE;
    }

    /**
     * Removes the first pending SSR project with a matching id and persists the list. It returns
     * null when no pending SSR config or list exists, otherwise Unit.INSTANCE after saving.
     */
    public final Unit removePendingSsrProject(SSRProject pendingProject) {
        pendingSsrLock.lock();
        try {
            SSRConfig pendingConfig = loadPendingSsrConfig();
            List<SSRProject> projects;
            if (pendingConfig != null && (projects = pendingConfig.getProjects()) != null) {
                Iterator<SSRProject> iterator = projects.iterator();
                while (iterator.hasNext()) {
                    SSRProject project = iterator.next();
                    if (Intrinsics.areEqual(project.getId(), pendingProject.getId())) {
                        iterator.remove();
                        break;
                    }
                }
            } else {
                return null;
            }

            // save
            savePendingSsrConfig(pendingConfig);
        } finally {
            pendingSsrLock.unlock();
        }
        return Unit.INSTANCE;
    }

    /**
     * Replaces the cache, persists it, and rebuilds the index in one locked step. config must be
     * non-null because getProjects() is called on it directly.
     */
    public final ConcurrentHashMap<String, Project> saveLocalResourceConfig(ResourceConfig config) {
        resourceLock.lock();
        try {
            localConfig = config;
            OfflineKvStore.INSTANCE.put("local_resource_config", config);

            resourceProjectsByWeb.clear();
            List<Project> projects;
            if ((projects = config.getProjects()) != null) {
                for (Project project : projects) {
                    Extend extend = project.getExtend();
                    String web = extend != null ? extend.getWeb() : null;
                    if (web != null)
                        resourceProjectsByWeb.put(web, project);
                }
            }

            // The shared field itself is returned, so callers see later rebuilds as well.
            return resourceProjectsByWeb;
        } finally {
            resourceLock.unlock();
        }
    }

    /**
     * Replaces and persists the SSR cache, then rebuilds ssrProjectsByWeb. The null check on
     * localSsrConfig means a null config leaves the index empty instead of failing.
     */
    public final ConcurrentHashMap<String, SSRProject> saveLocalSsrConfig(SSRConfig config) {
        ssrLock.lock();
        try {
            localSsrConfig = config;
            OfflineKvStore.INSTANCE.put("local_resource_ssr_config", config);

            ssrProjectsByWeb.clear();
            List<SSRProject> projects;
            if (localSsrConfig != null && (projects = localSsrConfig.getProjects()) != null) {
                for (SSRProject project : projects) {
                    String web = project.getWeb();
                    if (web != null)
                        ssrProjectsByWeb.put(web, project);
                }
            }
            return ssrProjectsByWeb;
        } finally {
            ssrLock.unlock();
        }
    }

    /**
     * Sets the cache and persists it under one lock; there is no index to rebuild.
     */
    public final void savePendingResourceConfig(ResourceConfig config) {
        pendingLock.lock();
        try {
            pendingConfig = config;
            OfflineKvStore.INSTANCE.put("pending_handle_config", config);
        } finally {
            pendingLock.unlock();
        }
    }

    /**
     * Sets the pending SSR cache and persists it under one lock.
     */
    public final void savePendingSsrConfig(SSRConfig config) {
        pendingSsrLock.lock();
        try {
            pendingSsrConfig = config;
            OfflineKvStore.INSTANCE.put("pending_handle_ssr_config", config);
        } finally {
            pendingSsrLock.unlock();
        }
    }
}
