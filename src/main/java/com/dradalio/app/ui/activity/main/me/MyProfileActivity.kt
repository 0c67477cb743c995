/*
 * A profile-editing screen that fills its view model from the passed-in user info and album
 * photos, or fetches the album when no photos were passed. The nickname and intro watchers copy
 * each edit into view-model values and build a hint that highlights the typed length. initView
 * sets up keyboard tracking, a bus subscription for added interests and observers on the view
 * model's results, then calls loadProfile. Saving checks the album, nickname and cover first, then
 * runs the media upload coroutine behind a loading dialog that can be cancelled.
 */
package com.dradalio.app.ui.activity.main.me

import android.graphics.Color
import app.storage2.UserSession
import android.app.Activity
import android.text.SpannableStringBuilder
import android.widget.FrameLayout
import androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged
import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding
import app.api.ApiServiceFactory
import app.chat.alert.BaseHomeActivity
import bus.BusProvider
import app.holder.ClickHolder
import app.binding3.StringBinding
import com.dradalio.app.R
import com.dradalio.app.model.UserInfo
import com.dradalio.app.model.main.me.UserAlbumPhoto
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.sns.feature.frame.base.ext.Res
import com.dradalio.app.widgets.upload.UploadImagePanel
import com.dradalio.app.widgets.upload.UploadVideoView
import com.dradalio.lib_basic.ext.bindActivity
import app.binding.MyProfileActivityBinding
import app.overlay.LoadingDialog as ProgressLoadingDialog
import app.upload2.EventReporter
import app.upload2.KeyboardHeightListener
import app.upload2.KeyboardState
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import observer.InterestAddObserver
import observer.PhotoEventObserver
import observer.ProfileStateObserver
import observer.SaveResultObserver
import observer.SaveStateObserver
import observer.VideoEventObserver
import app.frame.live.FlowLiveBinder
import app.net.service.UserApi
import kotlinx.coroutines.CoroutineStart
import app.media3.applyColorSpan
import app.ui.window.ScreenMetrics
import app.ui.window.StatusBarHelper
import toolbar.ToolbarSupport
import app.util.AppUtils.appContext
import app.util.showToast
import app.view.findActivityView as bindView
import app.viewmodel2.ProfileEditViewModel
import app.viewmodel2.ResetSessionJobAction
import app.viewmodel2.UploadMediaCoroutine

@Creator
class MyProfileActivity : BaseHomeActivity<ProfileEditViewModel>() {

    private val pageName = "page_user_profile"

    /**
     * When null, loadProfile fetches the album from the API instead of filling the photo panel
     * directly.
     */
    @Extra(true)
    var photo: List<UserAlbumPhoto>? = null

    @Extra
    var userInfo: UserInfo? = null

    /**
     * Sent as "referer" with each reported event and passed on to the upload coroutine.
     */
    @Extra(true)
    var from: String = ""

    val interestClick = ClickHolder {
        openInterestPicker()
    }

    // The interest tags; the trailing "add" entry shows the add icon, which opens the picker.
    val tagAdapter = lazy {
        StringBinding().apply { onAction = { openInterestPicker() } }
    }

