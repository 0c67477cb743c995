/*
 * Shows one local image full screen before it is sent and lets the user confirm it, with VIP users
 * also choosing whether sending costs points. createBinding wires the views and leaves only the
 * progress bar visible. stop2 then puts a pay checkbox and a done button into the floating app
 * bar. finish2 restores the saved pay choice and tips banner and starts a Glide bitmap load of
 * filePath into ChargeImageTarget. Tapping done returns a PayImageResult to the caller under
 * "done_result". The pay choice and the tips dismissal persist in EventTracker.store between
 * visits.
 */
package com.dradalio.app.ui.activity.main.im

import com.dradalio.app.sns.feature.frame.base.ui.appbar.AppBarStyle
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.chat.alert.BasePushActivity
import app.binding.ChargeImageBinding
import app.binding.SimpleTextBinding2
import app.chat.charge.ChargeCheckListener
import app.chat.charge.ChargeImageTarget
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.utils.SpannableMessageBuilder
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.chrisbanes.photoview.PhotoView
import app.holder.ClickHolder
import kotlinx.parcelize.Parcelize
import app.log2.AppLogger
import app.dispatch.ActionDispatcher
import app.ui.window.StatusBarHelper
import app.storage2.AppConfig
import app.storage2.EventTracker
import app.storage2.UserSession
import toolbar.ToolbarSupport
import app.util.AppUtils
import app.util.getRequestManager
import app.util.showToastFromObject
import app.view.setMargins as setMarginsWithDefaults
import app.view.setOnClickDebounced

class ChargeImageActivity : BasePushActivity() {
    companion object {
        private const val defaultValue = 0
    }

    @Extra
    private var filePath: String? = null

    private lateinit var rootView: View
    lateinit var photoView: PhotoView
    lateinit var largeImageView: SubsamplingScaleImageView
    lateinit var progressBar: ProgressBar
    private lateinit var payTipsLayout: LinearLayout
    private var selectPayCheckBox: CheckBox? = null
    private lateinit var priceText: TextView
    private lateinit var thumbView: ImageView

    override fun getPageName(): String? {
        return null
    }

    override fun reset() {
        // The "path" intent extra overwrites whatever the @Extra field held, so an intent without
        // that extra leaves filePath null and no image load starts in finish2.
        filePath = intent.getStringExtra("path")
    }

    override fun createBinding(): ViewDataBinding {
        val binding = ChargeImageBinding.inflate(layoutInflater)
        binding.activity = this

        rootView = binding.root
        photoView = binding.photoView
        largeImageView = binding.imageView
        progressBar = binding.progressBar
        payTipsLayout = binding.container
        priceText = binding.hintText
        thumbView = binding.closeButton

        // Only the progress bar starts visible; both image views and the tips banner stay hidden
        // until other code shows them.
        progressBar.visibility = View.VISIBLE
        photoView.visibility = View.GONE
        largeImageView.visibility = View.GONE
        payTipsLayout.visibility = View.GONE

        return binding
    }

    /** The page builds its app bar in stop2, so it has one. */
    override fun getAppBarStyle(): AppBarStyle = AppBarStyle.FLOATING

