/*
 * Feeds audio handed in by callers to a Speech SDK continuous recognizer and passes its results to
 * listeners. init() reads region, key and language list from remote config. It builds a pull audio
 * stream whose read callback waits on dataLock for the single buffer slot that setData() fills,
 * and registers RecognitionEventHandler instances on the recognizer's events. start() and stop()
 * are serialized on startLock; they begin and end recognition and toggle the running flag that
 * gates setData() and the read callback. destroy() wakes any waiting read and closes everything.
 * init() must run before start() for recognition to begin.
 */
package voice;

import app.config.ChatConfig2;
import app.config.StringListType;
import app.util.PayUtilsKt;
import app.log2.AppLogger;
import app.upload2.EventReporter;

import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager;
import com.microsoft.cognitiveservices.speech.AutoDetectSourceLanguageConfig;
import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.Recognizer;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream;
import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;

import kotlin.Pair;

public final class VoiceTransferManager implements VoiceTransferController {
    public SpeechConfig speechConfig;
    /**
     * May be null; every use checks it before iterating or removing.
     */
    public List<VoiceTransferListener> listeners;
    public SpeechRecognizer recognizer;
    public AudioConfig audioConfig;
    public AutoDetectSourceLanguageConfig languageConfig;

    /**
     * Read and written from the audio callback, the event handlers and the public methods without
     * one shared lock, hence volatile.
     */
    public volatile boolean running;

    /**
     * Serializes start() and stop() so that each one sees a settled running flag.
     */
    public final Object startLock = new Object();
    /**
     * Guards the one-buffer handoff: pendingData, pendingLength and the wait/notify between
     * setData() and the read callback.
     */
    public final Object dataLock = new Object();
    /**
     * Holds one buffer at a time; null means no audio is waiting to be read.
     */
    public byte[] pendingData;
    public int pendingLength;

    @Override
    public void setData(byte[] data, int length) {
        synchronized (dataLock) {
            // Outside a running session the audio is dropped and no reader is woken.
            if (running) {
                // The caller's array is kept, not copied, and a second call before the reader
                // takes it replaces the first. The caller must leave the array unchanged until the
                // read callback has copied it.
                pendingData = data;
                pendingLength = length;
                AppLogger appLogger = AppLogger.INSTANCE;
                appLogger.debug("AzureVoiceTransferManager", "set data success len:" + length);
                // Wakes the read callback that is blocked in dataLock.wait().
                dataLock.notify();
            }
        }
    }

    @Override
    public void removeListener(VoiceTransferListener voiceListener) {
        List<VoiceTransferListener> listeners = this.listeners;
        if (listeners != null) {
            listeners.remove(voiceListener);
        }
    }

    @Override
    public void destroy() {
        try {
            // running is cleared before the notify, so the woken read callback breaks out of its
            // loop and returns 0, which ends the stream.
            running = false;
            pendingData = null;
            pendingLength = 0;
            synchronized (dataLock) {
                dataLock.notify();
            }
            List<VoiceTransferListener> listeners = this.listeners;
            if (listeners != null) {
                listeners.clear();
            }
            // All the closes share one try, so an exception from one skips the closes after it and
            // is only logged.
            SpeechRecognizer recognizer = this.recognizer;
            if (recognizer != null) {
                recognizer.close();
            }
            if (speechConfig != null) {
                speechConfig.close();
            }
            if (audioConfig != null) {
                audioConfig.close();
            }

            if (languageConfig != null) {
                languageConfig.close();
            }
        } catch (Exception e) {
            AppLogger appLogger = AppLogger.INSTANCE;
            appLogger.info("AzureVoiceTransferManager", "destroy error: " + e.getMessage());
        }
    }

