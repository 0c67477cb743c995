/*
 * Strips a margin prefix, plus the whitespace before it, from each line of a string. trimMargin
 * gets an identity function from getIndentFunction, since the new indent is empty. Lines lacking
 * the prefix stay as they are, and blank first and last lines are dropped before the lines are
 * rejoined with "\n".
 */
package text

fun getIndentFunction(indent: String): (String) -> String = when {
  indent.isEmpty() -> { line: String -> line }
  else -> { line: String -> indent + line }
}

fun String.trimMargin(marginPrefix: String = "|"): String {
  require(marginPrefix.isNotBlank()) { "marginPrefix must be non-blank string." }
  val newIndent = ""
  val lines = lines()
  val indentAddFunction = getIndentFunction(newIndent)
  val lastLineIndex = lines.lastIndex
  return lines.mapIndexedNotNull { index, line ->
    // Blank first and last lines are dropped
    if ((index == 0 || index == lastLineIndex) && line.isBlank()) {
      null
    } else {
      val firstNonWhitespaceIndex = line.indexOfFirst { !it.isWhitespace() }
      // For "  |foo" with "|", the first non-whitespace index is 2, so the substring from 3 gives
      // "foo".
      val withoutMargin =
        if (firstNonWhitespaceIndex != -1 && line.startsWith(marginPrefix, firstNonWhitespaceIndex)) {
          line.substring(marginPrefix.length + firstNonWhitespaceIndex)
        } else null
      withoutMargin?.let(indentAddFunction) ?: line
    }
  }.joinTo(StringBuilder(length + newIndent.length * lines.size), "\n").toString()
}
