package postconfig

import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import app.im.CloudConfigReader.readConfigValue as lookupConfig

/**
 * Post upload limits from the cloud config section "post"/"config", read like the other upload
 * limits of UploadMediaView.
 */
object PostConfig {
    /**
     * Largest video, in MB, that may be picked for a post; 150 when the key is missing.
     */
    @JvmStatic
    fun thumbnailSize(): Int {
        return lookupConfig(
            ConfigManager.appInfo, "please call init method first", ConfigManager,
            "post", "config", "max_video_size"
        )?.asInt() ?: 150
    }
}
