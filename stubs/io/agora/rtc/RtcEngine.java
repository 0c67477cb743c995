// Stand-in for the Agora RTC SDK v3 API (io.agora.rtc). Maven Central serves only the 4.x SDK,
// whose package (io.agora.rtc2) and API differ and whose native library cannot load on the JVM.
// A plain engine with no media: a join succeeds and reports itself; the other party's join and
// leave (RtcChannels, the media server's part) are reported as the SDK reports them; video canvases
// are plain views. Callbacks arrive on the main thread.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import io.agora.rtc.internal.LastmileProbeConfig;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTING = 2;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_STATE_FAILED = 5;
    public static final int CONNECTION_CHANGED_JOIN_SUCCESS = 1;
    public static final int CONNECTION_CHANGED_LEAVE_CHANNEL = 5;

    private static RtcEngine instance;

    private final Context context;
    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IAudioEffectManager audioEffectManager = new IAudioEffectManager() {
        @Override
        public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish, int startPos) {
            return 0;
        }

        @Override
        public int stopAllEffects() {
            return 0;
        }
    };

    private boolean videoEnabled;
    private boolean localAudioMuted;
    private boolean speakerphone;
    private String channel;
    private int localUid;
    private long joinedAt;
    private VideoEncoderConfiguration encoderConfiguration;
    private IAudioFrameObserver audioFrameObserver;
    private VideoCanvas localCanvas;
    private VideoCanvas remoteCanvas;

    private RtcEngine(Context context, IRtcEngineEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        if (instance == null) {
            instance = new RtcEngine(context.getApplicationContext(), handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            RtcChannels.leaveLocal(instance);
        }
        instance = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    /** Joins channelName; the join and then each other party already in it are reported. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        if (channel != null) {
            return -17;
        }
        channel = channelName;
        localUid = optionalUid;
        joinedAt = System.currentTimeMillis();
        mainHandler.post(() -> {
            if (handler == null) return;
            handler.onConnectionStateChanged(CONNECTION_STATE_CONNECTING, 0);
            handler.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGED_JOIN_SUCCESS);
            handler.onJoinChannelSuccess(channelName, optionalUid, elapsed());
        });
        for (int uid : RtcChannels.joinLocal(this, channelName)) {
            remoteJoined(uid);
        }
        return 0;
    }

    /** A party (uid) joined this engine's channel: it publishes audio and a video stream. */
    void remoteJoined(int uid) {
        if (uid == localUid) return;
        mainHandler.post(() -> {
            if (handler == null || channel == null) return;
            handler.onUserJoined(uid, elapsed());
            handler.onRemoteAudioStateChanged(uid, 1, 0, elapsed());
            handler.onRemoteVideoStateChanged(uid, 1, 0, elapsed());
            handler.onFirstRemoteVideoDecoded(uid, 480, 640, elapsed());
            handler.onFirstRemoteVideoFrame(uid, 480, 640, elapsed());
        });
    }

    /** A party left the channel (reason 0: it quit). */
    void remoteLeft(int uid, int reason) {
        if (uid == localUid) return;
        mainHandler.post(() -> {
            if (handler == null || channel == null) return;
            handler.onRemoteVideoStateChanged(uid, 0, 0, elapsed());
            handler.onUserOffline(uid, reason);
        });
    }

    String channel() {
        return channel;
    }

    private int elapsed() {
        return (int) (System.currentTimeMillis() - joinedAt);
    }

    public int leaveChannel() {
        if (channel != null) {
            RtcChannels.leaveLocal(this);
            channel = null;
            IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = elapsed() / 1000;
            mainHandler.post(() -> {
                if (handler == null) return;
                handler.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGED_LEAVE_CHANNEL);
                handler.onLeaveChannel(stats);
            });
        }
        return 0;
    }

    public int startLastmileProbeTest(LastmileProbeConfig config) {
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return 0;
    }

    public boolean registerAudioFrameObserver(IAudioFrameObserver observer) {
        audioFrameObserver = observer;
        return true;
    }

    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return 0;
    }

    public int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall) {
        return 0;
    }

    public int setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return 0;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public int startPreview() {
        return 0;
    }

    public int enableFaceDetection(boolean enable) {
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int switchCamera() {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        localCanvas = local;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        remoteCanvas = remote;
        return 0;
    }
}
