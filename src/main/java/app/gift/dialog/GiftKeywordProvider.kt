/*
 * Returns the fragment's current selectedGiftId for GiftAdapter, or an empty string when unset.
 */
package app.gift.dialog

import com.dradalio.app.ui.dialog.main.gift.GiftListFragment

class GiftKeywordProvider(
    private val fragment: GiftListFragment
) : Function0<String> {

    override fun invoke(): String {
        return fragment.selectedGiftId.getValue().orEmpty()
    }
}