    @Override
    public void init() {
        StringBuilder sb = new StringBuilder();
        // The region from the voice_translate config, eastus when absent, becomes the first label
        // of the endpoint host.
        sb.append("wss://");
        ChatConfig2 chatConfig2 = ChatConfig2.INSTANCE;
        // assertNotEmpty checks the app info before each of the three config reads in this method.
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        String str = ConfigManager.INSTANCE.getOrCreateValue("voice_translate", "config").getString("region", "eastus");
        sb.append(str)
                .append(".stt.speech.microsoft.com/speech/universal/v2");
        URI create = URI.create(sb.toString());
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        speechConfig = SpeechConfig.fromEndpoint(create, ConfigManager.INSTANCE.getOrCreateValue("voice_translate", "config").getString("secret_key", "YOUR_SPEECH_KEY"));
        if (speechConfig != null) {
            // Sets the SDK's continuous language identification priority to latency.
            speechConfig.setProperty("SpeechServiceConnection_ContinuousLanguageIdPriority", "Latency");
        }
        // The pull stream calls read() whenever the SDK wants audio. The returned count is the
        // number of bytes filled, and 0 tells the SDK that the stream has ended.
        audioConfig = AudioConfig.fromStreamInput(AudioInputStream.createPullStream(new PullAudioInputStreamCallback() {
            @Override
            public int read(byte[] data) {
                AppLogger appLogger = AppLogger.INSTANCE;
                appLogger.debug("AzureVoiceTransferManager", "onReadData len:" + (data != null ? data.length : null));
                int i = 0;
                synchronized (dataLock) {
                    // block until setData() provides audio or the transfer is stopped
                    while (pendingData == null) {
                        try {
                            dataLock.wait();
                        } catch (InterruptedException e) {
                            // An interrupted wait ends the stream, as a stop does.
                            Thread.currentThread().interrupt();
                            return 0;
                        }
                        // After any wake, this check ends the loop once running is false, so a
                        // notify from stop() or destroy() leads to the return of 0 below. A wake
                        // while running with no data waits again.
                        if (!running) {
                            break;
                        }
                    }
                    if (!running || data == null) {
                        return 0;
                    } else {
                        byte[] data2 = pendingData;
                        if (data2 != null) {
                            // Copies pendingLength bytes, so setData()'s length must not exceed
                            // the SDK buffer. With a 3200-byte buffer and a length of 1600, 1600
                            // bytes are copied and 1600 is returned; a length of 4000 throws.
                            System.arraycopy(data2, 0, data, 0, pendingLength);
                        }
                        AppLogger appLogger2 = AppLogger.INSTANCE;
                        // Logs the size of the SDK buffer, not the number of bytes copied.
                        appLogger2.debug("AzureVoiceTransferManager", "sendData success len: " + data.length);
                        // Emptying the slot lets the next setData() fill it and makes the next
                        // read wait again.
                        pendingData = null;
                        i = pendingLength;
                        return i;
                    }
                }
            }

            @Override
            public void close() {

            }
        }));

        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        // support_languages falls back to ChatConfig2.languageCodes, both as the default and when
        // the config yields null.
        ArrayList<String> list = ConfigManager.INSTANCE.getOrCreateValue("voice_translate", "config").getObject("support_languages", new StringListType().getType(), ChatConfig2.languageCodes);
        languageConfig = AutoDetectSourceLanguageConfig.fromLanguages(list == null ? ChatConfig2.languageCodes : list);
        // Each recognizer event gets its own handler kind below; the shared SessionStartedHandler
        // only logs.
        SpeechRecognizer speechRecognizer = new SpeechRecognizer(speechConfig, languageConfig, audioConfig);
        recognizer = speechRecognizer;
        EventHandlerImpl recognizing = speechRecognizer.recognizing;
        if (recognizing != null) {
            recognizing.addEventListener(new RecognitionEventHandler(this, 0));
        }
        SpeechRecognizer recognizer = this.recognizer;
        if (recognizer != null) {
            EventHandlerImpl recognized = recognizer.recognized;
            if (recognized != null) {
                recognized.addEventListener(new RecognitionEventHandler(this, 1));
            }
        }
        SpeechRecognizer recognizer2 = this.recognizer;
        if (recognizer2 != null) {
            EventHandlerImpl canceled = recognizer2.canceled;
            if (canceled != null) {
                canceled.addEventListener(new RecognitionEventHandler(this, 2));
            }
        }
        Recognizer recognizer3 = this.recognizer;
        if (recognizer3 != null) {
            EventHandlerImpl sessionStarted = recognizer3.sessionStarted;
            if (sessionStarted != null) {
                sessionStarted.addEventListener(SessionStartedHandler.INSTANCE);
            }
        }
        Recognizer recognizer4 = this.recognizer;
        if (recognizer4 != null) {
            EventHandlerImpl sessionStopped = recognizer4.sessionStopped;
            if (sessionStopped != null) {
                sessionStopped.addEventListener(new RecognitionEventHandler(this, 3));
            }
        }
    }

