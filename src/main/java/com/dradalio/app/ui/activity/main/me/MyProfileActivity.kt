package com.dradalio.app.ui.activity.main.me

import app.storage2.UserSession
import android.app.Activity
import android.text.SpannableStringBuilder
import android.widget.FrameLayout
import androidx.appcompat.app.y_2
import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding
import app.api.ApiServiceFactory
import app.base.screen.BaseActivity
import bus.BusProvider
import app.holder.ClickHolder
import com.dradalio.app.R
import com.dradalio.app.model.UserInfo
import com.dradalio.app.model.main.me.UserAlbumPhoto
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.sns.feature.frame.base.ext.Res
import com.dradalio.app.widgets.upload.UploadImagePanel
import com.dradalio.app.widgets.upload.UploadVideoView
import com.dradalio.lib_basic.ext.bind
import app.binding.MyProfileActivityBinding
import dialog.ProgressLoadingDialog
import app.upload2.EventReporter
import helper.KeyboardHelper
import helper.KeyboardLayoutListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import listener.ListenerHolder
import observer.InterestAddObserver
import observer.PhotoEventObserver
import observer.ProfileStateObserver
import observer.SaveResultObserver
import observer.SaveStateObserver
import observer.VideoEventObserver
import request.RequestFlow
import request.launchRequest
import service.ProfileService
import app.media3.applyColorSpan
import statusbar.getScreenHeight
import statusbar.setStatusBarColor
import toolbar.initWith
import app.util.AppUtils.appContext
import app.util.showToast
import app.view.findActivityView as bindView
import viewmodel.MyProfileViewModel
import viewmodel.SaveCancelAction
import app.dialog.BaseDialog

@Creator
class MyProfileActivity : BaseActivity<MyProfileViewModel>() {

    /**
     * This name is what onPageName reports for the screen.
     */
    val pageName = "page_user_profile"

    @Extra(true)
    var photo: List<UserAlbumPhoto>? = null

    @Extra
    var userInfo: UserInfo? = null

    @Extra(true)
    var from: String = ""

    private val lazyCallbacks by lazy {
        val holder = ListenerHolder()
        holder.listener = ProfileListener(this)
        holder
    }

    val interestClick = ClickHolder {
        openInterestPicker()
    }

    /**
     * Checks run in order: any photo still uploading, then the nickname check, then a missing
     * cover. Only when all pass is the dialog shown and the save started.
     */
    val saveClick = ClickHolder {
        val panel = photoPanel
        if (panel.photoItem1.isUploadPhotoItemViewDataLoading
            || panel.photoItem2.isUploadPhotoItemViewDataLoading
            || panel.photoItem3.isUploadPhotoItemViewDataLoading
            || panel.photoItem4.isUploadPhotoItemViewDataLoading
            || panel.photoItem5.isUploadPhotoItemViewDataLoading
            || panel.photoItem6.isUploadPhotoItemViewDataLoading
            || panel.photoItem7.isUploadPhotoItemViewDataLoading
            || panel.photoItem8.isUploadPhotoItemViewDataLoading
        ) {
            showToast(appContext.getString(R.string.title_photo_uploading_tip))
        } else if (viewModel.nickname.q()) {
            showToast(appContext.getString(R.string.title_profile_nickname_format_error_tip))
        } else if (photoPanel.cover == null) {
            showToast(appContext.getString(R.string.title_register_photo_hint))
        } else {
            // The dialog is reused if one exists; loadProfile also assigns a fresh one on each
            // load or retry.
            if (viewModel.loadingDialog == null) {
                viewModel.loadingDialog = ProgressLoadingDialog(this)
            }
            val model = viewModel
            // Cover, video and source are read here at click time, so the save uses these values
            // even if the views change while it runs.
            val coverPath = photoPanel.cover?.localPath
            val videoPath = videoView.videoPath
            val videoUploaded = videoView.uploadSuccess
            val source = from
            val dialog = model.loadingDialog
            if (dialog != null) {
                // Cancelling the loading dialog hands the model to SaveCancelAction.
                dialog.onCancel = BaseDialog.CancelAction(dialog, SaveCancelAction(model))
            }
            model.loadingDialog?.showDialog()
            model.saveJob = model.viewModelScope.launch {
                model.saveProfile(coverPath, videoPath, videoUploaded, source)
            }
        }
    }

    val photoPanel: UploadImagePanel by bindView(R.id.uploadPanel)
    val videoView: UploadVideoView by bindView(R.id.uploadVideo)

    // Shows the typed length highlighted in the hint, or resets the hint when the text is blank.
    val nicknameWatcher = y_2 { text, _, _, _ ->
        val name = text.toString()
        // The model gets every edit, including blank text; a blank value only resets the error to
        // its default.
        viewModel.nickname.l(name)
        if (name.isBlank()) {
            val error = viewModel.nicknameError
            error.l(error.defaultValue)
        } else {
            // The highlight spans as many characters as the count has digits, starting at index 1.
            // For a 12-character name the range is 1 to 3.
            val length = name.length.toString()
            viewModel.nicknameError.l(
                SpannableStringBuilder(String.format(appContext.getString(R.string.title_nickname_length_error_tip), length))
                    .applyColorSpan(Res.getColor(R.color.color_highlight), 1, length.length + 1)
            )
        }
    }

