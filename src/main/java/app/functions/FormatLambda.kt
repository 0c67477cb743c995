/*
 * Wraps String.format as a Long-to-String function; pattern "%d items" with 3 gives "3 items".
 */
package app.functions

internal class FormatLambda(private val pattern: String) : (Long) -> String {
    override fun invoke(value: Long): String {
        return String.format(pattern, value)
    }
}
