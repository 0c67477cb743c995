package app.util.functional

/**
 * Packs both arguments, nulls included, into a Pair in order.
 */
object PairFactory: Function2<Any?, Any?, Pair<Any?, Any?>> {
  override operator fun invoke(p1: Any?, p2: Any?): Pair<Any?, Any?> {
    return Pair(p1, p2)
  }
}
