package app.util.functional

/**
 * Packs both arguments, nulls included, into a Tuples.Pair in order.
 */
object PairFactory: Function2<Any?, Any?, Tuples.Pair<Any?, Any?>> {
  override operator fun invoke(p1: Any?, p2: Any?): Tuples.Pair<Any?, Any?> {
    return Tuples.Pair(p1, p2)
  }
}
