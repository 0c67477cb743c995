package app.upload2

/**
 * The app's storage directory as compress tasks use it: defaultOutputPath is the folder that a
 * CompressTask writes to when its caller names none.
 */
class ParamEncoder : StorageDirectory() {
    companion object {
        @JvmField
        val defaultOutputPath: String = ParamEncoder().defaultDir
    }
}
