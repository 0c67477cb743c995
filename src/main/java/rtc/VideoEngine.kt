package rtc

import android.content.Context
import app.rtc.EngineConfig

/**
 * The call page's video engine: set up and join the channel, the in-call controls, then leave and
 * release it.
 */
interface VideoEngine {
    fun init(context: Context, target: Any?)

    fun setConfig(config: EngineConfig)

    fun joinChannel()

    /** Ties the engine's events and reports to the call session. */
    fun bindSession(sessionId: String)

    fun onConnected()

    fun setEnableSpeakerphone(enabled: Boolean)

    fun enableLocalAudio(enabled: Boolean)

    fun enableLocalVideo(enabled: Boolean)

    fun switchCamera()

    /** Plays preloaded sound [soundId] [loopCount] more times (-1 loops until stopped). */
    fun playEffect(soundId: Int, loopCount: Int, publish: Boolean)

    fun onHangUp()

    fun leaveChannel()

    fun destroy()
}
