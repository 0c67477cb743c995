/*
 * Logs each session-started event with its sender and arguments. The manager registers this single
 * shared instance on the recognizer, and it changes no state.
 */
package voice;

import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

import app.log2.AppLogger;

public final class SessionStartedHandler implements EventHandler {
    public static final SessionStartedHandler INSTANCE = new SessionStartedHandler();

    @Override
    public final void onEvent(Object s, Object e) {
        SessionEventArgs sessionEventArgs = (SessionEventArgs) e;
        AppLogger.debug("AzureVoiceTransferManager", "\n    Session started event  s:" + s + "  e:" + sessionEventArgs + ".");
    }
}
