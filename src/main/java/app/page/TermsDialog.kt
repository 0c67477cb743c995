/*
 * Bottom-sheet terms prompt. agreeClick toggles the login session value, marks agreement,
 * dismisses and then calls onAgree. The dismiss callback reports an agree or a close event
 * depending on that mark, and onStart reports each showing.
 */
package app.page

import app.upload2.EventReporter
import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ButtonTextBinding
import app.holder.ClickHolder
import app.livedata.BooleanLiveData
import app.overlay.BottomSheetBase

@SuppressLint("NonConstantResourceId", "ViewConstructor")
class TermsDialog constructor(
    context: Context,
    private val loginSession: BooleanLiveData,
    private val onAgree: () -> Unit,
) : BottomSheetBase(context) {

    /**
     * Starts false, so any dismiss that does not come from agreeClick, including closeClick, is
     * reported as a close.
     */
    private var agreed = false

    override fun createContentView(inflater: LayoutInflater): View {
        val binding = ButtonTextBinding.inflate(inflater)
        binding.setButtonHandler(this)
        return binding.root
    }

    override fun initWindow() {
        setGravity(Gravity.BOTTOM)
        // Touching outside the sheet does not dismiss it.
        setCanceledOnTouchOutside(false)
        setDimAmount(0.5f)
        setOnDismissCallback {
            if (agreed) {
                EventReporter.instance.report("loggin_terms_popup_agree_click", false)
            } else {
                EventReporter.instance.report("loggin_terms_popup_close_click", false)
            }
        }
    }

    override fun getContentLayoutParams(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    val closeClick = ClickHolder {
        dismiss()
    }

    val agreeClick = ClickHolder {
        loginSession.toggle()
        // This must be set before dismiss so the dismiss callback reports agree instead of
        // close.
        agreed = true
        dismiss()
        // onAgree is called only after dismiss has been requested.
        onAgree()
    }

    override fun onStart() {
        EventReporter.instance.report("loggin_terms_popup_show", false)
    }

}
