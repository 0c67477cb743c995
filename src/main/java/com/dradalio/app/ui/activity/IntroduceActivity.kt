/*
 * Shows a two-page introduction with a row of page dots, driven by the currentPage value that the
 * layout binding and the click handler share. The layout receives this activity through
 * setActivity, so it can read currentPage, pageImages and nextButtonHandler. A next click advances
 * one page, and on the last page it either runs the startup check for a stored user or opens login
 * and finishes. initData builds one dot per page, ties dot selection and page-show events to
 * currentPage, and clears the flag that SplashActivity reads to decide whether to show this
 * screen.
 */
package com.dradalio.app.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import app.upload2.EventReporter
import app.chat.alert.BasePushActivity
import app.holder.ClickHolder
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.ui.activity.login.LoginHomeActivityCreator
import app.binding.IntroduceBinding
import app.view.findActivityView as bindView
import kotlinx.coroutines.launch
import app.livedata.IntLiveData
import startup.StartupChecker
import app.storage2.AppSettings
import app.storage2.UserSession
import app.util.calculateScale as scale

@Creator
class IntroduceActivity : BasePushActivity() {

    /**
     * Zero-based page index; each value it takes selects the matching dot and sends one page-show
     * event through the observer set in initData.
     */
    @JvmField val currentPage = IntLiveData(0)

    /**
     * Sets both the number of dots and the last page, after which a click no longer advances.
     */
    private val pageCount = 2
    /**
     * Holds one inner list of two drawable ids per page, in page order, read through the binding.
     */
    @JvmField val pageImages = listOf(
        listOf(R.drawable.v5, R.drawable.v4),
        listOf(R.drawable.v7, R.drawable.v6)
    )

    private val indicator: LinearLayout by bindView(R.id.ob)

    @Suppress("UNUSED")
    val nextButtonHandler = ClickHolder {
        // With pageCount 2, a click on page 0 (0 < 1) moves to page 1, and a click on page 1 takes
        // the else branch.
        if (currentPage.intValue < pageCount - 1) {
            EventReporter.instance.reportPairs(
                "loggin_Introduction_page_next_click",
                arrayOf("type" to pageTypeName(currentPage.intValue)),
                false
            )
            currentPage.value = currentPage.intValue + 1
        } else {
            if (UserSession.getUserId().isNotEmpty()) {
                EventReporter.instance.reportPairs(
                    "loggin_Introduction_page_next_click",
                    arrayOf("type" to pageTypeName(currentPage.intValue)),
                    false
                )
                // The startup check runs in a coroutine tied to this activity's lifecycle, and
                // this activity is not finished on this path.
                lifecycleScope.launch {
                    StartupChecker.run()
                }
            } else {
                EventReporter.instance.reportPairs(
                    "loggin_Introduction_page_next_click",
                    arrayOf("type" to pageTypeName(currentPage.intValue)),
                    false
                )
                LoginHomeActivityCreator.create()
                    .start(this)
                // Finishing here means back from the login screen does not return to the
                // introduction.
                finish()
            }
        }
    }

    override fun initData() {
        // One indicator dot per page
        for (index in 0 until pageCount) {

            val dotView = View(this)
            dotView.setBackgroundResource(R.drawable.e3)

            // Each dot is 8 by 8 scaled units, and every dot after the first has a 6-unit start
            // margin, so two dots span 8 + 6 + 8 = 22 scaled units.
            val params = ViewGroup.MarginLayoutParams(8.scale(), 8.scale())
            if (index > 0) params.marginStart = 6.scale()
            dotView.layoutParams = params
            indicator.addView(dotView)
        }

        // Select the dot of the current page and report the page shown
        currentPage.observe(this) { value ->
            indicator.children.forEachIndexed { index, subView ->
                subView.isSelected = (index == value).also {
                    // Only the dot whose index equals the new value reports, so each value
                    // delivered produces one page-show event.
                    if (it) EventReporter.instance.reportPairs(
                        "loggin_Introduction_page_show",
                        arrayOf("type" to pageTypeName(index)),
                        false
                    )
                }
                indicator.invalidate()
            }
        }

        // SplashActivity treats a missing key as true, so writing false stops it from opening the
        // introduction again.
        AppSettings.put("first_show_splash_guide", false)
    }

    private fun pageTypeName(pageIndex: Int): String {
        // Any index other than 0 reports as "two".
        return if (pageIndex == 0) "one" else "two"
    }

    override fun createBinding(): ViewDataBinding {
        val binding = IntroduceBinding.inflate(layoutInflater)
        binding.setActivity(this)
        return binding
    }

    override fun getPageName(): String? {
        return null
    }
}
