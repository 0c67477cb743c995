/*
 * Turns Speech SDK recognizer events into log lines, failure reports and listener callbacks for
 * one VoiceTransferManager. The manager registers one instance per event: kind 0 on recognizing, 1
 * on recognized, 2 on canceled and 3 on session stopped. onEvent switches on that kind to cast the
 * event arguments. Partial and final texts go to every listener, error cancellations are reported
 * and passed on as onError, and a stopped session clears the manager's running flag.
 */
package voice;

import com.microsoft.cognitiveservices.speech.AutoDetectSourceLanguageResult;
import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

import app.log2.AppLogger;
import app.upload2.EventReporter;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

public final class RecognitionEventHandler implements EventHandler {

    public final VoiceTransferManager voiceTransferManager;
    /**
     * Selects the branch in onEvent. Any value other than 0, 1 or 2 takes the session-stopped
     * branch, and the event args must be of the type that the chosen branch casts to.
     */
    public final int kind;

    public RecognitionEventHandler(VoiceTransferManager voiceLiveManager, int i) {
        kind = i;
        this.voiceTransferManager = voiceLiveManager;
    }

    @Override
    public final void onEvent(Object s, Object e) {
        switch (kind) {
            case 0:
                VoiceTransferManager voiceLiveManager = voiceTransferManager;
                SpeechRecognitionEventArgs speechRecognitionEventArgs = (SpeechRecognitionEventArgs) e;
                AppLogger.debug("AzureVoiceTransferManager", "RECOGNIZING: Text=" + speechRecognitionEventArgs.getResult().getText());
                // The manager's list may be null, so each branch checks it before calling
                // listeners.
                List<VoiceTransferListener> list = voiceLiveManager.listeners;
                if (list != null) {
                    Iterator<VoiceTransferListener> it = list.iterator();
                    while (it.hasNext()) {
                        // Partial text goes out on every recognizing event, so listeners may see
                        // many calls before one final result.
                        it.next().onRecognizing(speechRecognitionEventArgs.getResult().getText());
                    }
                }
                break;
            case 1:
                VoiceTransferManager voiceLiveManager2 = voiceTransferManager;
                SpeechRecognitionEventArgs speechRecognitionEventArgs2 = (SpeechRecognitionEventArgs) e;
                // The detected language is only logged; listeners receive only the text.
                String language = AutoDetectSourceLanguageResult.fromResult(speechRecognitionEventArgs2.getResult()).getLanguage();
                // Only RecognizedSpeech reaches listeners. NoMatch is logged, and any other reason
                // is dropped without a log line.
                if (speechRecognitionEventArgs2.getResult().getReason() == ResultReason.RecognizedSpeech) {
                    AppLogger.debug("AzureVoiceTransferManager", "RECOGNIZED: Text=" + speechRecognitionEventArgs2.getResult().getText());
                    AppLogger.debug("AzureVoiceTransferManager", "RECOGNIZED: Language=" + language);
                    List<VoiceTransferListener> list2 = voiceLiveManager2.listeners;
                    if (list2 != null) {
                        Iterator<VoiceTransferListener> it2 = list2.iterator();
                        while (it2.hasNext()) {
                            it2.next().onRecognized(speechRecognitionEventArgs2.getResult().getText());
                        }
                    }
                } else if (speechRecognitionEventArgs2.getResult().getReason() == ResultReason.NoMatch) {
                    AppLogger.debug("AzureVoiceTransferManager", "NOMATCH: Speech could not be recognized.");
                }
                break;
            case 2:
                VoiceTransferManager voiceLiveManager3 = voiceTransferManager;
                SpeechRecognitionCanceledEventArgs speechRecognitionCanceledEventArgs = (SpeechRecognitionCanceledEventArgs) e;
                AppLogger.debug("AzureVoiceTransferManager", "CANCELED: Reason=" + speechRecognitionCanceledEventArgs.getReason());
                // Cancellations for any other reason are only logged, with no report and no
                // onError.
                if (speechRecognitionCanceledEventArgs.getReason() == CancellationReason.Error) {
                    AppLogger.debug("AzureVoiceTransferManager", "CANCELED: ErrorCode=" + speechRecognitionCanceledEventArgs.getErrorCode());
                    AppLogger.debug("AzureVoiceTransferManager", "CANCELED: ErrorDetails=" + speechRecognitionCanceledEventArgs.getErrorDetails());
                    AppLogger.debug("AzureVoiceTransferManager", "CANCELED: Did you set the speech resource key and region values?");
                    // The report carries the numeric value of the SDK error code as a string, plus
                    // the error details, which also go to each listener's onError.
                    EventReporter.instance.reportPairs(
                            "voice_recognize_failed",
                            new Pair[]{
                                    new Pair("error_code", String.valueOf(speechRecognitionCanceledEventArgs.getErrorCode().getValue())),
                                    new Pair("error_message", speechRecognitionCanceledEventArgs.getErrorDetails())
                            },
                            Boolean.FALSE
                    );
                    List<VoiceTransferListener> list3 = voiceLiveManager3.listeners;
                    if (list3 != null) {
                        Iterator<VoiceTransferListener> it3 = list3.iterator();
                        while (it3.hasNext()) {
                            it3.next().onError(speechRecognitionCanceledEventArgs.getErrorDetails());
                        }
                    }
                }
                break;
            default:
                VoiceTransferManager voiceLiveManager4 = voiceTransferManager;
                SessionEventArgs args = (SessionEventArgs) e;
                AppLogger.debug("AzureVoiceTransferManager", "\n    Session stopped event  s:" + s + "  e:" + args + ".");
                // Clearing the flag makes setData() ignore further audio and makes a later stop()
                // return at once. No notify is sent here, so a read waiting on dataLock wakes only
                // when another call notifies it.
                voiceLiveManager4.running = false;
                break;
        }
    }
}
