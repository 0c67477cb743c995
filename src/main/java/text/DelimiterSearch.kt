/*
 * Finds the first of the delimiter characters at or after startIndex and returns its index with
 * length 1, or null.
 */
package text

class DelimiterSearch(
  private val delimiters: CharArray,
  private val ignoreCase: Boolean
) : Function2<CharSequence, Int, Pair<Int, Int>?> {
  override fun invoke(input: CharSequence, startIndex: Int): Pair<Int, Int>? {
    val index = input.indexOfAny(delimiters, startIndex, ignoreCase)
    return if (index < 0) null else index to 1
  }
}
