package app.device

/**
 * The app's version, read once from the package info by whoever needs it first and kept for the
 * process: an empty name and a code of 0 mean not read yet.
 */
object AppVersion {
    var versionName: String = ""
    var versionCode: Long = 0L
}
