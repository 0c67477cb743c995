/*
 * Binds the two-span quick video match entry. A tap sends users short of coins to the pay page;
 * everyone else is asked for camera and microphone access and then sent to video matching. While
 * the entry is shown, a looping animation rotates the icons list through three avatar views.
 * iconIndicator is the shared cursor into icons, which playAnim and its listeners advance and
 * read, so the views show neighbouring entries that wrap at the end.
 */
package com.dradalio.app.bind.binder.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import app.log2.AppLogger
import app.media3.PermissionChecker
import app.storage2.AppConfig
import app.storage2.UserSession
import app.upload2.EventReporter
import app.util.AppUtils
import app.util.calculateScale as dpToPx
import app.util.startPayActivity
import com.bumptech.glide.Glide
import com.dradalio.app.R
import com.dradalio.app.model.CameraPermissionRequester
import com.dradalio.app.model.PermissionRequester
import com.dradalio.app.model.RecordAudioPermissionRequester
import com.dradalio.app.model.main.reco.QuickVideoInfo
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchActivityCreator
import com.dradalio.app.utils.PayScene
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Job
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation
import jp.wasabeef.glide.transformations.BlurTransformation

class QuickVideoBinder(val context: Activity?): BaseBindingItem<QuickVideoInfo>() {
    override fun getLayoutId(): Int {
        return R.layout.layout_item_quick_video_binder
    }

    override fun getSpanSize(position: Int, maxSize: Int): Int {
        return 2
    }

    override fun onBindBinding(binding: ViewDataBinding, data: QuickVideoInfo, position: Int) {
        binding.setVariable(26, this)
        binding.setVariable(20, data)
        // The field is cleared before cancel because cancelling fires the end listener, which
        // restarts whatever animatorSet holds. With null there, the old loop does not restart.
        animatorSet?.let { animatorSet = null; it.cancel() }
        // Deferred with post so playAnim runs after the view is laid out, when firstAvatar.width
        // has a measured value.
        binding.root.post { playAnim(binding.root, data.icons) }
    }


    override fun onItemClick(data: QuickVideoInfo, position: Int) {
        super.onItemClick(data, position)
        reportVideoMatchClick()
        // A user counts as short of coins when not a host and the balance is below call_poor_gem,
        // which is 40 if unset. For example, 30 coins opens the pay page. Missing user info counts
        // as 0 coins.
        val poorCall = UserSession.ConfigHolder.run {
            val userInfo = userInfo()
            val gem = (userInfo?.coin?.toInt() ?: 0)
            !isHost() && gem < AppConfig.instance.config().getInt("call_poor_gem", 40)
        }
        if (poorCall) {
            context?.startPayActivity(PayScene.QuickVideoClick)
        } else {
            // With a null context, neither branch does anything. The match screen opens only when
            // the permissions are granted.
            context?.let {
                PermissionChecker.requestPermissions(
                    it,
                    arrayOf<PermissionRequester>(CameraPermissionRequester("after_loggin"), RecordAudioPermissionRequester()),
                    true
                ) { granted ->
                    if (granted)
                        VideoMatchActivityCreator.create().start(AppUtils.appContext)
                }
            }
        }
    }

    private var animatorSet: AnimatorSet? = null

    private fun reportVideoMatchClick() {
        EventReporter.instance.reportBuilder("video_match_click") {
            it.params["referer"] = "2"
            it.params["user_type"] = if (UserSession.ConfigHolder.isHost()) "host" else "user"
        }
    }

    /**
     * Index in icons of the entry most recently loaded into the third avatar. It persists across
     * binds and animation cycles.
     */
    private var iconIndicator = 0
    /**
     * Moves the cursor forward by one and wraps to 0 at size: with size 4, 3 becomes 0.
     */
    private fun addAndGetNextIndex(size: Int): Int {
        iconIndicator += 1
        if (iconIndicator >= size) {
            iconIndicator = 0
        }
        return iconIndicator
    }

    /**
     * Returns the entry step places before the cursor without moving it. For step 1, cursor 0 and
     * size 4, it gives 3.
     */
    private fun getPreIndex(size: Int, step: Int): Int {
        return if (iconIndicator - step < 0) {
            size - step
        } else {
            iconIndicator - step
        }
    }

