/*
 * A points-details screen with two tabs, "me" and "friend", whose titles and pages are paired in
 * the same order by AppUtils.createTabs. The tab layout attributes are built lazily by applying
 * PointsTabConfig to a fresh TabLayoutAttrs. stop2 styles the status bar and toolbar title, and
 * initView turns off state saving for the inner pager.
 */
package com.dradalio.app.ui.activity.main.me

import android.graphics.Color
import androidx.databinding.ViewDataBinding
import app.chat.alert.BasePushActivity
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.frame.widget.binding.adapter.TabLayoutAttrs
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager2
import app.binding.PointsDetailsActivityBinding
import app.ui.window.StatusBarHelper
import toolbar.ToolbarSupport
import app.util.AppUtils
import app.util.AppUtils.appContext
import app.view.findActivityView as bindView

@Creator
class PointsDetailsActivity : BasePushActivity() {

    private val pageName = "page_mine_invite_pointsdetials"

    /**
     * The attrs are built on first access only: PointsTabConfig is applied to an empty
     * TabLayoutAttrs, which is then returned.
     */
    @JvmField val tabLayoutLazy = lazy {
        val config = PointsTabConfig(this)
        val attrs = TabLayoutAttrs(null)
        config.invoke(attrs)
        attrs
    }

    val pagerConfig = AppUtils.createTabs(
        titles = listOf(
            appContext.getString(R.string.points_details_me),
            appContext.getString(R.string.points_details_friend)
        )
    ) { pages ->
        pages.add(PointsDetailsFirstPage)
        // The page order must match the title order above, since the first title goes with the
        // first page.
        pages.add(PointsDetailsSecondPage)
    }

    val viewPager: HViewPager2 by bindView(R.id.viewPager2)

    override fun stop2() {
        StatusBarHelper.setActivityStyle(this, Color.BLACK)
        ToolbarSupport.bind(appBar, this)
        appBar.mid.addTextView {
            it.text = appContext.getString(R.string.points_details_title)
            it.bold = true
        }
    }

    override fun initView() {
        // The inner pager view does not save or restore its own state, so after re-creation the
        // pager starts fresh.
        viewPager.xViewPager2.isSaveEnabled = false
    }

    override fun getPageName(): String {
        return pageName
    }

    override fun createBinding(): ViewDataBinding {
        val pointsBinding = PointsDetailsActivityBinding.inflate(layoutInflater)
        pointsBinding.setActivity(this)
        return pointsBinding
    }
}
