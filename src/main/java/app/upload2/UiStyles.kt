/*
 * Caches shared shapers and sizes. Each is built once by its factory object on first access,
 * through a synchronized lazy. @JvmStatic exposes defaultStroke to Java as a static getter.
 */
package app.upload2

object UiStyles {
    val corner6 by lazy(Corner6Factory)
    val corner8 by lazy(Corner8Factory)
    val corner10 by lazy(Corner10Factory)
    val corner12 by lazy(Corner12Factory)
    @JvmStatic val defaultStroke by lazy(DefaultStrokeFactory)
    val corner2 by lazy(Corner2Factory)
    val corner3 by lazy(Corner3Factory)
    val corner4 by lazy(Corner4Factory)
    val lightGrayStroke by lazy(LightGrayStrokeFactory)
    val whiteStroke by lazy(WhiteStrokeFactory)
    val size63 by lazy(Size63Factory)
    val size66 by lazy(Size66Factory)
    val fourCorners by lazy(FourCornersFactory)
}
