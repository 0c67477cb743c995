/*
 * Bottom sheet whose layout binds to the dialog itself, so the three ClickHolders are reachable
 * from it. "Rate" opens the store listing, "complain" opens feedback and "thanks" only closes the
 * sheet. Each action reports its click event first and then dismisses. Every dismissal resets the
 * shown-popup flag.
 */
package app.page

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import app.binding.CardBinding
import app.holder.ClickHolder
import app.overlay.BottomSheetBase
import app.storage2.AppSettings
import app.upload2.EventReporter
import app.util.AppUtils
import com.dradalio.app.ui.activity.setting.FeedbackActivityCreator

class RateAppDialog(context: Context) : BottomSheetBase(context) {

    @SuppressLint("QueryPermissionsNeeded")
    val rateButton: ClickHolder = ClickHolder {
        EventReporter.instance.report("personcenter_rate_click", false)
        // The rate and complain actions reset the rate timer, while the thanks action does not.
        AppSettings.resetRateAppTime()
        try {
            // The market URI is tried first, restricted to the Play Store package. If nothing
            // resolves it, the https URL is tried with the package cleared so that any handler can
            // open it. If neither resolves, nothing is started. Exceptions are swallowed, and the
            // finally block dismisses in every case.
            var intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=${AppUtils.appContext.packageName}"))
            intent.setPackage("com.android.vending")
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent.resolveActivity(AppUtils.appContext.packageManager) != null) {
                AppUtils.appContext.startActivity(intent)
            } else {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=${AppUtils.appContext.packageName}"))
                intent.setPackage(null)
                if (intent.resolveActivity(AppUtils.appContext.packageManager) != null) {
                    AppUtils.appContext.startActivity(intent)
                }
            }
        } catch (ignored: Exception) {
        } finally {
            dismiss()
        }
    }

    val complainButton: ClickHolder = ClickHolder {
        EventReporter.instance.report("personcenter_rate_complain_click", false)
        AppSettings.resetRateAppTime()
        FeedbackActivityCreator.create("rate").start(context)
        dismiss()
    }

    val thanksButton: ClickHolder = ClickHolder {
        EventReporter.instance.report("personcenter_rate_thanks_result", false)
        dismiss()
    }

    override fun createView(inflater: LayoutInflater): View {
        return CardBinding.inflate(inflater, null, false).run {
            // The dialog itself is bound as the view model, which gives the layout access to the
            // click holders.
            setViewModel(this@RateAppDialog)
            root
        }
    }

    override fun onDismissed() {
        // This runs on every dismissal, whichever button caused it.
        AppSettings.setHasShowRateAppPopup(false)
    }
}
