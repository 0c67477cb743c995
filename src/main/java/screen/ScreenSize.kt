package screen

/**
 * Window size in pixels, cached by the first screen that measures it; 0 means not measured yet.
 */
object ScreenSize {
    var width: Int = 0
    var height: Int = 0
}
