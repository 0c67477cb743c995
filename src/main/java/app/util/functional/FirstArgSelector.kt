/*
 * Returns the first of two arguments and ignores the second.
 */
package app.util.functional

object FirstArgSelector: Function2<Any?, Any?, Any?> {
  override operator fun invoke(p1: Any?, p2: Any?): Any? {
    return p1
  }
}
