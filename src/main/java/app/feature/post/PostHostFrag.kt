/*
 * Hosts the post screen's two tabs and its toolbar actions. createBinding makes this fragment the
 * tab bar binding's view model and lifecycle owner, so the layout reads the live fields and click
 * holders declared here. initObservers seeds the red-point flags and subscribes five bus
 * listeners. Three of them are separate observer classes that write back into redPointLive,
 * tabIndex and publishVisible. Review mode changes the second tab's title and page and the sort
 * popup position.
 */
package app.feature.post

import app.upload2.EventReporter
import android.view.Gravity
import androidx.databinding.ViewDataBinding
import base.SimpleFragmentBase
import com.dradalio.app.sns.feature.frame.base.ui.appbar.AppBarStyle
import app.holder.ClickHolder
import com.dradalio.app.R
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.ui.activity.post.PostPublishActivityCreator
import com.dradalio.app.ui.activity.post.QuestionActivityCreator
import app.binding.TabBarBinding
import app.event.BusSubscriber
import events.EventBusCenter
import app.livedata.BooleanLiveData
import app.postsort.PostSortPopup
import app.storage2.UserSession
import app.util.AppUtils
import app.util.calculateScale as dp

class PostHostFrag : SimpleFragmentBase() {
    /**
     * Index of the selected tab, written by PostTabChangeObserver and read by filterItem to pick
     * the popup position.
     */
    var tabIndex = PLACEHOLDER
    /**
     * Maps tab index to whether that tab shows a red point. PostRedPointObserver replaces the
     * whole map and PostRefreshObserver clears single entries.
     */
    @JvmField val redPointLive = NLive<HashMap<Int, Boolean>>()
    /**
     * PostTabChangeObserver sets this false only in review mode on tab 1.
     */
    @JvmField val publishVisible = BooleanLiveData(true)
    /**
     * Set to false when a post_add_btn_hide event arrives.
     */
    @JvmField val addBtnVisible = BooleanLiveData(true)
    @JvmField val filterItem = ClickHolder { view ->
        val isActivityAlive = activity != null && activity?.isDestroyed == false && activity?.isFinishing == false
        if (isActivityAlive) {
            // 1 in review mode, otherwise 2 for the first tab and 3 for any other tab
            val position = if (UserSession.instance.isReviewMode()) 1 else if (tabIndex == 0) 2 else 3
            // Drops down from the tapped view with a 10 dp vertical offset, aligned to its top
            // end.
            PostSortPopup(requireActivity(), position).showAsDropDown(view, 0, 10.dp(), Gravity.TOP or Gravity.END)
            EventReporter.instance.report("post_filter_click", false)
        }
    }
    @JvmField val publishItem = ClickHolder {
        EventReporter.instance.reportPairs("post_host_publish_click", arrayOf(Pair("referer", "2")), false)
        PostPublishActivityCreator.create().start(context)
    }
    @JvmField val questionItem = ClickHolder {
        QuestionActivityCreator.create("post").start(activity)
        EventReporter.instance.reportPairs("preference_answer_click", arrayOf(Pair("referer", "2")), false)
    }
    /**
     * Titles come from buildTabTitles and page factories from PostTabTitleBuilder, and both follow
     * the same order and review-mode branch, so title i pairs with page i.
     */
    @JvmField val tabs = AppUtils.createTabs(titles = buildTabTitles(), factories = PostTabTitleBuilder)

    companion object {
        // tabIndex starts here, on the first tab.
        const val PLACEHOLDER = 0
    }

    override fun getAppBarStyle(): AppBarStyle = AppBarStyle.FLOATING

    override fun setupToolbar() {
        setTitleBarBackground(R.drawable.post_toolbar_bg)
        // The toolbar background starts fully transparent.
        getTitleBar().setBackgroundAlpha(0)
    }

    override fun createBinding(): ViewDataBinding = TabBarBinding.inflate(layoutInflater).apply {
        viewModel = this@PostHostFrag
        lifecycleOwner = this@PostHostFrag
    }

    override fun initObservers() {
        // Both tabs start without a red point until a bus event arrives.
        redPointLive.setValue(hashMapOf(0 to false, 1 to false))
        val eventBus = EventBusCenter.eventBus
        // Each subscription takes its own handle from eventBus.of(this) and listens with that
        // handle's lifecycle owner and subject. The observer classes compare the event key
        // themselves.
        val addPostBus = eventBus.of(this)
        addPostBus.subscribe(addPostBus.lifecycleOwner, addPostBus.subject, BusSubscriber(addPostBus, "add_post") {
            PostPublishActivityCreator.create().start(context)
        })
        val redPointBus = eventBus.of(this)
        redPointBus.subscribe(redPointBus.lifecycleOwner, redPointBus.subject,
            PostRedPointObserver(redPointBus, "post_red_point", this))
        val refreshBus = eventBus.of(this)
        refreshBus.subscribe(refreshBus.lifecycleOwner, refreshBus.subject,
            PostRefreshObserver(refreshBus, "post_refresh_data", this))
        val tabChangeBus = eventBus.of(this)
        tabChangeBus.subscribe(tabChangeBus.lifecycleOwner, tabChangeBus.subject,
            PostTabChangeObserver(tabChangeBus, "post_tab_page_change", this))
        val addBtnBus = eventBus.of(this)
        addBtnBus.subscribe(addBtnBus.lifecycleOwner, addBtnBus.subject, BusSubscriber(addBtnBus, "post_add_btn_hide") {
            addBtnVisible.setValue(false)
        })
    }

    /**
     * Runs while the fragment is constructed, through the tabs field, so review mode is read once
     * at that point.
     */
    fun buildTabTitles() = arrayListOf<String>().apply {
        add(AppUtils.appContext.getString(R.string.post_tab_all))
        if (UserSession.instance.isReviewMode()) {
            add(AppUtils.appContext.getString(R.string.post_tab_review))
        }else{
            add(AppUtils.appContext.getString(R.string.post_tab_follow))
        }
    }
}
