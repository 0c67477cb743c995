/*
 * Lets the user enter an SMS verification code for a phone number and submits it for registration,
 * password reset or whatever flow the type extra names. start packs the type, area code, phone and
 * send flag into the intent, and reset unpacks them. finish2 reads areaCode, phone and
 * sendSmsFlag, so it depends on reset having filled them first. finish2 then either requests a
 * code or sets phoneNumber, shows the sent-to hint, and attaches one handler per view-model
 * result. codeInputWatcher submits the code through verifyCode, and the reply reaches the handlers
 * through viewModel.verCode.
 */
package com.dradalio.app.ui.activity.login

import android.graphics.Color
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import app.upload2.EventReporter
import app.net.service.AccountApi as LoginApi
import app.chat.alert.BaseHomeActivity
import app.holder.ClickHolder
import text2.StringCallbackHolder
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import app.binding.InputVerificationCodeBinding
import app.login.LoginSuccessHandler
import app.login.ProfileDefaultsHandler
import app.login.RegisterErrorHandler
import app.login.RegisterSuccessHandler
import app.login.VerCodeResendHandler
import app.login.VerifyCodeSubmitHandler
import net.NetRequest
import app.api.ApiServiceFactory as ApiClient
import toolbar.ToolbarSupport
import app.ui.window.StatusBarHelper
import app.onboarding.LoginViewModel
import app.onboarding.ResultIgnoringLambda

@Creator
class InputVerificationCodeActivity : BaseHomeActivity<LoginViewModel>() {
    override fun getPageName(): String = "page_register_verifycode"
    /**
     * reset overwrites this default with the "type" extra, or with an empty string when the extra
     * is absent; both verifyCode and sendCode send it.
     */
    var type = "register"
    private var areaCode = ""
    private var phone = ""
    /**
     * Set from "is_send_sms"; finish2 uses it to choose between requesting a code right away and
     * only setting phoneNumber.
     */
    private var sendSmsFlag = false
    private var verificationCode = ""
    /**
     * The callback stores every text it receives, so verificationCode always holds the latest
     * input. It reports the submit events and sends the request only when the flag says the input
     * is complete.
     */
    val codeInputWatcher =
            StringCallbackHolder({ text: String, last: Boolean ->
                verificationCode = text
                if (last) {
                    EventReporter.instance.reportPairs("loggin_click_request", arrayOf(Pair("type", "phone")), false)
                    EventReporter.instance.reportPairs(
                            "loggin_phone_signup_submit",
                            arrayOf(Pair("type", "phone")),
                            false
                    )

                    // The number is areaCode and phone joined with no separator; "44" and "7700"
                    // are sent as "447700". The result lands in viewModel.verCode, which
                    // finish2 observes.
                    val request = NetRequest(
                            ApiClient.create(LoginApi::class.java).verifyCode(areaCode + phone, text, type),
                            viewModel.verCode
                    )
                    // The failure hook is attached before launch, so it is in place for the whole
                    // request.
                    request.onFailure(block = ResultIgnoringLambda)
                    val task = request.launch(viewModel.viewModelScope)
                    // The task is tied to this activity for loading before execute actually starts
                    // it.
                    task.bindLoading(this@InputVerificationCodeActivity)
                    task.execute()
                    type == "passwd_reset"
                }
            }, 0)

    val movementMethod = lazy { LinkMovementMethod.getInstance() }

    /**
     * This serves both the first send (when sendSmsFlag is set) and every resend. Its result is
     * posted to sendCodeResult, which VerCodeResendHandler observes.
     */
    fun requestVerificationCode() {
        val flow = ApiClient.create(LoginApi::class.java).sendCode(areaCode + phone, type)
        val task = NetRequest(flow, viewModel.sendCodeResult).launch(viewModel.viewModelScope)
        task.bindLoading(this)
        task.execute()
    }

    /**
     * A resend repeats the same sendCode call and also reports the full joined number, for example
     * "447700".
     */
    val resendClickHandler =
            ClickHolder {
                requestVerificationCode()
                EventReporter.instance.reportPairs(
                        "loggin_phone_signup_resend",
                        arrayOf(Pair("phone", areaCode + phone)),
                        false
                )
            }

    override fun stop2() {
        appBar.setBackgroundAlpha(0)
        ToolbarSupport.setup(appBar, this)
        StatusBarHelper.setActivityStyle(this, Color.WHITE)
    }

    override fun onTabsLoaded() {
        finish()
    }

    override fun onLogOut() {
        finish()
    }

    /**
     * The hint is built as "+", the area code, a space and the phone, so "44" and "7700" give "+44
     * 7700" in the verify_code_sent_to format. Observers are registered on every call; verCode
     * gets two separate handlers, one on its own value and one on its eventLive.
     */
    override fun finish2() {
        if (sendSmsFlag) {
            requestVerificationCode()
        } else {
            viewModel.phoneNumber.setValue(true)
        }
        val hint = String.format(getString(R.string.verify_code_sent_to), "+$areaCode $phone")
        viewModel.agreementText.setValue(SpannableStringBuilder().append(hint))
        viewModel.sendCodeResult.observe(this, Observer(VerCodeResendHandler(this)))
        viewModel.verCode.observe(this, VerifyCodeSubmitHandler(this))
        viewModel.verCode.eventLive.observe(this, RegisterErrorHandler(this))
        viewModel.loginUser.observe(this, RegisterSuccessHandler(this))
        viewModel.registerUser.observe(this, LoginSuccessHandler(this))
        viewModel.registerResult.observe(this, Observer(ProfileDefaultsHandler(this)))
    }

    companion object {
        const val REQUEST_NONE = 0

        @JvmStatic
        fun start(
                context: Context,
                type: String,
                areaCode: String,
                country: String,
                phone: String,
                source: String?,
                isSendSms: Boolean
        ) {
            // These extra keys must match the ones reset reads; "country" and "source" are written
            // here but are not stored by reset.
            context.startActivity(
                    Intent(context, InputVerificationCodeActivity::class.java)
                            .putExtra("type", type)
                            .putExtra("area_code", areaCode)
                            .putExtra("country", country)
                            .putExtra("phone", phone)
                            .putExtra("source", source)
                            .putExtra("is_send_sms", isSendSms)
            )
        }
    }

    override fun reset() {
        // Missing string extras become empty strings, so an intent built without start sends an
        // empty number to sendCode and verifyCode.
        type = intent.getStringExtra("type") ?: ""
        areaCode = intent.getStringExtra("area_code") ?: ""
        intent.getStringExtra("country")
        phone = intent.getStringExtra("phone") ?: ""
        intent.getStringExtra("source")
        sendSmsFlag = intent.getBooleanExtra("is_send_sms", false)
    }

    override fun createBinding(): ViewDataBinding {
        return InputVerificationCodeBinding.inflate(layoutInflater).apply {
            // Binding the activity and the view model lets the layout reach the public handlers,
            // the watcher and the view model's LiveData.
            activity = this@InputVerificationCodeActivity
            viewModel = this@InputVerificationCodeActivity.viewModel
        }
    }
}
