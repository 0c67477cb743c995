/*
 * Handles a gift tap: it stores the gift's id and entity in the fragment, posts a timestamped
 * "gift_select_gift_entity" event on the shared bus, then has every GiftAdapter in the fragment's
 * page views redraw its rows.
 */
package app.gift.dialog

import androidx.recyclerview.widget.RecyclerView
import app.bus.EventBusHolder
import app.event.BusEvent
import com.dradalio.app.model.gift.GiftEntity
import com.dradalio.app.ui.dialog.main.gift.GiftListFragment

class GiftSelectListener(
    private val fragment: GiftListFragment
) : Function1<GiftEntity, Unit> {

    override fun invoke(gift: GiftEntity) {
        fragment.selectedGiftId.setValue(gift.id)
        fragment.selectedGift.setValue(gift)
        EventBusHolder.bus.post(
            BusEvent(
            "gift_select_gift_entity",
            gift,
            System.currentTimeMillis()
        ))
        // Every row is notified with a payload, so the old and new marks update even when they sit
        // on different pages; views that aren't RecyclerViews with a GiftAdapter are skipped.
        for (view in fragment.pageViews) {
            val rv = view as? RecyclerView ?: continue
            val adapter = rv.adapter as? GiftAdapter ?: continue
            adapter.gifts.forEachIndexed { index, _ ->
                adapter.notifyItemChanged(index, "UPDATE_SELECT_BG")
            }
        }
    }
}