    /**
     * The checks run in order and only the first failure shows a toast: any of the eight album
     * slots still uploading, then an empty nickname in statusText, then a missing cover.
     */
    val saveClick = ClickHolder {
        val panel = photoPanel
        if (panel.photoView1.uploading
            || panel.photoView2.uploading
            || panel.photoView3.uploading
            || panel.photoView4.uploading
            || panel.photoView5.uploading
            || panel.photoView6.uploading
            || panel.photoView7.uploading
            || panel.photoView8.uploading
        ) {
            showToast(appContext.getString(R.string.title_photo_uploading_tip))
        } else if (viewModel.statusText.isEmpty()) {
            showToast(appContext.getString(R.string.title_profile_nickname_format_error_tip))
        } else if (photoPanel.cover == null) {
            showToast(appContext.getString(R.string.title_register_photo_hint))
        } else {
            // loadProfile already creates a dialog, so a new one is only made if that reference
            // has been cleared.
            if (viewModel.loadingDialog == null) {
                viewModel.loadingDialog = ProgressLoadingDialog(this)
            }
            val model = viewModel
            // Paths and flags are read into locals now, so the coroutine gets the values from the
            // moment of the click, not later view state.
            val coverPath = photoPanel.cover?.localPath
            val videoPath = videoView.videoPath
            val videoUploaded = videoView.deleteVideo
            val source = from
            val dialog = model.loadingDialog
            if (dialog != null) {
                // Cancelling the dialog hands the view model to ResetSessionJobAction.
                dialog.setOnCancel(ResetSessionJobAction(model))
            }
            model.loadingDialog?.show()
            // The upload job is kept in pendingJob on the view model and runs in viewModelScope,
            // so it is bound to the view model rather than to the activity.
            model.pendingJob = model.viewModelScope.launch {
                UploadMediaCoroutine(model, coverPath, videoPath, videoUploaded, source)(this)
            }
        }
    }

    val photoPanel: UploadImagePanel by bindView(R.id.zz)
    val videoView: UploadVideoView by bindView(R.id.uploadVideo)

    // Shows the typed length highlighted in the hint, or resets the hint when the text is blank.
    val nicknameWatcher = OnTextChanged { text, _, _, _ ->
        val name = text.toString()
        viewModel.statusText.setValue(name)
        if (name.isBlank()) {
            val error = viewModel.countText
            error.setValue(error.defaultValue)
        } else {
            // The span runs from index 1 to 1 plus the digit count, so "Alice" gives "5" over 1..2
            // and a 12-character name gives 1..3. It only lands on the count if the format string
            // puts the count right after its first character.
            val length = name.length.toString()
            viewModel.countText.setValue(
                SpannableStringBuilder(String.format(appContext.getString(R.string.title_nickname_length_error_tip), length))
                    .applyColorSpan(Res.getColor(R.color.color_highlight), 1, length.length + 1)
            )
        }
    }

    /**
     * Same scheme as nicknameWatcher: the intro text is written into nicknameText and its hint
     * into photoCountText.
     */
    val introWatcher = OnTextChanged { text, _, _, _ ->
        val intro = text.toString()
        viewModel.nicknameText.setValue(intro)
        if (intro.isBlank()) {
            val error = viewModel.photoCountText
            error.setValue(error.defaultValue)
        } else {
            val length = intro.length.toString()
            viewModel.photoCountText.setValue(
                SpannableStringBuilder(String.format(appContext.getString(R.string.title_intro_length_error_tip), length))
                    .applyColorSpan(Res.getColor(R.color.color_highlight), 1, length.length + 1)
            )
        }
    }

    // Opens the interest picker with the current interests, minus the "add" entry.
    private fun openInterestPicker() {
        val list = viewModel.selectedInterests.value
        // The "add" marker is taken out before the list goes to the picker; a null value reaches
        // the picker as null.
        list?.remove("dradalio_interest_add_mark")
        InterestActivityCreator.create(list).start(this)
    }

