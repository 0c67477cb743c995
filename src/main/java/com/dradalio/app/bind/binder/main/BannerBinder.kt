/*
 * Binds a two-span banner carousel and reports each banner link as shown at most once per binder.
 * The layout gets this binder and the BannerInfo and reads bannerAdapter, bannerIndicator and
 * onPagerSelected from it. Paging and the single-banner bind both report through onBannerExpose,
 * which records links in exposeRecordSet.
 */
package com.dradalio.app.bind.binder.main

import android.content.Context
import android.view.View
import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import app.binding2.CommonConfItem
import app.holder.IndexHolder
import app.upload2.EventReporter
import app.util.calculateScale as dpToPx
import app.view.setMargins
import com.dradalio.app.R
import com.dradalio.app.model.main.reco.BannerInfo
import com.dradalio.app.sns.feature.frame.widget.viewpager.indicator.IconPageIndicator

class BannerBinder(context: Context, private val isFromIM: Boolean? = false) : BaseBindingItem<BannerInfo>() {
    /**
     * Links already reported. The set lives as long as the binder, so rebinding or paging back
     * never reports a link twice.
     */
    private val exposeRecordSet = mutableSetOf<String>()

    /**
     * Returns the backing set itself, so a caller that clears or edits it changes which links will
     * be reported again.
     */
    val exposeRecords: MutableSet<String>
        get() = exposeRecordSet

    override fun getLayoutId(): Int {
        return R.layout.layout_item_banner_binder
    }

    override fun getSpanSize(position: Int, maxSize: Int): Int {
        return 2
    }

    /**
     * The page index is wrapped by the banner count so a looping pager still maps to a banner:
     * with 3 banners, index 7 maps to banner 1. A banner without a link is skipped.
     */
    fun onPagerSelected(banner: BannerInfo): IndexHolder {
        return IndexHolder {
            val link = banner.data[it % banner.data.size].innerConf?.link
            onBannerExpose(link)
        }
    }


    private fun onBannerExpose(url: String?) {
        url ?: return
        if (exposeRecordSet.contains(url)) return
        exposeRecordSet.add(url)
        EventReporter.instance.reportPairs(
                "home_banner_show",
                arrayOf("banner_url" to url), false
        )
    }

    val bannerAdapter by lazy {
        val sourceType = if (isFromIM == true) 2 else 0
        CommonConfItem(context, 1, sourceType)
    }

    override fun onBindBinding(binding: ViewDataBinding, data: BannerInfo, position: Int) {
        binding.setVariable(4, this)
        binding.setVariable(20, data)
        // A single banner never pages, so its exposure is reported on bind
        if (exposeRecordSet.isEmpty() && data.data.size == 1) {
            onBannerExpose(data.data.first().innerConf?.link)
        }
        val margin = if (isFromIM == true) 16.dpToPx() else 5.dpToPx()
        val marginUp = if (isFromIM == true) 0.dpToPx() else 10.dpToPx()
        val marginBottom = if (isFromIM == true) 21.dpToPx() else 10.dpToPx()
        val bannerBg = binding.root.findViewById<View>(R.id.cy)!!
        bannerBg.setMargins(
                left = margin,
                top = marginUp,
                right = margin,
                bottom = marginBottom
        )
    }

    val bannerIndicator by lazy {
        IconPageIndicator.PageIndicatorItem().apply {
            size = 3.dpToPx()
            resId = R.drawable.ge
            space = 0
        }
    }
}
