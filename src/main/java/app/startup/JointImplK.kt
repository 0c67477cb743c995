package app.startup

import app.device.JsonUtils
import app.download.DownloadUrl
import app.joint2.JointKeyG

/**
 * A helper shared by several owners, told apart by kind (3: InterestViewModel, 4: VipViewModel,
 * 5: DownloadInfoDaoImpl's column converter); also the registry's JointKeyG.
 */
class JointImplK(val kind: Int) : JointKeyG {
    constructor() : this(0)

    // The download_url column holds the DownloadUrl as JSON (see DownloadInfoDaoImpl's insert).
    fun toDownloadUrl(json: String?): DownloadUrl? =
        if (json.isNullOrEmpty()) null else JsonUtils.fromJson(json, DownloadUrl::class.java)
}