    private fun loadAvatar(imageView: ImageView?, icons: List<String>, index: Int) {
        // Nothing is loaded for a missing view, an empty list or a destroyed activity, because
        // Glide rejects loads for a destroyed activity.
        if (imageView == null || icons.isEmpty()) return
        if (context?.isDestroyed == true) return
        val options = RequestOptions().transform(
            BlurTransformation(1, 2),
            CenterCrop(),
            CropCircleWithBorderTransformation(
                1.dpToPx(),
                AppUtils.getColorCompat(R.color.a1q, AppUtils.appContext)
            )
        )
        Glide.with(imageView.context)
            .load(icons[index])
            .placeholder(R.drawable.oh)
            .apply(options)
            .into(imageView)
    }

    private var mAnimJob: Job? = null

    private fun playAnim(view: View, icons: List<String>) {
        AppLogger.debug("JINO", "playAnim")
        val firstAvatar = view.findViewById<ImageView>(R.id.nu)!!
        if (iconIndicator >= icons.size) iconIndicator = 0
        loadAvatar(firstAvatar, icons, iconIndicator)
        val secondAvatar = view.findViewById<ImageView>(R.id.nv)!!
        loadAvatar(secondAvatar, icons, addAndGetNextIndex(icons.size))
        val thirdAvatar = view.findViewById<ImageView>(R.id.nr)!!
        loadAvatar(thirdAvatar, icons, addAndGetNextIndex(icons.size))

        val offset = 8.dpToPx().toFloat()
        // Distance the first and second avatars jump left after the fade (the first avatar's width
        // minus 14dp), so the later slides can bring them back to rest.
        val iconRightRecyclerX = firstAvatar.width.toFloat() - 14.dpToPx()

        val translationX1 = ObjectAnimator.ofPropertyValuesHolder(
            firstAvatar, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, offset),
            PropertyValuesHolder.ofFloat(View.ALPHA, 0F)
        ).apply {
            addListener(object : AnimatorListenerAdapter() {
                // Once the first avatar has faded, the first and second views move left and are
                // reloaded one entry further on, and the third view takes the next entry. With 4
                // icons and cursor 2, they get entries 1, 2 and 3, and the cursor ends at 3.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    firstAvatar.translationX = -iconRightRecyclerX
                    firstAvatar.alpha = 1F
                    secondAvatar.translationX = -iconRightRecyclerX
                    loadAvatar(firstAvatar, icons, getPreIndex(icons.size, 1))
                    loadAvatar(secondAvatar, icons, iconIndicator)
                    loadAvatar(thirdAvatar, icons, addAndGetNextIndex(icons.size))
                }
            })
            duration = 600L
        }
        val translationX2 = ObjectAnimator.ofFloat(firstAvatar, View.TRANSLATION_X, 0F).apply {
            duration = 600L
        }
        val translationX3 = ObjectAnimator.ofFloat(secondAvatar, View.TRANSLATION_X, 0F).apply {
            duration = 600L
        }
        val translationX4 = ObjectAnimator.ofPropertyValuesHolder(
            thirdAvatar, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -offset, 0F),
            PropertyValuesHolder.ofFloat(View.ALPHA, 0F, 1F)
        ).apply {
            duration = 600L
        }
        animatorSet = AnimatorSet()
        // This second step starts 400ms after the fade ends and plays the three slides together.
        val translationAnim3 = AnimatorSet().apply {
            playTogether(translationX2, translationX3, translationX4)
            startDelay = 400L
        }
        animatorSet?.playSequentially(translationX1, translationAnim3)
        animatorSet?.addListener(object: AnimatorListenerAdapter() {
            // Loops by restarting the set, including its 1000ms start delay, after every end. It
            // stops once the activity is destroyed.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (context?.isDestroyed == true) return
                animatorSet?.start()
            }
            // Each cycle starts with all three avatars at rest and fully visible, undoing the
            // offsets left by the previous cycle.
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                thirdAvatar.translationX = 0F
                thirdAvatar.alpha = 1F
                firstAvatar.translationX = 0F
                firstAvatar.alpha = 1F
                secondAvatar.translationX = 0F
                secondAvatar.alpha = 1F
            }
        })
        animatorSet?.startDelay = 1000L
        animatorSet?.start()
    }
}