    override fun stop2() {
        appBar.setBackgroundAlpha(0)
        ToolbarSupport.setup(appBar, this)
        val view = SimpleTextBinding2.inflate(layoutInflater).root
        // The pay checkbox, icon and label are only made visible for VIP users.
        selectPayCheckBox = view.findViewById(R.id.a3o)
        val payIcon: ImageView? = view.findViewById(R.id.a3p)
        val payLabel: TextView? = view.findViewById(R.id.a3q)
        val doneText = view.findViewById<TextView>(R.id.i0)!!

        if (UserSession.config.isVip()) {
            selectPayCheckBox?.visibility = View.VISIBLE
            payIcon?.visibility = View.VISIBLE
            payLabel?.visibility = View.VISIBLE
        }
        // The debounced click builds the result, returns RESULT_OK and closes the page in one
        // step.
        doneText.setOnClickDebounced {
            try {
                val result = PayImageResult(
                    selectPay = if (UserSession.config.isVip()) {
                        selectPayCheckBox?.isChecked ?: false
                    } else {
                        false
                    },
                    filePath = Uri.parse(filePath)
                )

                val resultIntent = Intent().apply {
                    putExtra("done_result", result)
                }
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            } catch (e: Exception) {
                showToastFromObject(e.message)
                AppLogger.backend.logger().e("PayActImage", "clickDone Exception = $e")
            }
        }
        appBar.end.addView(view)
        StatusBarHelper.setActivityStyle(this, Color.BLACK)

        // Pushes the content down by the app bar height as read at this moment.
        rootView.setMarginsWithDefaults(top = appBar.height)
    }

    override fun finish2() {
        // Pay tips, the checkbox listener and the saved pay state apply only to VIP users, so
        // non-VIP users never see the price text updated.
        if (UserSession.config.isVip()) {
            val chargeImageStore = EventTracker.store
            // The default of true keeps the tips banner showing until clickHandler stores false.
            if (chargeImageStore.storage
                    .getBoolean("charge_image_select_pay_tips_show", true)
            ) {
                payTipsLayout.visibility = View.VISIBLE
            } else {
                payTipsLayout.visibility = View.GONE
            }
            // The listener is attached before setPayState runs, so the isChecked change made there
            // also reaches ChargeCheckListener.
            selectPayCheckBox?.setOnCheckedChangeListener(ChargeCheckListener(this))
            val selectPay = chargeImageStore.storage
                .getBoolean("charge_image_select_pay", true)
            setPayState(selectPay)
        }
        // The Glide load is skipped for a null or empty path, and the progress bar then stays up.
        if (filePath.isNullOrEmpty().not()) {
            rootView.getRequestManager()
                .asBitmap()
                .downsample(DownsampleStrategy.FIT_CENTER)
                .load(filePath)
                .into(ChargeImageTarget(this))
        }
    }

    /**
     * Persists the choice first, so the next visit's finish2 restores it, then syncs the checkbox
     * and rebuilds the price text.
     */
    fun setPayState(selectPaid: Boolean) {
        EventTracker.store.put("charge_image_select_pay", selectPaid)
        selectPayCheckBox?.isChecked = selectPaid
        selectPayCheckBox?.let {
            it.post(PayCheckBoxTouchArea(it, this))
        }

        val image = if (selectPaid) {
            String.format(
                "%.2f",
                AppConfig.holder.getPoints().toFloat() / 16f
            ) + " extra point"
        } else {
            "free"
        }
        // Both branches format a string resource around the cost text and then style that same
        // text inside it, with a different ActionDispatcher factory for the paid and free cases.
        val priceBuilder = if (selectPaid) {
            val priceText = String.format(
                AppUtils.appContext.getString(R.string.by),
                AppConfig.holder.getPoints().toString(),
                image
            )
            SpannableMessageBuilder(priceText).apply {
                applyStyle(image, ActionDispatcher.FACTORY_15)
            }
        } else {
            val priceText = String.format(
                AppUtils.appContext.getString(R.string.bx),
                image
            )
            SpannableMessageBuilder(priceText).apply {
                applyStyle(image, ActionDispatcher.FACTORY_12)
            }
        }
        priceText.text = priceBuilder
    }

    /**
     * Hides the tips banner and stores false, so finish2 keeps it hidden on later visits.
     */
    @JvmField val clickHandler = ClickHolder {
        payTipsLayout.visibility = View.GONE
        EventTracker.store.put(
            "charge_image_select_pay_tips_show",
            false
        )
    }

    /**
     * Made Parcelable so it can travel in the result intent.
     */
    @Parcelize
    data class PayImageResult(val selectPay: Boolean, val filePath: Uri) :
        Parcelable
}
