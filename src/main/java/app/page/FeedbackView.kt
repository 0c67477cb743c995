/*
 * Shows a centred, non-draggable sheet of four options and passes the confirmed option's label to
 * onSelected. Tapping an option stores its position in selectedIndex, which the bound layout reads
 * with this sheet as view model and lifecycle owner. Confirm turns that position into a label, and
 * close reports an event and dismisses.
 */
package app.page

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.binding.GenderSelectBinding
import app.util.AppUtils
import app.holder.ClickHolder
import app.livedata.IntLiveData
import app.overlay.BottomSheetBase
import app.upload2.EventReporter
import com.dradalio.app.R
import text2.CallbackHolder

class FeedbackView(context: Context, private val onSelected: (String) -> Unit) : BottomSheetBase(context) {

    private val labels = arrayListOf(
         AppUtils.appContext.getString(R.string.se),
         AppUtils.appContext.getString(R.string.sf),
         AppUtils.appContext.getString(R.string.sg),
         AppUtils.appContext.getString(R.string.sh)
    )

    /**
     * Same order as labels, so a clicked id's position here indexes labels: a15 gives 2 and the
     * third label. An unlisted id gives -1, which confirm ignores.
     */
    private val optionIds = arrayListOf(R.id.a13, R.id.a14, R.id.a15, R.id.a16)

    @JvmField val selectedIndex = IntLiveData(-1)

    override fun onConfigure() {
        setGravity(Gravity.CENTER)
        setDraggable(false)
        setDimAmount(0.6f)
    }

    @JvmField val closeRec = ClickHolder {
        EventReporter.instance.report("balancepage_feedback_close_click", false)
        dismiss()
    }

    @JvmField val confirmRec = ClickHolder {
        val idx = selectedIndex.value
        if (idx != -1) {
            onSelected(labels[selectedIndex.value ?: 0])
            dismiss()
        }
    }
    @JvmField val optionRec = CallbackHolder({ selectId: Int ->
        selectedIndex.value = optionIds.indexOf(selectId)
    }, 0)

    override fun createView(inflater: LayoutInflater): View {
        val binding = GenderSelectBinding.inflate(inflater)
        binding.setViewModel(this)
        binding.setLifecycleOwner(this)
        return binding.root
    }

}
