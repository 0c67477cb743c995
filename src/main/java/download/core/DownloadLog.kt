package download.core

import app.joint.Logger

/** The logger the download module writes to, set from the download config at start. */
object DownloadLog {
    @JvmStatic
    var logger: Logger? = null
}
