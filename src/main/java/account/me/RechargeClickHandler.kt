/*
 * Click handler for the Me page's recharge entry. Without a network it only shows a toast.
 * Otherwise the showDialog flag chosen at construction decides between adding a recharge package
 * dialog to the fragment's children and starting the bonus activity, and each branch reports its
 * own event.
 */
package account.me

import android.view.View
import app.device.NetworkUtils
import app.page.RechargePackageDialog
import app.upload2.EventReporter
import app.util.showToastResFromObject
import com.dradalio.app.R
import com.dradalio.app.ui.activity.main.RechargePackageGetBounsActivityCreator

class RechargeClickHandler(private val fragment: MeFragment, private val showDialog: Boolean) : (View) -> Unit {
    override fun invoke(view: View){
        // Returning here shows the toast and skips both the navigation and the event reports.
        if (!NetworkUtils.isNetworkAvailable(fragment.context)){
            fragment.showToastResFromObject(R.string.qm)
            return
        }
        if(showDialog){
            val childFragmentManager = fragment.childFragmentManager
            // Remove a dialog already added under the same tag before adding a new one
            val existing = childFragmentManager.findFragmentByTag("RechargePackageDialog")
            // A dialog already being removed is left alone, so the new dialog is simply added.
            if (existing != null && !existing.isRemoving) {
                val removeTransaction = childFragmentManager.beginTransaction()
                removeTransaction.remove(existing)
                // Committing with state loss allowed lets the click work even after the fragment's
                // state has been saved, at the cost that the change may be lost if the state is
                // restored.
                removeTransaction.commitAllowingStateLoss()
            }
            val dialog = RechargePackageDialog()
            val addTransaction = childFragmentManager.beginTransaction()
            addTransaction.add(dialog, "RechargePackageDialog")
            addTransaction.commitAllowingStateLoss()
            EventReporter.instance.reportPairs("balancepage_offer_popup_show", arrayOf("referer" to "1"), false)
        } else {
            // With no attached activity nothing starts, but the click event is still reported.
            fragment.activity?.let {
                RechargePackageGetBounsActivityCreator.create().start(it)
            }
            EventReporter.instance.report("personcenter_get_bonus_click", false)
        }
    }
}
