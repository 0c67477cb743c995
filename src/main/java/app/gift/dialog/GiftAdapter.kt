/*
 * Binds each GiftEntity into an item_send_gift cell: title, tag flag, icon, and a check mark on
 * the row whose id matches the string from keywordProvider. A tap reports the gift through
 * onItemClick. Callers then notify rows with a payload, which sends binding through the payload
 * overload so only the check mark is refreshed rather than the whole row.
 */
package app.gift.dialog

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.GiftItemBinding2
import app.storage2.UserSession
import app.upload2.ImageLoader
import app.view.setOnClickDebounced
import com.dradalio.app.R
import com.dradalio.app.model.gift.GiftEntity

class GiftAdapter(
    val gifts: List<GiftEntity>,
    private val onItemClick: ((GiftEntity) -> Unit)?,
    private val keywordProvider: (() -> String)?,
    private val showTag: Boolean?,
    private val showBadge: Boolean?,
    private val type: Int?
) : RecyclerView.Adapter<GiftAdapter.GiftViewHolder>() {

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        val gift = gifts[position]
        holder.binding.apply {
            this.gift = gift
            vip = showTag
            badgeVisible = type == 2
            // With type 2 the title is the bag count, so bagNum 3 gives "x3". Other types show
            // fPoint when UserSession.freeScreenControl() is true and coin otherwise.
            title = if (type == 2) {
                "x${gift.bagNum}"
            } else if (UserSession.freeScreenControl()) {
                gift.fPoint
            } else {
                gift.coin
            }
        }

        // Creates the shared ImageLoader on first bind; the second null check inside the lock
        // stops two threads from each creating one.
        if (ImageLoader.instance == null) {
            synchronized(ImageLoader::class.java) {
                if (ImageLoader.instance == null) {
                    ImageLoader.instance = ImageLoader()
                }
            }
        }
        val imageLoader = ImageLoader.instance
        // A gift with no extInfo or no tag parses an empty Uri string.
        imageLoader.loadImageSized(holder.binding.container.context, Uri.parse(gift.extInfo?.tag ?: ""), holder.binding.iconLeft)

        updateSelected(holder, position)

        holder.binding.container.setOnClickDebounced {
            // Only an explicit true forwards taps; null or false leaves the cell inert.
            if (showBadge == true) {
                onItemClick?.invoke(gift)
            }
        }
    }

    fun updateSelected(holder: GiftViewHolder, position: Int) {
        // Only an explicit false skips the mark, so null still evaluates it; with no
        // keywordProvider the id is compared to an empty string.
        if (showBadge == false) return
        holder.binding.iconRight.visibility = if (gifts[position].id == (keywordProvider?.invoke() ?: "")) View.VISIBLE else View.INVISIBLE
    }

    override fun getItemCount(): Int = gifts.size

    override fun onBindViewHolder(
        holder: GiftViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // A notification with no payload gets a full bind; any payload only toggles iconRight.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            updateSelected(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val binding = DataBindingUtil.inflate<GiftItemBinding2>(LayoutInflater.from(parent.context), R.layout.item_send_gift, parent, false)
        return GiftViewHolder(binding)
    }

    inner class GiftViewHolder(
        val binding: GiftItemBinding2
    ) : RecyclerView.ViewHolder(binding.root)
}
