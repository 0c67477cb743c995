package com.dradalio.app.ui.activity.main.me

import androidx.databinding.ViewDataBinding
import appbar.bindBackOnly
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

/**
 * Screen for editing the user's interests. The title and the end button are set in stop2, and the
 * list is loaded in finish2.
 */
@Creator
class InterestActivity : BaseHomeActivity<InterestViewModel>() {

    @Extra
    var interest: List<String>? = null

    override val pageName: String?
        get() = "page_user_interest"

    /**
     * Retry repeats the same load as finish2, so a retry behaves like the first open of the page.
     */
    override fun onErrorClick() {
        viewModel.loadInterests()
                .bindErrorMessages(this)
    }

    override fun stop2() {
        getAppBarHolder().bindBackOnly(this)
        getAppBarHolder().mid.configure {
            text = AppUtils.appContext.getString(R.string.up)

            bold = true
        }

        getAppBarHolder().end.configure {
            bold = true
            text = AppUtils.appContext.getString(R.string.ds)

            textColor = StatusState.Pending(Res.getColor(R.color.gt))
            // The click action holds this activity, so the end button works on this screen's
            // state.
            clickListener = InterestClickAction(this@InterestActivity)
        }
    }

    override fun finish2() {
        viewModel.loadInterests()
                .bindErrorMessages(this)

        // The observer is tied to this activity as owner, and InterestLoadLambda gets both the
        // view model and the activity.
        viewModel.interestList.m(this, InterestLoadLambda(viewModel, this))
    }

    override fun createBinding(): ViewDataBinding {
        return InterestActivityBinding.inflate(layoutInflater).apply {
            this.activity = this@InterestActivity

            this.viewModel = this@InterestActivity.viewModel
        }
    }

    /**
     * This is built only on first access and then reused, so every use shares one binding and one
     * click handler.
     */
    val sheetConfig = lazy {
        SingleInterestBinding().apply {
            this.onItemClick = ItemClickHandler(this@InterestActivity)
        }
    }
}
