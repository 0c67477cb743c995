/*
 * Returns the dialog's secondGiftFragment for every position; the position argument is ignored.
 */
package app.gift.dialog

class SecondGiftFragmentLambda(
    val dialog: SendGiftDialog
): (Int) -> Any {

    override operator fun invoke(position: Int): Any {
        return dialog.secondGiftFragment
    }
}
