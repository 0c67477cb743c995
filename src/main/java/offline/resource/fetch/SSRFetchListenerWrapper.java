/*
 * Failure path of an SSR project fetch: it logs the error, passes it to the listener if one was
 * given, then removes the project id from the pending id list and the project from the offline
 * store's pending projects.
 */
package offline.resource.fetch;

import com.dradalio.app.sns.feature.offline_resource.model.SSRProject;

import java.util.List;

import app.logging.LogFacade;
import app.offline.OfflineConfigCenter;
import app.offline.OfflineManager;

/**
 * Wraps an SSR fetch listener and tracks pending project ids.
 */
public final class SSRFetchListenerWrapper {
    public final SSRFetchListener listener;
    public final List<String> pendingIds;

    public SSRFetchListenerWrapper(SSRFetchListener listener, List<String> list) {
        this.listener = listener;
        this.pendingIds = list;
    }

    public final void handleFailure(SSRProject ssrProject, Throwable th) {
        LogFacade.INSTANCE.getLogger().exception("SSRFetchListenerWrapper", "httpUrl is null, return.", th);
        SSRFetchListener listener = this.listener;
        if (listener != null) {
            listener.onError(ssrProject, th);
        }
        List<String> list = this.pendingIds;
        String id = ssrProject != null ? ssrProject.getId() : null;
        // A null project or id falls back to "" for the removal; only the first matching entry is
        // removed, and an absent id leaves the list unchanged.
        if (id == null) {
            id = "";
        }
        list.remove(id);
        OfflineConfigCenter offlineConfigCenter = OfflineManager.store;
        // The store is updated only when a project was given.
        if (ssrProject != null) {
            offlineConfigCenter.removePendingSsrProject(ssrProject);
        }
    }

}
