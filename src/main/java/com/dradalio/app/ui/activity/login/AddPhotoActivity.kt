/*
 * Handles the photo step of the interview-style onboarding pages and sends the chosen picture as
 * the avatar. With needUpload switched off, the upload view only picks an image and holds it in
 * uploadInfo. The actual upload starts from uploadClickListener, which passes the image's local
 * path to uploadAvatar on the view model. The view model reports back through its success,
 * emptyResult and userInfo streams. finish2 hands each stream to its own handler object, and the
 * activity reacts only through those handlers.
 */
package com.dradalio.app.ui.activity.login

import android.graphics.Color
import androidx.lifecycle.viewModelScope
import app.onboarding.uploadAvatar
import kotlinx.coroutines.launch
import android.view.Gravity
import androidx.databinding.ViewDataBinding
import app.chat.alert.BaseHomeActivity
import app.view.findActivityView
import app.binding.AddPhotoBinding
import app.binding.ItemInflateBinding
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.widgets.upload.UploadImageView
import config.InterviewConfig
import app.device.NetworkUtils
import app.holder.ClickHolder
import app.onboarding.UserProfileViewModel
import app.overlay.LoadingDialog
import app.login.AddPhotoFinishHandler
import app.login.AddPhotoSuccessHandler
import app.login.AddPhotoUserInfoHandler
import app.login.SetLoadingFalseAction
import app.login.SetLoadingTrueAction
import app.login.SetUploadLocalPathAction
import app.ui.window.StatusBarHelper
import app.util.AppUtils
import app.util.showToastDefaults

@Creator
class AddPhotoActivity: BaseHomeActivity<UserProfileViewModel>() {

    private val pageName = "page_register_album"

    val uploadImageView: UploadImageView by findActivityView(R.id.nq)

    val loadingDialog by lazy {
        LoadingDialog(this)
    }

    /**
     * The empty override does not call super, so the system back key does nothing on this page.
     */
    override fun onBackPressed() {
    }

    override fun isInterviewPage(): Boolean {
        return true
    }

    override fun getPageName(): String? {
        return pageName
    }


    /**
     * Builds a transparent app bar with the interview question centred in it. secondValue is 3
     * here, 2 on the birthday page and 0 on the gender page.
     */
    override fun stop2() {
        appBar.setBackgroundAlpha(0)
        ItemInflateBinding.inflate(layoutInflater).also { itemInflateBinding ->
            itemInflateBinding.firstValue = InterviewConfig.getInterviewQuestion()
            itemInflateBinding.secondValue = 3
            appBar.mid.addCustomView {
                it.view = itemInflateBinding.root
                it.gravity = Gravity.CENTER
            }
        }
        StatusBarHelper.setActivityStyle(this, Color.WHITE)
    }

    override fun finish2() {
        viewModel.success.observe(this, AddPhotoFinishHandler(this))
        viewModel.emptyResult.observeAlways(this, AddPhotoSuccessHandler(this))
        viewModel.userInfo.observeAlways(this, AddPhotoUserInfoHandler(this))
        // The view keeps the picked image locally instead of sending it. Its add and delete
        // callbacks are wired to the loading on and off actions, and a successful pick stores the
        // local path through SetUploadLocalPathAction.
        uploadImageView.needUpload = false
        uploadImageView.setAllBackground(R.drawable.g2)
        uploadImageView.setCoverIvVisibility(true)
        uploadImageView.onOperateAdd = SetLoadingTrueAction(this)
        uploadImageView.onOperateDelete = SetLoadingFalseAction(this)
        uploadImageView.onUploadSuccess = SetUploadLocalPathAction.INSTANCE
        uploadImageView.useNewSelectPhotoDialog = true
        uploadImageView.source = "before_loggin"
    }

    override fun createBinding(): ViewDataBinding {
        return AddPhotoBinding.inflate(layoutInflater).apply {
            activity = this@AddPhotoActivity
            presenter = viewModel
        }
    }

    /**
     * The checks run in this order: no network, an upload still running, then no image picked.
     * Each failing check shows its own toast and stops there. Only when all three pass does the
     * loading dialog appear and uploadAvatar start in the view model's scope.
     */
    val uploadClickListener = ClickHolder {

        if (!NetworkUtils.isNetworkAvailable(AppUtils.appContext)) {
            showToastDefaults(AppUtils.appContext.getString(R.string.hf))
        } else {
            if (uploadImageView.uploading) {
                showToastDefaults(AppUtils.appContext.getString(R.string.v5))
            } else if (uploadImageView.uploadInfo == null) {
                showToastDefaults(AppUtils.appContext.getString(R.string.v1))
            } else {
                loadingDialog.show()
                // Upload info was checked non-null just above. If it is cleared in between, an
                // empty path is passed.
                viewModel.viewModelScope.launch {
                    viewModel.uploadAvatar(uploadImageView.uploadInfo?.getLocalPath().orEmpty())
                }
            }
        }

    }

}
