package postconfig

import app.config.ChatConfig2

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
        return ChatConfig2.INSTANCE.maxVideoSizeMb
    }
}
