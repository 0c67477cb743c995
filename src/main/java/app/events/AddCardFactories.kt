/*
 * Appends the four card factories B, C, D and E to the given list, in that order.
 */
package app.events

object AddCardFactories : (MutableList<Any>) -> Unit {
    override fun invoke(ref: MutableList<Any>) {
        ref.add(CreateCardB)
        ref.add(CreateCardC)
        ref.add(CreateCardD)
        ref.add(CreateCardE)
    }
}