    /**
     * Called from initView and again from onErrorClick, so each step resets the view model's
     * values from userInfo rather than adding to them.
     */
    fun loadProfile() {
        videoView.onClickAdd = {
            videoView.onAddClick()
            EventReporter.instance.reportPairs("home_profile_video_click", arrayOf(Pair("referer", from)), false)
        }

        viewModel.userInfo = userInfo
        viewModel.loadingDialog = ProgressLoadingDialog(this)
        // Without passed photos, the album for the session's user is requested from UserApi and
        // its flow is bound into albumPhotos, which ProfileStateObserver watches.
        if (photo == null) {
            val model = viewModel
            val userId = UserSession.userId
            val flow = ApiServiceFactory.create(UserApi::class.java).getPhotoList(userId, 1, 20, 0)
            FlowLiveBinder(flow, model.albumPhotos).launch(model.viewModelScope, CoroutineStart.DEFAULT).bindActivity(this)
        } else {
            photoPanel.setPhotos(userInfo?.avatar, photo)
        }

        // Only a value of exactly 1 shows the video cover; null or any other value leaves the
        // video view as it is.
        if (userInfo?.hadVideo == 1) {
            videoView.setData(userInfo?.showVideoPic)
        }
        viewModel.statusText.setValue(userInfo?.nickname ?: "")
        viewModel.nicknameText.setValue(userInfo?.intro ?: "")
        // The interests are copied into a new ArrayList; a null list stays null.
        viewModel.addInterests(userInfo?.interestsList?.let { ArrayList(it) }, true)
        val weight = userInfo?.weight
        // Blank or missing weight and height are skipped, so those fields keep their current
        // values.
        if (!weight.isNullOrBlank()) {
            viewModel.deleteEnabled.setValue(userInfo?.weight)
        }
        val height = userInfo?.height
        if (!height.isNullOrBlank()) {
            viewModel.saveEnabled.setValue(userInfo?.height)
        }
        // Editing is off when userInfo or isAnchor is null.
        viewModel.canEdit.setValue(userInfo?.isAnchor ?: false)
        photoPanel.setSource("after_loggin")
    }

    override fun stop2() {
        ToolbarSupport.setup(appBar, this)
        appBar.mid.addTextView {
            it.text = appContext.getString(R.string.title_my_profile)
            it.bold = true
        }
        StatusBarHelper.setActivityStyle(this, Color.BLACK)
    }

    override fun onErrorClick() {
        loadProfile()
    }

    override fun initView() {
        // Follows layout changes of the content view to react to the soft keyboard.
        val reference = WeakReference<Activity>(this)
        // The offset is set before the layout listener is attached, so KeyboardHeightListener
        // reads it from its first callback.
        KeyboardState.extraOffset = ScreenMetrics.statusBarHeight
        val content = reference.get()?.findViewById<FrameLayout>(android.R.id.content)
        if (content != null) {
            val child = content.getChildAt(0)
            val params = child?.layoutParams as FrameLayout.LayoutParams?
            child.viewTreeObserver.addOnGlobalLayoutListener(KeyboardHeightListener(content, child, reference, params))
        }

        val bus = BusProvider.of(this)
        // Interests added elsewhere arrive on the bus under "profile_add_interest" and are tied to
        // this activity's lifecycle.
        val interestObserver = InterestAddObserver(bus, "profile_add_interest", this)
        bus.subscribe(bus.lifecycleOwner, bus.subject, interestObserver)

        val model = viewModel
        model.albumPhotos.observe(this, ProfileStateObserver(this))
        model.privacyFlag.observe(this, SaveStateObserver(this))
        // photoEvent and videoEvent: the album's and the video's saves, each handing on to the next.
        model.reportResult.observeAlways(this, PhotoEventObserver(this))
        model.blockResult.observeAlways(this, VideoEventObserver(this))
        // Unlike the two observers above it, SaveResultObserver also gets the view model itself.
        model.deleteResult.observeAlways(this, SaveResultObserver(model, this))
        // Runs after every observer is registered, so the album fetch result reaches
        // ProfileStateObserver.
        loadProfile()
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, not once per screen opening.
        EventReporter.instance.reportPairs("home_profile_edit", arrayOf(Pair("referer", from)), false)
    }

    override fun getPageName(): String {
        return pageName
    }

    /**
     * The binding gets both this activity and the view model, so the layout can reach the click
     * holders, watchers and view-model values.
     */
    override fun createBinding(): ViewDataBinding {
        val profileBinding = MyProfileActivityBinding.inflate(layoutInflater)
        profileBinding.setActivity(this)
        profileBinding.setViewModel(viewModel)
        return profileBinding
    }
}