    val introWatcher = y_2 { text, _, _, _ ->
        val intro = text.toString()
        viewModel.intro.l(intro)
        if (intro.isBlank()) {
            val error = viewModel.introError
            error.l(error.defaultValue)
        } else {
            val length = intro.length.toString()
            viewModel.introError.l(
                SpannableStringBuilder(String.format(appContext.getString(R.string.title_intro_length_error_tip), length))
                    .applyColorSpan(Res.getColor(R.color.color_highlight), 1, length.length + 1)
            )
        }
    }

    // Opens the interest picker with the current interests, minus the "add" entry.
    private fun openInterestPicker() {
        val list = viewModel.interests.d()
        // If no list is set, the remove is skipped and null goes to the picker.
        list?.remove("dradalio_interest_add_mark")
        InterestActivityCreator.create(list).start(this)
    }

    fun loadProfile() {
        videoView.setOnClickAdd {
            videoView.onClickForDiffAssignFileChoose()
            EventReporter.report("home_profile_video_click", arrayOf(Pair("referer", from)), false)
        }

        viewModel.userInfo = userInfo
        // Each load or retry replaces the dialog the save button would otherwise reuse.
        viewModel.loadingDialog = ProgressLoadingDialog(this)
        // Without passed-in photos the album is requested and the result arrives through
        // profileState. Otherwise the given photos are shown with the avatar.
        if (photo == null) {
            val model = viewModel
            val userId = UserSession.userId
            val flow = ApiServiceFactory.create(ProfileService::class.java).getUserAlbum(userId, 1, 20, 0)
            RequestFlow(flow, model.profileState).launchRequest(model.viewModelScope).bind(this)
        } else {
            photoPanel.setPhotos(userInfo?.avatar, photo)
        }

        // The video preview is set only when hadVideo is exactly 1.
        if (userInfo?.hadVideo == 1) {
            videoView.setData(userInfo?.showVideoPic)
        }
        viewModel.nickname.l(userInfo?.nickname ?: "")
        viewModel.intro.l(userInfo?.intro ?: "")
        // The interests are copied into a new ArrayList, so the model does not share userInfo's
        // list.
        viewModel.setInterests(userInfo?.interestsList?.let { ArrayList(it) }, true)
        val weight = userInfo?.weight
        // A null or blank weight leaves the model's current value untouched. Height below follows
        // the same rule.
        if (!weight.isNullOrBlank()) {
            viewModel.weight.l(userInfo?.weight)
        }
        val height = userInfo?.height
        if (!height.isNullOrBlank()) {
            viewModel.height.l(userInfo?.height)
        }
        viewModel.isAnchor.l(userInfo?.isAnchor ?: false)
        photoPanel.source = "after_loggin"
    }

    override fun initTitleBar() {
        getTitleBar().initWith(this)
        getTitleBar().mid.config {
            it.text = appContext.getString(R.string.title_my_profile)
            it.isFakeBoldText = true
        }
        // This is the ARGB int 0xFF000000, opaque black.
        setStatusBarColor(this, -16777216)
    }

    override fun onErrorClick() {
        // A retry reruns the whole load, including the video click handler and the dialog.
        loadProfile()
    }

    override fun initView() {
        // Follows layout changes of the content view to react to the soft keyboard.
        val reference = WeakReference<Activity>(this)
        // The screen height is stored before the layout listener is attached.
        KeyboardHelper.screenHeight = getScreenHeight()
        val content = reference.get()?.findViewById<FrameLayout>(android.R.id.content)
        if (content != null) {
            val child = content.getChildAt(0)
            val params = child?.layoutParams as FrameLayout.LayoutParams?
            child.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(content, child, reference, params))
        }

        val bus = BusProvider.of(this)
        val interestObserver = InterestAddObserver(bus, "profile_add_interest", this)
        bus.subscribe(bus.channel, bus.thread, interestObserver)

        val model = viewModel
        model.profileState.m(this, ProfileStateObserver(this))
        model.saveState.m(this, SaveStateObserver(this))
        model.photoEvent.o(this, PhotoEventObserver(this))
        model.videoEvent.o(this, VideoEventObserver(this))
        model.saveResult.o(this, SaveResultObserver(model, this))
        // The load runs after the observers are attached, so the state it sets reaches them.
        loadProfile()
    }

    override fun onResume() {
        super.onResume()
        // This is reported on every resume, not only when the screen first opens.
        EventReporter.report("home_profile_edit", arrayOf(Pair("referer", from)), false)
    }

    override fun onPageName(): String {
        return pageName
    }

    override fun createBinding(): ViewDataBinding {
        val profileBinding = MyProfileActivityBinding.inflate(layoutInflater)
        profileBinding.setActivity(this)
        profileBinding.setViewModel(viewModel)
        return profileBinding
    }
}
