/*
 * Finds the earliest position at or after startIndex where any of the given strings occurs,
 * returning that position and the matched string's length, or null. A single case-sensitive string
 * goes straight to indexOf.
 */
package text

class AnyDelimiterSearch(
  private val strings: List<String>,
  private val ignoreCase: Boolean
) : Function2<CharSequence, Int, Pair<Int, Int>?> {
  override fun invoke(input: CharSequence, startIndex: Int): Pair<Int, Int>? {
    val found: Pair<Int, String>? = if (!ignoreCase && strings.size == 1) {
      val string = strings.single()
      val index = input.indexOf(string, startIndex)
      if (index >= 0) index to string else null
    } else {
      // First position from startIndex where any of the strings matches
      var match: Pair<Int, String>? = null
      // A negative start counts as 0, and the range includes input.length so an empty string can
      // match at the end. For ["ab", "a"] in "xab", index 1 matches "ab" first by list order,
      // giving (1, 2).
      for (index in (if (startIndex < 0) 0 else startIndex)..input.length) {
        val matchingString = strings.firstOrNull {
          it.regionMatches(0, input, index, it.length, ignoreCase)
        }
        if (matchingString != null) {
          match = index to matchingString
          break
        }
      }
      match
    }
    return found?.let {
      it.first to it.second.length
    }
  }
}
