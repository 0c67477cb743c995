/*
 * Callbacks for fetching an SSR project: start, success, and error with its cause.
 */
package offline.resource.fetch;

import com.dradalio.app.sns.feature.offline_resource.model.SSRProject;

public interface SSRFetchListener {

    public void onStart(SSRProject ssrProject);

    public void onSuccess(SSRProject ssrProject);

    public void onError(SSRProject data, Throwable error);

}
