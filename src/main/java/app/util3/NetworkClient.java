/*
 * Holds two static Android handles and passes two network requests on to API interfaces obtained
 * from ApiServiceFactory. The Context constructor fills the shared ConnectivityManager, and
 * getMainHandler creates the main-thread Handler on first use. The request methods build nothing
 * themselves: each looks up its service and returns that service's Flow unchanged.
 */
package app.util3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import app.api.ApiServiceFactory;

import com.dradalio.app.model.setting.FeedbackEntry;
import com.dradalio.app.net.api.MiscApi;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;

import kotlinx.coroutines.flow.Flow;



import app.net.service.InterviewApi;

public class NetworkClient {
    public static volatile Handler mainHandler;
    public static ConnectivityManager connectivityManager;

    /**
     * Only the first successful lookup assigns the static field, and later Contexts are ignored. A
     * failed lookup is swallowed and leaves the field null, so a later construction tries again.
     */
    public NetworkClient(Context context) {
        if (connectivityManager == null) {
            try {
                connectivityManager
                        = (ConnectivityManager) context
                        .getSystemService("connectivity");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the Handler is set, and the
     * second check inside the lock stops two threads from each creating one.
     */
    public static Handler getMainHandler() {
        if (mainHandler != null) return mainHandler;

        synchronized (NetworkClient.class) {
            if (mainHandler == null)
                mainHandler = new Handler(Looper.getMainLooper());
        }

        return mainHandler;
    }

    /**
     * The ten strings are passed through in the same order without any checks.
     */
    public Flow<FeedbackEntry> submitFeedback(String a, String b, String c, String d, String e, String f, String g, String h, String i, String j) {
        MiscApi apiService = ApiServiceFactory.getService(MiscApi.class);
        return apiService.submitFeedback(a, b, c, d, e, f, g, h, i, j);
    }

    public Flow<EmptyModel> reportCheck(String a, String b) {
        InterviewApi apiService = ApiServiceFactory.getService(InterviewApi.class);
        return apiService.interviewAction(a, b);
    }

    public NetworkClient(int i) {
    }
}
