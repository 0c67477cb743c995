/*
 * Runs the login entrance screen, where the user picks phone, Facebook or Google sign-in after
 * optionally accepting the terms dialog. initData wires the Facebook callback, builds the Google
 * client and starts observing the view model. Each social path ends in requestLogin, which posts
 * the server reply into loginResult. The observer on loginResult then runs LoginSuccessCoroutine,
 * and the observer on activationResult opens the nickname step. Google results come back through
 * onActivityResult with request code 100, and every other code goes to the Facebook callback
 * manager, so setupFacebookLogin must run before any result arrives.
 */
package com.dradalio.app.ui.activity.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.activation2.ActivationDataReader
import app.chat.alert.BaseHomeActivity
import app.event.EventBus
import app.event.send
import app.holder.ClickHolder
import com.dradalio.app.R
import com.dradalio.app.model.UserSex
import com.dradalio.app.model.UserSexual
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.ui.feature.widget.base.button.HfButton
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.tencent.bugly.crashreport.CrashReport
import app.util.AppUtils
import app.util.showToast as showMessageToast
import app.util.showToast
import app.binding.LoginHomeActivityBinding
import app.page.TermsDialog
import extension.sanitize
import app.facebooklogin.LoginCallback
import app.facebooklogin.LoginContext
import kotlinx.coroutines.launch
import app.log2.AppLogger
import request.LiveFlowRequest
import request.Request
import app.net.service.AccountApi
import app.storage2.UserSession
import app.upload2.EventReporter
import app.upload2.logLoginResult
import app.onboarding.FbLoginHiddenLambda
import app.onboarding.FbLoginVisibleLambda
import app.onboarding.LoginButtonsViewModel
import app.onboarding.LoginEntranceResultLogLambda
import app.onboarding.LoginEntranceTrackLambda
import app.ui.window.StatusBarHelper
import java.util.Collections

@Creator
class LoginHomeActivity : BaseHomeActivity<LoginButtonsViewModel>() {

    override fun getPageName(): String = "page_login_entrance"
    lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Holds the account name from the last Google or Facebook sign-in; it starts as an empty
     * string and can become null when the provider gives no name.
     */
    var loginAccount: String? = ""
    /**
     * Set only in setupFacebookLogin; reading it before initData has run throws because the
     * property is lateinit.
     */
    lateinit var facebookLoginHelper: LoginContext
    /**
     * Loaded once in onStart and kept across later starts.
     */
    var enterAnimation: Animation? = null
    @JvmField
    val phoneClickCommand = ClickHolder {
        // When isOpen is true, the terms dialog is shown first and the phone login is handed to it
        // as an action; otherwise the phone login starts at once.
        if(viewModel.isOpen.value == true) {
            TermsDialog(this, viewModel.isOpen, LoginHomeAction(this)).show()
        } else {
            startPhoneLogin(this)
        }
    }
    @JvmField
    val socialClickCommand = ClickHolder { view ->
        if(viewModel.isOpen.value == true) {
            // The clicked view is passed on so the dialog's action can still tell which social
            // button was pressed.
            TermsDialog(this, viewModel.isOpen, LoginHomeViewAction(this, view)).show()
        } else {
            handleSocialLogin(this, view)
        }
    }

    @JvmField
    val termsClickCommand = ClickHolder {
        // The click is reported only when isOpen is true after the refresh.
        viewModel.isOpen.refresh()
        if(viewModel.isOpen.value == true) {
            EventReporter.instance.report("loggin_terms_click", false)
        }
    }

