/*
 * Runs a one-to-one Agora video call on top of AgoraEngine. setContext and setEngineConfig must
 * come before initEngine, which copies the config into fields, creates and configures the
 * RtcEngine, and attaches the local renderer. joinChannel follows after that. The local and remote
 * video each live in a VideoCanvas placed in one of two containers. localOnTop decides which
 * container each canvas goes into, and detachCanvases swaps them. SDK callbacks log, forward codes
 * to EventDescriber handlers together with target, and change views on the main thread through
 * GlobalScope coroutines. release queues teardown and then destroys the engine.
 */
package app.rtc

import android.content.Context
import android.util.Log
import android.view.SurfaceView
import android.view.TextureView
import android.view.ViewGroup
import app.event.dispatch.AudioStateEventDispatcher
import app.event.dispatch.NetworkQualityEventHandler
import app.event.dispatch.RemoteVideoEventHandler
import app.event.dispatch.VideoEventHandler
import app.joint2.JointKeyP
import app.joint4.JointRegistry
import app.log2.AppLogger
import app.engine.AudioEffectWrapper
import app.event.EventDescriber
import io.agora.rtc.RtcEngine
import io.agora.rtc.internal.LastmileProbeConfig
import io.agora.rtc.video.BeautyOptions
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AgoraVideoEngine : AgoraEngine() {

    /**
     * Read only by initEngine, which does nothing while this is null.
     */
    private var engineConfig: EngineConfig? = null

    private var localContainer: ViewGroup? = null
    /**
     * A non-null localCanvas stops startLocalPreview from creating a second renderer view.
     * remoteCanvas does the same for onUserJoined.
     */
    private var localCanvas: VideoCanvas? = null
    private var remoteContainer: ViewGroup? = null
    private var remoteCanvas: VideoCanvas? = null
    private var audioEffectManager: AudioEffectWrapper? = null
    @JvmField
    val tag = "AgoraVideoEngine"
    /**
     * Copied from config.isLocalViewLarge. When true, the local preview goes into localContainer
     * and remote video into remoteContainer; when false the two are reversed.
     */
    private var localOnTop: Boolean = true

    /**
     * A level from 1 to 6 that buildEncoderConfig maps to a resolution; the default of 4 gives
     * 640x480.
     */
    private var videoDimensionLevel: Int = 4

    /**
     * A level from 1 to 5 that buildEncoderConfig maps to a frame rate; the default of 3 gives 15
     * fps.
     */
    private var frameRateLevel: Int = 3

    /**
     * This and downlinkBitrate become the expected bitrates of the last-mile probe in initEngine.
     */
    private var uplinkBitrate = 500000

    private var downlinkBitrate = 500000

    //region 回调宿主数据
    private val localVideoStateHandler: EventDescriber = VideoEventHandler()
    private val remoteVideoStateHandler: EventDescriber = RemoteVideoEventHandler()
    private var lastmileQualityHandler: EventDescriber = NetworkQualityEventHandler()
    private val remoteAudioStateHandler: EventDescriber = AudioStateEventDispatcher()

    init {
        callbackMode = firstMode
    }

    /**
     * The argument is passed as the last parameter of super.joinChannel. The channel name, token
     * and uid come from the config copied by initEngine, so nothing happens (not even preview) if
     * initEngine has not filled them.
     */
    fun joinChannel(channel: String?) {
        AppLogger.info(tag, "onStartVideoCall success")
        val channelName = this.channelName
        val token = this.token
        val uid = this.uid
        if (channelName != null && token != null) {
            AppLogger.info(tag, "onStartVideoCall success with params")
            // Makes sure a local view exists before joining; it does nothing if the canvas is
            // already set up.
            startLocalPreview()
            super.joinChannel(channelName, token, "", uid, channel.orEmpty())
        }
    }

    /**
     * Clearing target here means events arriving during teardown are handed to the handlers with a
     * null target.
     */
    fun release() {
        context = null
        target = null
        handleBanned()
        // Runs after the teardown queued by handleBanned on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            RtcEngine.destroy()
            // Once this is null, every later engine?. call in this class becomes a no-op.
            engine = null
        }
    }

    fun setEngineConfig(config: EngineConfig) {
        this.engineConfig = config
    }

    fun leaveChannel() {
        engine?.leaveChannel()
    }

    /**
     * target defaults to the context and is what every EventDescriber handler receives.
     */
    fun setContext(context: Context, target: Any?) {
        this.context = context
        this.target = target ?: context
    }

    fun initEngine() {
        val config = engineConfig
        if (config == null) {
            return
        }
        appId = config.appId
        if (appId == null) {
            AppLogger.error(
                tag,
                Log.getStackTraceString(Throwable("AppId is null , please check AppId "))
            )
            return
        }
        // These fields are set before the engine is created, because buildEncoderConfig, the probe
        // and startLocalPreview read them.
        channelName = config.channelId
        token = config.token
        uid = config.localUserId
        uplinkBitrate = config.uploadBitrate
        downlinkBitrate = config.downloadBitrate
        localContainer = config.localView
        remoteContainer = config.remoteView
        localOnTop = config.isLocalViewLarge
        videoDimensionLevel = config.videoDimensions
        frameRateLevel = config.frameRate
        AppLogger.info(tag, "VideoEngineConfig : $config")
        val context = this.context
        // Without a context no engine is created, startLocalPreview does nothing and
        // startPreviewResult stays null.
        if (context != null) {
            try {
                AppLogger.info(tag, "initRtcEngine with context")
                engine = RtcEngine.create(context, appId, this)
                engine?.enableVideo()
                engine?.setVideoEncoderConfiguration(buildEncoderConfig())
                // The observer uses 16000 Hz, 1 channel and 1024 samples, matching the recording,
                // mixed and playback parameters below; 1024 samples at 16000 Hz is 64 ms per
                // frame.
                engine?.registerAudioFrameObserver(
                    AudioFrameObserver(this, 16000, 1, 1024)
                )
                val mode = 0
                val samples = 1024
                engine?.setRecordingAudioFrameParameters(16000, 1, mode, samples)
                engine?.setMixedAudioFrameParameters(16000, samples)
                engine?.setPlaybackAudioFrameParameters(16000, 1, mode, samples)
                audioEffectManager = AudioEffectAdapter(engine?.audioEffectManager)
                // The probe measures both directions against the configured bitrates; its result
                // comes back through onLastmileQuality.
                val lastmileProbeConfig = LastmileProbeConfig()
                lastmileProbeConfig.probeUplink = true
                lastmileProbeConfig.expectedUplinkBitrate = uplinkBitrate
                lastmileProbeConfig.probeDownlink = true
                lastmileProbeConfig.expectedDownlinkBitrate = downlinkBitrate
                engine?.startLastmileProbeTest(lastmileProbeConfig)
            } catch (e: Exception) {
                AppLogger.error(
                    tag,
                    "NEED TO check rtc sdk init fatal error \n${Log.getStackTraceString(e)}"
                )
            }
        }
        startLocalPreview()
        val startPreviewResult = engine?.startPreview()
        // 先从缓存取接口实现，没有则按注册的实现类创建并缓存
        val jointRegistry = JointRegistry.getInstance()
        val faceFeatureJoint: JointKeyP? = try {
            // Any Throwable during lookup or instantiation is printed and yields null, which then
            // fails the check below.
            var joint = jointRegistry.instanceCache?.a(JointKeyP::class.java, "__app_joint_default") as? JointKeyP
            if (joint == null) {
                val implClass = jointRegistry.implRegistry.lookup(JointKeyP::class.java, "__app_joint_default") as Class<*>?
                joint = implClass?.newInstance() as? JointKeyP
                if (joint != null) {
                    jointRegistry.instanceCache?.b(JointKeyP::class.java, "__app_joint_default", joint)
                }
            }
            joint
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        // Without an implementation this throws out of initEngine after the engine and preview are
        // already set up, so the beauty options below are never applied.
        val faceFeatureEnable = faceFeatureJoint?.isEnabled()?:throw IllegalStateException("Need impl ${JointKeyP::class.java} interface")
        if(faceFeatureEnable){
            AppLogger.backend.logger().i("TAG", "startPreview result=${startPreviewResult}")
            val enableFaceResult = engine?.enableFaceDetection(true)
            AppLogger.info(tag, "enableFaceResult : $enableFaceResult ")
        }
        // 开启美颜
        engine?.setBeautyEffectOptions(true, BeautyOptions())
    }

    fun stopAllEffects() {
        audioEffectManager?.stopAllEffects()
    }

    fun playEffect(soundId: Int, loopback: Int, publish: Boolean) {
        // The cache entries are filled by preloadSoundEffects; for example, soundId 4 plays
        // "<cache dir>/interview_en.mp3".
        val rawResourceSpec = RawResourceCopier.cache[soundId]
        val path = "${rawResourceSpec?.directory}/${rawResourceSpec?.fileName}"
        audioEffectManager?.playEffect(soundId, path, loopback, 1.0, 0.0, 50.0, publish)
    }

    /**
     * Swaps the two videos between the containers; a canvas whose view sits in neither container
     * is only removed.
     */
    fun detachCanvases() {
        moveCanvasToOtherContainer(localCanvas)
        moveCanvasToOtherContainer(remoteCanvas)
    }

    fun muteLocalAudio(muted: Boolean) {
        engine?.muteLocalAudioStream(muted)
    }

    fun setEnableSpeakerphone(speakerphoneEnabled: Boolean) {
        engine?.setEnableSpeakerphone(speakerphoneEnabled)
    }

    fun switchCamera() {
        engine?.switchCamera()
    }

    /**
     * On the main thread it empties both containers and clears the canvases, so startLocalPreview
     * and onUserJoined can create fresh views later. It then unbinds the video and leaves the
     * channel.
     */
    override fun handleBanned() {
        GlobalScope.launch(Dispatchers.Main) {
            detachCanvasFromParent(localCanvas)
            localCanvas = null
            detachCanvasFromParent(remoteCanvas)
            remoteCanvas = null
            engine?.setupLocalVideo(null)
            engine?.setupRemoteVideo(null)
            engine?.leaveChannel()
        }
    }

    /**
     * Levels are mapped independently, with out-of-range values falling back to 640x480 and 15
     * fps. For example, videoDimensionLevel 5 with frameRateLevel 4 gives 960x720 at 24 fps in
     * fixed portrait.
     */
    private fun buildEncoderConfig(): VideoEncoderConfiguration {
        val videoDimension =
            when (videoDimensionLevel) {
                1 -> VideoEncoderConfiguration.VD_160x120
                2 -> VideoEncoderConfiguration.VD_320x240
                3 -> VideoEncoderConfiguration.VD_480x360
                4 -> VideoEncoderConfiguration.VD_640x480
                5 -> VideoEncoderConfiguration.VD_960x720
                6 -> VideoEncoderConfiguration.VD_1280x720
                else -> VideoEncoderConfiguration.VD_640x480
            }
        val frameRate =
            when (frameRateLevel) {
                1 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_7
                2 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10
                3 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15
                4 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24
                5 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30
                else -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15
            }
        return VideoEncoderConfiguration(
            videoDimension,
            frameRate, 0,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        )
    }

    /**
     * With the default shouldRemoveCanvas=false, every child of the parent container is removed,
     * not just this canvas's view. The parent is returned so the caller knows which container the
     * canvas came from; the result is null when the canvas or its parent is missing.
     */
    private fun detachCanvasFromParent(
        videoCanvas: VideoCanvas?,
        shouldRemoveCanvas: Boolean = false
    ): ViewGroup? {
        val parent = videoCanvas?.view?.parent
        if (videoCanvas != null && parent != null) {
            val parentGroup = parent as ViewGroup
            if (shouldRemoveCanvas) {
                parentGroup.removeView(videoCanvas.view)
            } else {
                parentGroup.removeAllViews()
            }
            return parentGroup
        }
        return null
    }

    override fun onLastmileQuality(quality: Int) {
        super.onLastmileQuality(quality)
        AppLogger.info(
            tag,
            "onLastMileQuality " + lastmileQualityHandler.getStateName(quality)
        )
        var arr: Array<Any>? = null
        lastmileQualityHandler.onEvent(target, quality, arr)
    }

    override fun onLocalVideoStateChanged(localVideoState: Int, error: Int) {
        super.onLocalVideoStateChanged(localVideoState, error)
        // The handler is keyed by the error code, not the state. The error code is also passed
        // along with uid and the resolved name.
        val eventName = localVideoStateHandler.getStateName(error) ?: ""
        AppLogger.info(
            tag,
            "onLocalVideoStateChanged state : $localVideoState error : $error ($eventName）"
        )
        localVideoStateHandler.onEvent(target, error, arrayOf(uid, error, eventName))
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, arg2: Int, arg3: Int) {
        super.onRemoteAudioStateChanged(uid, state, arg2, arg3)
        // The state code selects the event name, and the remote uid travels with it.
        val eventName = remoteAudioStateHandler.getStateName(state) ?: ""
        AppLogger.info(tag, "onRemoteAudioStateChanged uid : $uid state : $state ($eventName）")
        remoteAudioStateHandler.onEvent(target, state, arrayOf(uid, eventName))
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, arg2: Int, arg3: Int) {
        super.onRemoteVideoStateChanged(uid, state, arg2, arg3)
        val eventName = remoteVideoStateHandler.getStateName(state) ?: ""
        AppLogger.info(tag, "onRemoteVideoStateChanged uid : $uid state : $state ($eventName）")
        remoteVideoStateHandler.onEvent(target, state, arrayOf(uid, eventName))
    }

    /**
     * The remote view goes into the container opposite the local preview's default spot, and into
     * the other one if the local view has already been moved there.
     */
    override fun onUserJoined(uid: Int, elapsed: Int) {
        val localContainer = this.localContainer
        val remoteContainer = this.remoteContainer
        val context = this.context
        if (localContainer != null && remoteContainer != null && context != null) {
            var container: ViewGroup
            val otherContainer: ViewGroup
            if (localOnTop) {
                container = remoteContainer
                otherContainer = localContainer
            } else {
                container = localContainer
                otherContainer = remoteContainer
            }
            // 本地画面已占用该容器时，远端画面放到另一个容器
            if (container.indexOfChild(localCanvas?.view) > -1) {
                container = otherContainer
            }
            GlobalScope.launch(Dispatchers.Main) {
                // This is checked on the main thread, so only the first joined user gets a view.
                // Later users are ignored until onUserOffline clears the canvas.
                if (remoteCanvas != null) return@launch
                val view: TextureView? = RtcEngine.CreateTextureView(context)
                if (view != null) {
                    container.addView(view)
                    remoteCanvas =
                        VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid)
                    engine?.setupRemoteVideo(remoteCanvas)
                }
            }
        }
        AppLogger.info(tag, "onUserJoined success")
        // The superclass is notified right away, possibly before the coroutine above has added the
        // remote view.
        super.onUserJoined(uid, elapsed)
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            val remoteCanvas = remoteCanvas
            // Only the user currently shown is torn down; an offline event for any other uid
            // leaves the views unchanged.
            if (remoteCanvas != null && remoteCanvas.uid == uid) {
                detachCanvasFromParent(remoteCanvas)
                this@AgoraVideoEngine.remoteCanvas = null
            }
        }
        super.onUserOffline(uid, reason)
    }

    private fun startLocalPreview() {
        val localContainer = localContainer
        val context = this.context
        if (localContainer != null && context != null && localCanvas == null) {
            val container = if (localOnTop) localContainer else remoteContainer
            val view: SurfaceView = RtcEngine.CreateRendererView(context)
            // The local SurfaceView is drawn as a media overlay only when it sits in
            // remoteContainer, which keeps it above the remote video there.
            view.setZOrderMediaOverlay(!localOnTop)
            container!!.addView(view)
            localCanvas =
                VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid)
            engine?.setupLocalVideo(localCanvas)
        }
    }

    private fun moveCanvasToOtherContainer(videoCanvas: VideoCanvas?) {
        if (videoCanvas != null) {
            // Only this canvas's view is removed here (true), so the other canvas stays in place.
            val parentGroup = detachCanvasFromParent(videoCanvas, true)
            if (parentGroup == localContainer) {
                val view = videoCanvas.view
                // The overlay flag follows the target container: true when moving into
                // remoteContainer and false when moving into localContainer, the same rule
                // startLocalPreview applies.
                if (view is SurfaceView) {
                    view.setZOrderMediaOverlay(true)
                }
                remoteContainer?.addView(videoCanvas.view)
            } else if (parentGroup == remoteContainer) {
                val view = videoCanvas.view
                if (view is SurfaceView) {
                    view.setZOrderMediaOverlay(false)
                }
                localContainer?.addView(videoCanvas.view)
            }
        }
    }
}
