/*
 * Shows a full-screen dimmed sheet that previews a gift. giftType 1 loads a static image with
 * Glide into mImageView; giftType 2 shows a loading dialog and hands SVGA playback events to a
 * SvgaShowTracker. Every dismissal runs one guarded cleanup: it closes the loading dialog, stops
 * the animation, calls onFinish and sets completed. onSvgaFinished posts stopHolder on handler,
 * and that post is dropped if the dismiss callback is replaced first.
 */
package app.gift.dialog

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding.EffectBinding
import app.dialog.BaseDialog
import app.holder.ClickHolder
import app.overlay.BottomSheetBase
import app.overlay.LoadingDialog
import app.task.TaskRunnable
import app.view.findViewHolderView
import com.bumptech.glide.Glide
import com.dradalio.app.R
import com.opensource.svgaplayer.SVGAImageView

class SvgaGiftItemView(
    context: Context,
    @JvmField val data: GiftPreViewData,
    @JvmField val loop: Boolean? = false,
    @JvmField val mute: Boolean? = false,
    /** The user's mount (entrance vehicle) rather than a gift. */
    @JvmField val isMount: Boolean = false,
    private val onFinish: (() -> Unit)? = null
) : BottomSheetBase(context) {

    private val mSVGAImageView by findViewHolderView<SVGAImageView>(R.id.mi)
    val mImageView by findViewHolderView<ImageView>(R.id.m7)
    /**
     * Built on first access; the dismiss cleanup touches it for every gift type, not only SVGA.
     */
    val player by lazy { LoadingDialog(context) }

    /**
     * Handler() with no argument binds to the creating thread's looper, so the view must be built
     * on a thread that has one.
     */
    @JvmField val handler = Handler()
    val clickHolder = ClickHolder {
        dismiss()
    }
    @JvmField val stopHolder: Runnable = TaskRunnable(this)

    @JvmField var completed = false
    private var stopping = false

    override fun createView(inflater: LayoutInflater): View {
        return EffectBinding.inflate(inflater).apply {
            effectItem = data
            effectList = this@SvgaGiftItemView
        }.root
    }

    override fun initView() {
        setGravity(Gravity.CENTER)
        // Outside taps don't cancel; clickHolder dismisses on click instead.
        setCancelOnTouchOutside(false)
        setDimAmount(0.6f)

        setOnDismissCallback {
            // stopping makes the cleanup run at most once even if dismiss fires repeatedly;
            // completed turns true only after onFinish returns.
            if (!stopping) {
                stopping = true
                player.dismiss()
                mSVGAImageView.stopAnimation(true)
                onFinish?.invoke()
                completed = true
            }
        }

        // Only types 1 and 2 load anything here; any other value shows the sheet empty.
        when (data.giftType) {
            1 -> {
                val requestBuilder = Glide.with(context).load(data.giftUrl)
                requestBuilder.into(ImageLoadTarget(this, mImageView))

            }
            2 -> {
                player.show()
                val startTime = System.currentTimeMillis()
                mSVGAImageView.setCallback(SvgaShowTracker(this, startTime))
            }
        }
    }

    override fun createLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Replacing the callback first removes any pending stopHolder post, so a stop queued before
     * this call never runs.
     */
    override fun setOnDismissCallback(callback: () -> Unit): BaseDialog {
        handler.removeCallbacks(stopHolder)
        dismissListener = BaseDialog.DismissCallbackListener(this, callback)
        return this
    }

    /** The SVGA animation ended: the dialog closes. */
    fun onSvgaFinished() {
        // Posting defers stopHolder to the handler's next loop rather than running it inside the
        // SVGA callback.
        handler.post(stopHolder)
    }
}
