/*
 * Handles phone-number entry: the user picks a country code, types a number, and nextClickListener
 * asks AccountApi whether that account exists. finish2 links the view model's country, checking,
 * event, register, country-list and input streams to handlers that update the screen and navigate.
 * The checkAccount reply is written into eventTrigger, which LoginNavigationHandler observes,
 * while registerRequired goes to RegisterNavigationHandler. The country list is fetched on a
 * picker click when the view model has none yet. onDestroy releases the popup, closes the loading
 * dialog and reports a not-input event when inputState is still 0.
 */
package com.dradalio.app.ui.activity.login

import android.graphics.Color
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding
import app.upload2.EventReporter
import app.api.ApiServiceFactory
import app.api.FormBodyHolder
import app.chat.alert.BaseHomeActivity
import app.view.findActivityView
import app.binding.CheckPhoneBinding
import com.dradalio.app.R
import kotlinx.coroutines.CoroutineStart
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.lib_basic.ext.bindActivity
import com.dradalio.lib_basic.ext.bindErrorMessages
import app.flow.LiveDataFactory
import app.holder.ClickHolder
import app.frame.live.FlowLiveBinder
import app.frame.live.launch
import app.frame.live.onError
import app.frame.live.onSuccess
import app.onboarding.CheckPhoneResultHandler
import app.onboarding.CountryListLogger
import app.onboarding.GetCountryErrorHandler
import app.onboarding.GroupCountriesByInitial
import app.onboarding.LoginPhoneViewModel
import app.onboarding.UnitConsumer
import app.overlay.LoadingDialog
import app.captcha.CountryCodePopup
import app.net.service.AccountApi
import app.login.CheckPhoneFocusHandler
import app.login.CountryCodeSelectedHandler
import app.login.CountryListHandler
import app.login.LoginNavigationHandler
import app.login.PhoneInputTrackHandler
import app.login.RegisterNavigationHandler
import toolbar.ToolbarSupport
import app.ui.window.KeyboardUtils
import app.ui.window.StatusBarHelper
import app.util.showToastRes

@Creator
class CheckPhoneActivity : BaseHomeActivity<LoginPhoneViewModel>() {

    private val pageName = "page_register_phone"

    override fun getPageName(): String {
       return pageName
    }
    /**
     * Both logging out and tabs being loaded close this page.
     */
    override fun onLogOut() {
        finish()
    }

    override fun onTabsLoaded() {
        finish()
    }

    override fun stop2() {
        ToolbarSupport.setup(appBar, this)
        StatusBarHelper.setActivityStyle(this, Color.WHITE)
    }

    override fun finish2() {
        with (viewModel) {
            selectedCountry.observe(this@CheckPhoneActivity, CountryCodeSelectedHandler(this@CheckPhoneActivity))
            checkingPhone.observe(this@CheckPhoneActivity, CheckPhoneFocusHandler(this@CheckPhoneActivity))
            eventTrigger.observeAlways(this@CheckPhoneActivity, LoginNavigationHandler(this, this@CheckPhoneActivity))
            registerRequired.observe(this@CheckPhoneActivity, RegisterNavigationHandler(this@CheckPhoneActivity, this))
            countries.observe(this@CheckPhoneActivity, CountryListHandler(this@CheckPhoneActivity))
            canSubmitPhone.observe(this@CheckPhoneActivity, PhoneInputTrackHandler(this@CheckPhoneActivity))
        }
    }

    val loadingDialog by lazy {
        LoadingDialog(this)
    }

    /**
     * Reading isShowing builds the lazy dialog if it was never used before.
     */
    override fun onDestroy() {
        super.onDestroy()
        pickerPopup = null
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        if (inputState == 0) {
            EventReporter.instance.reportPairs("loggin_phone_enter", arrayOf("state" to "not_input"), false)
        }
    }

    override fun createBinding(): ViewDataBinding {
        return CheckPhoneBinding.inflate(layoutInflater).apply {
            activity = this@CheckPhoneActivity
            viewModel = this@CheckPhoneActivity.viewModel
        }
    }
    val areaCodeView: TextView by findActivityView(R.id.cj)

    var phoneText: String = ""

    // Still 0 on destroy means the page is reported as "not_input"
    var inputState: Int = 0
    var pickerPopup: CountryCodePopup? = null
    @JvmField
    val countryPickerClickListener = ClickHolder {
        // If countries is null or empty, this click only starts the country request and no popup
        // opens. A later click shows the popup once countries has entries.
        val codes = viewModel.countries.value
        if (codes == null || codes.isEmpty()) {
            with(viewModel) {
                val binder = LiveDataFactory.createLiveData(
                    ApiServiceFactory.create(AccountApi::class.java).getCountrys(FormBodyHolder.getEmptyBody())
                )
                binder.combineWith(CountryListLogger())
                binder.onSuccess(onSuccess = GroupCountriesByInitial(this))
                binder.onError(onError = GetCountryErrorHandler(this))
                // The request is combined with CountryListLogger, runs in the view model's scope
                // and is tied to this activity's lifecycle.
                binder.launch(this.viewModelScope, CoroutineStart.DEFAULT)
                binder.bindActivity(this@CheckPhoneActivity)
            }
        } else {
            // The keyboard is hidden first, then the popup is anchored at the clicked view. The
            // reference is kept so onDestroy can release it.
            KeyboardUtils.hideKeyboard(it, true)
            val popup = CountryCodePopup(this, viewModel)
            popup.show(it)
            pickerPopup = popup
        }
    }

    @JvmField
    val clearClickListener = ClickHolder {
        viewModel.regionCode.setValue("")
    }


    @JvmField
    val nextClickListener = ClickHolder {

        // Checks the view model's phoneText, not this activity's phoneText field. Seven characters
        // shows the toast; ten characters sends the request.
        if (viewModel.phoneText.length in 8..15) {
            EventReporter.instance.reportPairs(
                "loggin_phone_signup_send",
                arrayOf("phone" to "${viewModel.selectedCountry.value?.getCountryCode()}${viewModel.phoneText}"),
                false
            )
            with(viewModel) {
                // checkingPhone goes true before the request is sent, and CheckPhoneFocusHandler
                // observes that change.
                checkingPhone.setValue(true)
                // The number sent is the country code followed directly by the typed digits, the
                // same string that was just reported.
                val phone = "${selectedCountry.value?.getCountryCode()}$phoneText"
                val flow = ApiServiceFactory.create(AccountApi::class.java).checkAccount(phone)
                // A successful reply lands in eventTrigger. Failures go to
                // CheckPhoneResultHandler, and error messages are bound after launch.
                val binder = FlowLiveBinder(flow, eventTrigger)
                binder.onError(onError = CheckPhoneResultHandler(this))
                binder.onSuccess { UnitConsumer().invoke(Unit) }
                binder.launch(this.viewModelScope, CoroutineStart.DEFAULT).bindErrorMessages()
            }
        } else {
            showToastRes(R.string.mr)
        }
    }

    companion object {

    }

}