    companion object {
        @JvmStatic
        fun startPhoneLogin(activity: LoginHomeActivity) {
            activity.startActivity(Intent(activity, CheckPhoneActivity::class.java))
            EventReporter.instance.reportPairs(
                    "loggin_click",
                    arrayOf(Pair("top_tab", "page_login_entrance"), Pair("type", "phone")),
                    false)
        }

        @JvmStatic
        fun handleSocialLogin(activity: LoginHomeActivity, view: View) {
            if (view is HfButton) {
                val text = view.text
                if (text == activity.viewModel.subtitleText.value) {
                    // started is true on the Facebook path and false on the Google path.
                    activity.viewModel.started = true
                    val helper = activity.facebookLoginHelper
                    try {
                        // Any existing Facebook session is logged out before the new login, so
                        // every login goes through the Facebook flow again.
                        LoginManager.getInstance().logOut()
                        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK)
                        LoginManager.getInstance().logIn(
                                helper.context2 as Activity,
                                Collections.singletonList("public_profile"))
                    } catch (e: Exception) {
                        // A null exception message becomes an empty string before it reaches
                        // onLoginFail, which then shows the failure toast.
                        val message = e.message ?: ""
                        Log.e("FacebookLogin", "FacebookLogin Exception = $message")
                        helper.onLoginFail?.invoke(message)
                    }
                    // The click is reported even when the login call threw.
                    EventReporter.instance.reportPairs(
                            "loggin_click",
                            arrayOf(Pair("top_tab", "page_login_entrance"), Pair("type", "facebook")),
                            false)
                } else if (text == activity.viewModel.titleText.value) {
                    activity.viewModel.started = false
                    // A cached Google account skips the sign-in UI and goes straight to the server
                    // login.
                    val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity)
                    if (lastSignedInAccount != null) {
                        val displayName = lastSignedInAccount.displayName
                        val photoUrl = lastSignedInAccount.photoUrl
                        activity.loginAccount = lastSignedInAccount.account?.name
                        AppLogger.info("LoginHomeActivity", "nickName=$displayName,avatar=$photoUrl")
                        EventReporter.instance.reportPairs("loggin_click_request", arrayOf(Pair("type", "google")), false)
                        // Null id and idToken become empty strings; "gp" marks the account type
                        // for the server.
                        activity.requestLogin(
                                lastSignedInAccount.id ?: "",
                                "gp",
                                lastSignedInAccount.idToken ?: "",
                                "",
                                lastSignedInAccount.photoUrl?.toString(),
                                displayName,
                                "google")
                    } else {
                        // 100: Google sign-in request code
                        activity.startActivityForResult(activity.googleSignInClient.signInIntent, 100)
                    }
                    // Reported on both Google branches, cached account or not.
                    EventReporter.instance.reportPairs(
                            "loggin_click",
                            arrayOf(Pair("top_tab", "page_login_entrance"), Pair("type", "google")),
                            false)
                }
            }
        }
    }

    /**
     * The callback manager stored in loginListener receives the Facebook activity results
     * forwarded by onActivityResult, and LoginCallback passes the outcome back to the two lambdas
     * set below.
     */
    fun setupFacebookLogin() {
        facebookLoginHelper = LoginContext()
        facebookLoginHelper.context2 = this
        facebookLoginHelper.loginListener = CallbackManagerImpl()
        LoginManager.getInstance().registerCallback(
                facebookLoginHelper.loginListener,
                LoginCallback(facebookLoginHelper)
        )
        // The login proceeds only when the result has a facebookUid; that uid is sent as the token
        // with account type "fb". A null uid ends the flow silently.
        facebookLoginHelper.onLoginSuccess = { facebookLoginResult ->
            AppLogger.info("LoginHomeActivity", "facebook login success")
            facebookLoginResult.facebookUid?.let { token ->
                loginAccount = facebookLoginResult.userName
                EventReporter.instance.reportPairs("loggin_click_request", arrayOf(Pair("type", "facebook")), false)
                requestLogin(
                        token,
                        "fb",
                        "",
                        "",
                        facebookLoginResult.avatarUrl,
                        facebookLoginResult.userName,
                        "facebook")
            }
        }

        // Logs the failure message and shows a generic failure toast.
        facebookLoginHelper.onLoginFail = {
            AppLogger.error("LoginHomeActivity", "facebook login fail: $it")
            showToast(
                    AppUtils.appContext.getString(R.string.ln))
        }
    }

    fun observeLoginState() {
        // Each login reply starts LoginSuccessCoroutine in the activity's lifecycle scope, so the
        // work is cancelled if the activity is destroyed.
        viewModel.loginResult.observe(this) {
            lifecycleScope.launch {
                LoginSuccessCoroutine(it, this@LoginHomeActivity).invoke(this)
            }
        }
        viewModel.activationResult.observe(this) {
            // The session gets fixed sex, sexual and userType values here and not values taken
            // from activationResult.
            UserSession.update(
                    sex = UserSex.FEMALE.sex,
                    sexual = UserSexual.HETEROSEXUALITY.sexual,
                    userType = "anchor")
            NameActivityCreator.create().start(this)
            EventBus.send("login_success")
        }
        viewModel.apply {
            val did = ActivationDataReader.getInstance().getDid()
            // Sends the device id to loginByFb; success and failure each hand the view model to a
            // different handler.
            val request = Request(ApiServiceFactory.create(AccountApi::class.java).loginByFb(did))
            request.onSuccess(block = FbLoginVisibleLambda(this))
            request.onFailure(block = FbLoginHiddenLambda(this))
            request.launchIn(viewModelScope)
        }
    }

    override fun initView() {
        StatusBarHelper.setActivityStyle(this, Color.WHITE)
    }

    override fun initData() {
        // Setup steps run in order inside one try, so an exception in any step logs and skips
        // every step after it.
        try {
            setupFacebookLogin()
            googleSignInClient = GoogleSignIn.getClient(
                    this,
                    GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail().build()
            )

            observeLoginState()
        } catch (e: Exception) {
            AppLogger.logThrowable("LoginHomeActivity", "flowOfSetup, e:${e.message}", e)
        }
    }

    override fun createBinding(): ViewDataBinding {
        return LoginHomeActivityBinding.inflate(layoutInflater).apply {
            activity = this@LoginHomeActivity
            viewModel = this@LoginHomeActivity.viewModel
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            // A null data intent for code 100 is ignored with no toast and no report.
            if (data != null) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    val account = task.getResult(ApiException::class.java)
                    loginAccount = account.account?.name
                    AppLogger.info("LoginHomeActivity", "nickName=${account.displayName},avatar=${account.photoUrl?.path}, loginAccount=$loginAccount")
                    EventReporter.instance.reportPairs("loggin_click_request", arrayOf(Pair("type", "google")), false)
                    // Unlike the cached-account path in handleSocialLogin, this call passes an
                    // empty string in the email slot.
                    requestLogin(
                            account.id ?: "",
                            "gp",
                            "",
                            "",
                            account.photoUrl?.toString(),
                            account.displayName,
                            "google")
                } catch (e: ApiException) {
                    AppLogger.error("LoginHomeActivity", "handleGoogleSignInResult fail message:${e.message} code:${e.statusCode}")
                    showToast(
                            AppUtils.appContext.getString(R.string.ln))
                    // Failure is logged with result "1", and the status message is used when
                    // present, otherwise the exception message.
                    EventReporter.instance.logLoginResult(
                            "page_login_entrance",
                            "google",
                            "1",
                            e.status.statusMessage ?: e.message.toString(),
                            e.statusCode.toString())
                }
            }
        } else {
            // Every non-100 request code is forwarded to the Facebook callback manager.
            facebookLoginHelper.loginListener.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The last parameter carries the provider label, "facebook" or "google" at the calls shown,
     * which the success and failure lambdas receive.
     */
    fun requestLogin(token: String,
                     accountType: String,
                     email: String,
                     password: String,
                     avatarUrl: String?,
                     nickName: String?,
                     faceBookAccessToken: String) {
        // A null nickname becomes ""; a 25-character nickname is cut to its first 20 characters
        // before sanitize runs.
        var nickNameReport = nickName ?: ""
        if (nickNameReport.length > 20) {
            nickNameReport = nickNameReport.substring(0, 20)
        }
        viewModel.apply {
            // The server reply is posted into loginResult, which observeLoginState handles.
            val request = LiveFlowRequest(
                    ApiServiceFactory.create(AccountApi::class.java)
                            .thirdLogin(
                                    token,
                                    accountType,
                                    email,
                                    password,
                                    avatarUrl,
                                    nickNameReport.sanitize()),
                    loginResult)
            request.onSuccess(block = LoginEntranceTrackLambda(faceBookAccessToken))
            request.onFailure(block = LoginEntranceResultLogLambda(faceBookAccessToken))
            val launched = request.launchIn(viewModelScope)
            launched.onFailure(block = {
                when (it.code) {
                    "405" -> {
                        UserBanActivityCreator.create(it.message).start(this@LoginHomeActivity)
                    }
                    "406" -> {
                        UserBanActivityCreator.create(it.message).start(this@LoginHomeActivity)
                    }
                    "90001" -> {
                        this@LoginHomeActivity.showToast(AppUtils.appContext.getString(R.string.he))
                    }
                    "90002" -> {
                        this@LoginHomeActivity.showToast(AppUtils.appContext.getString(R.string.hf))
                    }
                    else -> {
                        this@LoginHomeActivity.showMessageToast(it.message)
                    }
                }
            })
            // Binds the request to this activity.
            launched.bindTo(this@LoginHomeActivity)
        }
    }

    override fun onBackPressed() {
        // Back finishes with the transition instead of the default back handling.
        finishAfterTransition()
    }

    override fun onTabsLoaded() {
        // Tags crash reports with the signed-in uid before the entrance screen closes.
        CrashReport.putUserData(AppUtils.appContext, "uid", UserSession.getUid())
        finish()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        System.currentTimeMillis()
        // Reported on every resume, so returning from another screen counts as a new show.
        EventReporter.instance.reportPairs("loggin_show", arrayOf(Pair("top_tab", "page_login_entrance")), false)
    }

    override fun onStart() {
        super.onStart()
        // The null check keeps the animation from being reloaded on later starts; it is not
        // started here.
        if (enterAnimation  == null) {
            enterAnimation = AnimationUtils.loadAnimation(this, R.anim.b3)
            enterAnimation?.fillAfter = true
            enterAnimation?.startOffset = 300
        }
    }
}
