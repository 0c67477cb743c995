/*
 * Maps an inclusive index range to that substring of input.
 */
package text

class RangeExtractor(private val input: CharSequence) : Function1<IntRange, String> {
    override fun invoke(range: IntRange): String = input.substring(range)
}
