/*
 * Returns the dialog's firstGiftFragment for every position; the position argument is ignored.
 */
package app.gift.dialog

class FirstGiftFragmentLambda(
    val dialog: SendGiftDialog
): (Int) -> Any {

    override operator fun invoke(position: Int): Any {
        return dialog.firstGiftFragment
    }
}
