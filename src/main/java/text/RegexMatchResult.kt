/*
 * Adapts a java.util.regex Matcher to Kotlin's MatchResult. The value, range and groups are read
 * live from the matcher, so they follow whatever match it currently holds. next() runs a new
 * matcher from the same pattern over the same input instead of advancing this one.
 */
package text

import java.util.regex.Matcher

class RegexMatchResult(
    private val matcher: Matcher,
    private val input: CharSequence
) : MatchResult {
    override val value: String
        get() = matcher.group()

    /**
     * Group 0 is the whole match; groups that took no part give "" instead of null.
     */
    override val groupValues: List<String>
        get() = List(matcher.groupCount() + 1) { index -> matcher.group(index) ?: "" }

    override fun next(): MatchResult? {
        // After an empty match, move one character on so the search can advance
        val nextIndex = matcher.end() + if (matcher.end() == matcher.start()) 1 else 0
        // Matcher.find(int) throws when the start is past the input length, so that case ends the
        // sequence here.
        if (nextIndex > input.length) return null
        val nextMatch = matcher.pattern().matcher(input)
        return if (nextMatch.find(nextIndex)) RegexMatchResult(nextMatch, input) else null
    }

    override val groups: MatchGroupCollection = MatchGroups()

    override val range: IntRange
        get() = matcher.run { start() until end() }

    inner class MatchGroups : AbstractCollection<MatchGroup?>(), MatchGroupCollection {
        override fun contains(element: MatchGroup?): Boolean = super.contains(element)
        override fun isEmpty(): Boolean = false
        override val size: Int
            get() = matcher.groupCount() + 1

        /**
         * start(index) is -1 for a group that did not take part, which yields null here.
         */
        override fun get(index: Int): MatchGroup? {
            val range = matcher.run { start(index) until end(index) }
            return if (range.start >= 0) MatchGroup(matcher.group(index), range) else null
        }

        override fun iterator(): Iterator<MatchGroup?> = (0 until size).asSequence()
            .map { index ->
                val range = matcher.run { start(index) until end(index) }
                if (range.start >= 0) {
                    MatchGroup(
                        matcher.group(index),
                        range
                    )
                } else null
            }
            .iterator()
    }

}
