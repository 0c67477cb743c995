/*
 * A bottom sheet that lets the user pick one of five report reasons. createView inflates the
 * dialog layout and hands this instance to the binding, so the layout can read reasons,
 * layoutManagerLazy and reasonBinderLazy. When a reason row is clicked, ReasonBinder passes its
 * text and position to reasonCallback and then dismisses the sheet.
 */
package com.dradalio.app.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.ReportDialogBinding
import com.dradalio.app.R
import app.binding.item.BaseBindingItem
import app.overlay.BottomSheetBase
import app.util.AppUtils

class ReportDialog(context: Context) : BottomSheetBase(context) {


    /**
     * Receives the chosen reason text and its row position; if it is left null, a click only
     * closes the sheet.
     */
    var reasonCallback: ((String, Int) -> Unit)? = null
    /**
     * Built on first access by ReportDialogLayoutFactory, which gives a vertical linear layout.
     */
    val layoutManagerLazy = lazy(ReportDialogLayoutFactory)

    val reasonBinderLazy = lazy { ReasonBinder() }
    /**
     * Resolved once, at construction, from the application context rather than the dialog's own
     * context.
     */
    val reasons: List<String> = listOf(
        AppUtils.appContext.getString(R.string.w3),
        AppUtils.appContext.getString(R.string.vz),
        AppUtils.appContext.getString(R.string.w1),
        AppUtils.appContext.getString(R.string.w2),
        AppUtils.appContext.getString(R.string.w0),
    )

    override fun createView(inflater: LayoutInflater): View {
        val binding = DataBindingUtil.inflate<ReportDialogBinding>(
            inflater, R.layout.dialog_report, null, false
        )
        binding.setReportDialog(this)
        return binding.root
    }

    fun onDestroyView() {
        // Intentionally left empty.
    }

    inner class ReasonBinder : BaseBindingItem<String> {


        constructor() : super()

        override fun getLayoutId(): Int {
            return R.layout.item_report_reason
        }

        override fun onItemClick(data: String, position: Int) {
            reasonCallback?.invoke(data, position)
            // The callback runs before the sheet closes.
            dismiss()
        }

        override fun onBindBinding(binding: ViewDataBinding, data: String, position: Int) {
            // Passes the reason text to the row layout through data-binding variable id 20.
            binding.setVariable(20, data)
        }

        override fun getSpanSize(position: Int, spanCount: Int): Int {
            return 1
        }
    }

}
