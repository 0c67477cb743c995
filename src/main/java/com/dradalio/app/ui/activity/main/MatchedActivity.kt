/*
 * Shows the matched user's nickname and album photos, offers a say-hi action, and may trigger a
 * rating prompt when the page is destroyed. `user` and `from` arrive as extras or through the
 * setters. `finish2` fills the views from `user`, and the click holders reach the layout because
 * `createBinding` hands this activity to the binding. The say-hi holder reports an event and sends
 * a social action, and `MatchedActivityLikeCallback` closes the page on success. `onDestroy` reads
 * and updates shared preference counters to decide whether to post "matched_finish".
 */
package com.dradalio.app.ui.activity.main

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.databinding.ViewDataBinding
import app.api.ApiServiceFactory
import app.binding.MatchedActivityBinding
import app.binding2.UserAlbumPhotoItem
import app.bus.ModuleMarkerB
import app.chat.alert.BasePushActivity
import app.event.post
import app.flow.toLiveData
import request.launch
import request.onSuccess
import app.holder.ClickHolder
import app.net.service.UserApi
import pager.BindingPagerAdapter
import app.storage2.AppSettings
import app.storage2.ServerClock
import app.storage2.UserSession
import app.upload2.EventReporter
import app.view.findActivityView
import com.dradalio.app.R
import com.dradalio.app.model.UserInfo
import com.dradalio.app.model.main.me.LikeAction
import com.dradalio.app.model.main.me.UserAlbumPhoto
import com.dradalio.app.repo.match.MatchSource
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager
import com.dradalio.app.widgets.ViewPagerScrollIndicator
import com.dradalio.lib_basic.ext.bindActivity

/**
 * 匹配成功页
 */
@Creator
class MatchedActivity : BasePushActivity() {

    /**
     * Every part of the page reads this: the nickname, the album pages and the uid used by say-hi.
     * When it is null the name is blank, the album is empty and say-hi does nothing.
     */
    @Extra
    private var user: UserInfo? = null

    /**
     * Only `onDestroy` reads this, comparing it with "from_like_me" to decide whether to count
     * toward the rating prompt.
     */
    @Extra
    private var from: String? = null

    val albumVp by findActivityView<HViewPager>(R.id.c1)

    val indicator by findActivityView<ViewPagerScrollIndicator>(R.id.c0)

    fun getMatchedUser() = user

    fun setFrom(from: String?) {
        this.from = from
    }

    fun setUser(user: UserInfo?) {
        this.user = user
    }

    override fun stop2() {
        setBackground2(2131230882)
    }

    override fun finish2() {
        findViewById<android.widget.TextView>(R.id.a_9)?.text = user?.nickname
        albumVp.apply {
            setScrollable(false)
            setScrollDuration(250)
            // The adapter is created only on the first call, so later calls reuse it. The data
            // list is then replaced and `notifyDataSetChanged` redraws the pages.
            if (adapter == null) {
                adapter = UserAlbumPhotoItem(this@MatchedActivity)
            }
            val albums = user?.allAlbum.orEmpty()
            (this.adapter as BindingPagerAdapter<UserAlbumPhoto>).dataList = albums
            this.adapter?.notifyDataSetChanged()
            this@MatchedActivity.indicator.apply {
                bind(albums.size, null, albumVp)
                // Paging is done only with the buttons, so the indicator is hidden when there are
                // zero or one photos.
                visibility = if (albums.size <= 1) View.GONE else View.VISIBLE
            }
        }
    }

    override fun getPageName(): String? {
        return pageName
    }

    private val pageName = "page_match_matched"

    @JvmField
    val prevClickHandler = ClickHolder {
        val pos = albumVp.currentItem
        // This moves back only from page 1 or later, and only when the album list is non-null.
        if (user?.allAlbum != null && pos > 0) {
            albumVp.setCurrentItem(pos - 1, true)
        }
    }

    @JvmField
    val nextClickHandler = ClickHolder {
        val pos = albumVp.currentItem
        // With 3 photos the pages are 0 to 2. At page 2 the test `2 < 2` fails, so the pager stays
        // on the last photo.
        if (user?.allAlbum != null && pos < (user?.allAlbum?.size
                ?: 0) - 1
        ) {
            albumVp.setCurrentItem(pos + 1, true)
        }
    }

    @JvmField
    val sayHiClickHandler = ClickHolder {
        // Without a uid nothing is reported and no request is sent.
        user?.uid?.let { uid ->
            EventReporter.instance.reportPairs(
                "match_hi_click",
                arrayOf(
                    Pair("touid", uid),
                    Pair("type", if (user?.isAnchor == true) "anchor" else "user"),
                    Pair("age", user?.age ?: ""),
                    Pair("is_verified", if (user?.isVerify == true) "1" else "0")
                ),
                false
            )
            val request = ApiServiceFactory.getService(UserApi::class.java)
                .socialAction(
                    uid,
                    LikeAction.SAY_HI.action,
                    "1",
                    MatchSource.Match.source
                )
                .toLiveData()
            // The success handler is registered before `launch` so it is in place when the
            // response arrives.
            request.onSuccess { MatchedActivityLikeCallback(this@MatchedActivity)(it) }
            request.launch(this@MatchedActivity.lifecycleScope)
                .bindActivity(this@MatchedActivity)
        }
    }

    @JvmField
    val backClickHandler = ClickHolder {
        finishAfterTransition()
    }
    @JvmField
    val closeClickHandler = ClickHolder {
        finishAfterTransition()
    }

    override fun onDestroy() {
        super.onDestroy()
        // `equals` on a null `from` gives false, so a page with no source never counts.
        if (from.equals("from_like_me")) {
            //喜欢我的人
            val hiCount = AppSettings.prefs().getInt("hi_count", 0) + 1
            AppSettings.putInt("hi_count", hiCount)
            if (hiCount == 5) {
                //先限制这两个条件
                if ((System.currentTimeMillis() / 1000 + ServerClock.getTimeOffset() - AppSettings.prefs().getLong("last_rating_time", 0L)) > 120 * 60
                    && AppSettings.prefs().getInt("rating_times", 0) < 2
                ) {
                    AppSettings.markRated()
                    //可以展示
                    ModuleMarkerB.classTarget.post("matched_finish")
                    EventReporter.instance.reportPairs(
                        "personcenter_rate_expose",
                        arrayOf(Pair("referer", "8")),
                        false
                    )
                }
            }
        }

        // This is an independent check for logged-out users. It reads the preferences again
        // instead of reusing the values read in the block above.
        if (!UserSession.isLoggedIn()) {
            if ((System.currentTimeMillis() / 1000 + ServerClock.getTimeOffset() - AppSettings.prefs().getLong("last_rating_time", 0L)) > 120 * 60
                && AppSettings.prefs().getInt("rating_times", 0) < 2
            ) {
                AppSettings.markRated()
                //可以展示
                EventReporter.instance.reportPairs(
                    "personcenter_rate_expose",
                    arrayOf(Pair("referer", "2")),
                    false
                )
                ModuleMarkerB.classTarget.post("matched_finish")
            }
        }
    }

    override fun createBinding(): ViewDataBinding {
        return MatchedActivityBinding.inflate(layoutInflater).apply {
            setActivity(this@MatchedActivity)
        }
    }
}
