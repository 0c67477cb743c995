/*
 * Shows gifts as swipeable pages of up to eight items, each page a four-column grid, with a row of
 * indicator dots when there is more than one page. A list arrives through receiveGifts or
 * receiveBagGifts, which forward it to setGiftList only when giftUIType matches. setGiftList
 * stores a copy in giftListLiveData and updates the empty flag and the default selection. The
 * observer registered in onBindData then rebuilds every page, the dots, the pager adapter and its
 * page listener from scratch.
 */
package com.dradalio.app.ui.dialog.main.gift

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.SimpleFragmentBase
import app.binding.GiftListFragmentBinding
import com.dradalio.app.R
import com.dradalio.app.model.gift.GiftEntity
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager
import app.gift.dialog.GiftAdapter
import app.gift.dialog.GiftKeywordProvider
import app.gift.dialog.GiftPagerAdapter
import app.gift.dialog.GiftSelectListener
import app.gift.dialog.GiftTabPageListener
import app.gift.dialog.GridSpacingDecoration
import app.livedata.BooleanLiveData
import app.livedata.ListLiveData
import app.livedata.ObservableValue
import app.livedata.StringLiveData
import app.storage2.UserSession
import app.util.calculateScale
import app.view.findFragmentView

@Creator
class GiftListFragment : SimpleFragmentBase() {

    companion object {

        private const val PAGE_SIZE = 8
        private const val SPAN_COUNT = 4

        private fun GiftListFragment.populatePages(list: List<GiftEntity>) {
            val totalSize = list.size
            // Rounds up: 17 gifts give 17 / 8 = 2, plus 1 for the remainder, so 3 pages; 16 gifts
            // give exactly 2; an empty list gives 0 pages.
            val pageCount = totalSize / PAGE_SIZE + if (totalSize % PAGE_SIZE != 0) 1 else 0
            // Cleared first so that pages and dots from the previous list never stay behind.
            pageViews.clear()
            indicatorContainer.removeAllViews()

            for (index in 0 until pageCount) {
                val start = index * PAGE_SIZE
                // The last page is clipped to the list size: with 17 gifts, page index 2 covers
                // only index 16.
                val end = minOf((index + 1) * PAGE_SIZE, list.size)
                val pageList = arrayListOf<GiftEntity>()
                // Copied into its own list, so the adapter does not hold a subList view over the
                // caller's list.
                pageList.addAll(list.subList(start, end))
                pageViews += RecyclerView(requireContext()).apply {
                    layoutManager = GridLayoutManager(context, SPAN_COUNT)
                    addItemDecoration(
                        GridSpacingDecoration(
                            context.resources.displayMetrics.widthPixels, SPAN_COUNT,
                            10.calculateScale()
                        )
                    )
                    // The fifth flag is false only when the session user is the host and
                    // showHostBottomInfo is off.
                    adapter = GiftAdapter(
                        pageList, GiftSelectListener(this@populatePages),
                        GiftKeywordProvider(this@populatePages), useWhiteBg,
                        !UserSession.ConfigHolder.isHost() || showHostBottomInfo, giftUIType
                    )
                }

                val params = LinearLayout.LayoutParams(16, 16)
                params.setMargins(10, 0, 10, 0)
                // Dots are added only for lists with several pages, and each dot's id is set to
                // its page index.
                if (pageCount > 1) {
                    val imgView: ImageView? = (this@populatePages.context
                        ?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)
                        ?.inflate(R.layout.el, null)
                        ?.findViewById<View>(R.id.q3) as? ImageView

                    imgView?.id = index
                    indicatorContainer.addView(imgView, params)
                }
            }

            // INVISIBLE keeps the container's space in the layout. With no dots, getChildAt(0) is
            // null and no dot is selected.
            indicatorContainer.visibility = if (pageCount > 1) View.VISIBLE else View.INVISIBLE
            indicatorContainer.getChildAt(0)?.isSelected = true
            giftViewPager.adapter = GiftPagerAdapter(pageViews)
            // Removing the old listener first stops repeated list updates from stacking listeners
            // on the pager.
            pageChangeListener?.let { giftViewPager.removeOnPageChangeListener(it) }
            pageChangeListener = GiftTabPageListener(this).also {
                giftViewPager.addOnPageChangeListener(it)
            }
        }
    }

    /**
     * Any value other than 1 or 2 makes both receive methods ignore every list.
     */
    @Extra
    var giftUIType = 1

    @Extra
    var showHostBottomInfo = true

    @Extra
    var useWhiteBg = true

    /**
     * True when the last list passed to setGiftList was empty.
     */
    val emptyState = BooleanLiveData(false)
    val giftListLiveData = ListLiveData<GiftEntity>()
    val selectedGiftId = StringLiveData()
    val selectedGift = ObservableValue<GiftEntity>()

    private val giftViewPager by findFragmentView<HViewPager>(R.id.mk)
    val indicatorContainer by findFragmentView<LinearLayout>(R.id.oa)

    /**
     * Refilled by populatePages on every list update and handed to GiftPagerAdapter.
     */
    val pageViews = ArrayList<RecyclerView>()

    private var pageChangeListener: GiftTabPageListener? = null


    override fun createBinding(): ViewDataBinding {
        return GiftListFragmentBinding.inflate(layoutInflater).apply {
            fragment = this@GiftListFragment
        }
    }

    override fun onBindData() {
        // 每次列表更新都应该列表数量以及滑动状态
        giftListLiveData.observe(this) { list ->
            populatePages(list)
        }
    }

    /**
     * Priority order: keep the current selection, then the gift with id "1", then list.firstOrNull().
     */
    fun selectDefaultGift(list: List<GiftEntity>): GiftEntity? {
        // When a gift is already selected, the new list is never searched, so that selection is
        // kept even if the new list lacks it. The result is null only when nothing is selected and
        // the list is empty.
        return selectedGift.value ?: list.find {
            it.id == "1"
        } ?: list.firstOrNull()
    }

    /**
     * The dialog pushes every list into both tabs: the gift tab (giftUIType 1) keeps the gift list
     * and the bag tab (giftUIType 2) keeps the bag list.
     */
    fun receiveGifts(list: List<GiftEntity>) {
        if (giftUIType == 1) setGiftList(list)
    }

    fun receiveBagGifts(list: List<GiftEntity>) {
        if (giftUIType == 2) setGiftList(list)
    }

    fun setGiftList(list: List<GiftEntity>) {
        // A copy is stored, so later changes to the caller's list do not reach the observer.
        giftListLiveData.setValue(ArrayList(list))
        emptyState.setValue(list.isEmpty())
        selectedGift.setValue(selectDefaultGift(list))
        // The id falls back to an empty string when no gift can be chosen, that is, when the list
        // is empty and nothing was selected.
        selectedGiftId.setValue(selectDefaultGift(list)?.id ?: "")
    }
}
