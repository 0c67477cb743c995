/*
 * Handles picking an entry by position: its string is posted to selectedCount only when
 * checkBagEnough accepts it, and a position outside itemList throws.
 */
package app.gift.dialog

import java.util.ArrayList

class SelectItemAction(
    private val dialog: SendGiftDialog,
    private val itemList: ArrayList<String>,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        dialog.viewModel.let { giftSendViewModel ->
            if (giftSendViewModel.checkBagEnough(itemList[position])) {
                dialog.viewModel.selectedCount.postValue(itemList[position])
            }
        }
    }

}
