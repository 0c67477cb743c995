package config

/**
 * The video call service's settings. The app id is given to the engine config of every call.
 */
object AgoraConfig {
    const val appId = "YOUR_AGORA_APP_ID"
}