    @Override
    public void start() {
        synchronized (startLock) {
            // A second start() while running returns without touching the recognizer.
            if (running) {
                return;
            }
            AppLogger appLogger = AppLogger.INSTANCE;
            appLogger.debug("AzureVoiceTransferManager", "voice transfer start");
            try {
                SpeechRecognizer recognizer = this.recognizer;
                if (recognizer != null) {
                    Future<Void> future = recognizer.startContinuousRecognitionAsync();
                    if (future != null) {
                        // Blocks under startLock until the SDK's start future completes, so a
                        // concurrent stop() waits behind it.
                        future.get();
                    }
                }
                // running turns true only after a successful start, so setData() drops audio until
                // then. With no recognizer, running still turns true.
                running = true;
            } catch (Exception e) {
                AppLogger appLogger2 = AppLogger.INSTANCE;
                appLogger2.info("AzureVoiceTransferManager", "start recognition error: " + e.getMessage());
                EventReporter eventReporter = EventReporter.instance;
                // Start failures are reported with error_code -1, while SDK cancellations carry
                // the SDK's own code. Each listener also gets the exception message.
                Pair[] pairArr = new Pair[]{
                        new Pair("error_code", "-1"),
                        new Pair("error_message", e.getMessage() == null ? "" : e.getMessage()),
                };
                eventReporter.reportPairs("voice_recognize_failed", pairArr, Boolean.FALSE);
                List<VoiceTransferListener> list = this.listeners;
                if (list != null) {
                    Iterator<VoiceTransferListener> it = list.iterator();
                    while (it.hasNext()) {
                        it.next().onError(e.getMessage());
                    }
                }
            }
            AppLogger appLogger3 = AppLogger.INSTANCE;
            appLogger3.debug("AzureVoiceTransferManager", "voice transfer start end");
        }
    }

    @Override
    public void stop() {
        synchronized (startLock) {
            if (!running) {
                return;
            }
            // Cleared before the notify below, so the woken read callback returns 0 instead of
            // waiting for more audio.
            running = false;
            AppLogger appLogger = AppLogger.INSTANCE;
            appLogger.debug("AzureVoiceTransferManager", "voice transfer stop");
            try {
                pendingData = null;
                pendingLength = 0;
                synchronized (dataLock) {
                    dataLock.notify();
                }
                SpeechRecognizer recognizer = this.recognizer;
                if (recognizer != null) {
                    Future<Void> future = recognizer.stopContinuousRecognitionAsync();
                    if (future != null) {
                        future.get();
                    }
                }
                // The recognizer and configs are closed but the fields still point at them, so
                // init() has to rebuild them before another start().
                if (speechConfig != null) {
                    speechConfig.close();
                }
                if (audioConfig != null) {
                    audioConfig.close();
                }

                if (languageConfig != null) {
                    languageConfig.close();
                }

                Recognizer recognizer2 = this.recognizer;
                if (recognizer2 != null) {
                    recognizer2.close();
                }
            } catch (Exception e) {
                // Any failure in stopping or closing is only logged, and the closes after it are
                // skipped.
                AppLogger appLogger2 = AppLogger.INSTANCE;
                appLogger2.info("AzureVoiceTransferManager", "stop recognition error: " + e.getMessage());
            }
            AppLogger appLogger3 = AppLogger.INSTANCE;
            appLogger3.debug("AzureVoiceTransferManager", "voice transfer stop end");
        }
    }
}
