/*
 * Shows the user's interest page: it loads interests through InterestViewModel, hands each
 * interestList change to InterestLoadLambda, and builds a toolbar with a bold title and a bold end
 * text whose clicks go to InterestClickAction. The same loadInterests call, with its error
 * messages bound, runs in finish2 and again when the error view is clicked, so a failed load can
 * be retried.
 */
package com.dradalio.app.ui.activity.main.me

import androidx.databinding.ViewDataBinding
import toolbar.ToolbarSupport
import app.chat.alert.BaseHomeActivity
import app.binding.InterestActivityBinding
import app.profile.InterestLoadLambda
import app.binding3.SingleInterestBinding
import app.async.StatusState
import app.util.AppUtils
import app.viewmodel2.InterestViewModel
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.sns.feature.frame.base.ext.Res
import com.dradalio.lib_basic.ext.bindErrorMessages

@Creator
class InterestActivity : BaseHomeActivity<InterestViewModel>() {

    @Extra
    var interest: List<String>? = null

    override fun getPageName(): String = "page_user_interest"

    override fun onErrorClick() {
        viewModel.loadInterests()
                .bindErrorMessages()
    }

    override fun stop2() {
        ToolbarSupport.bind(appBar, this)
        appBar.mid.addTextView {
            it.text = AppUtils.appContext.getString(R.string.up)

            it.bold = true
        }

        appBar.end.addTextView {
            it.bold = true
            it.text = AppUtils.appContext.getString(R.string.ds)

            it.textColor = StatusState.Pending(Res.getColor(R.color.gt))
            it.clickListener = InterestClickAction(this@InterestActivity)
        }
    }

    override fun finish2() {
        viewModel.loadInterests()
                .bindErrorMessages()

        viewModel.interestList.observe(this, InterestLoadLambda(viewModel, this))
    }

    override fun createBinding(): ViewDataBinding {
        // Puts both this activity and its view model into the binding, so the layout can reach
        // both.
        return InterestActivityBinding.inflate(layoutInflater).apply {
            this.activity = this@InterestActivity

            this.viewModel = this@InterestActivity.viewModel
        }
    }

    /**
     * The binding is built only on the first read of value, and it sends item clicks back to this
     * activity through ItemClickHandler.
     */
    val sheetConfig = lazy {
        SingleInterestBinding().apply {
            this.onItemClick = ItemClickHandler(this@InterestActivity)
        }
    }
}
