/*
 * Presents an app update prompt whose views bind to the LiveData fields here, with the dialog
 * itself as both lifecycle owner and view model. Confirm launches UpdateDialogCoroutine to open
 * the store and, unless pendingUpdate is set, shows the loading state, then reports a click event
 * with the referer. The sheet registers itself in EventSetHolder.entryKeys between onStart and
 * onStop and reports a show event in onShow.
 */
package app.page

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.databinding.DataBindingUtil
import app.binding.LoadingItemBinding
import kotlinx.coroutines.launch
import app.display.DisplayInfo
import app.holder.ClickHolder
import app.livedata.BooleanLiveData
import app.livedata.IntLiveData
import app.livedata.StringLiveData
import app.overlay.BottomSheetBase
import app.upload2.EventReporter
import app.upload2.EventSetHolder
import app.util.AppUtils
import com.dradalio.app.R

class UpdateDialog(context: Context, val referer: String) : BottomSheetBase(context) {
    var pendingUpdate = false
    val infoState = StringLiveData()
    @JvmField val tipState = StringLiveData()
    @JvmField val hintState = StringLiveData()
    val loadingVisibleState = BooleanLiveData(false)
    val progressVisibleState = BooleanLiveData(false)
    val progressState = IntLiveData(0)
    val progressTextState = StringLiveData("0%")
    val closeClick = ClickHolder { dismissSheet() }

    val confirmClick = ClickHolder {
        this@UpdateDialog.lifecycleScope.launch {
            UpdateDialogCoroutine(this@UpdateDialog)
        }
        if (!pendingUpdate) {
            loadingVisibleState.value = true
        }
        EventReporter.instance.reportPairs("personcenter_update_click", arrayOf("referer" to referer), false)
    }

    override fun createView(inflater: LayoutInflater): View = DataBindingUtil.inflate<LoadingItemBinding>(inflater, R.layout.dialog_update, null, false).also {
        it.lifecycleOwner = this; it.viewModel = this
    }.root

    override fun onShow() { super.onShow(); EventReporter.instance.reportPairs("personcenter_update_show", arrayOf("referer" to referer), false) }
    override fun getDialogLayoutParams(): ViewGroup.LayoutParams {
        val density = DisplayInfo.density
        // Gives a fixed 300x428 dp size, converted to pixels with rounding. At density 2.0 that is
        // 600x856 px.
        return ViewGroup.LayoutParams((300.0f * density + 0.5f).toInt(), (density * 428.0f + 0.5f).toInt())
    }
    override fun onStart() { EventSetHolder.entryKeys.add(this) }
    override fun onStop() { EventSetHolder.entryKeys.remove(this) }

    fun setLoading(loading: Boolean) {
        loadingVisibleState.setValue(loading)
        // Turning loading on also blocks dismissal by back press, outside touch and drag. Turning
        // it off only hides loading and restores none of these.
        if (loading) { dialog.setCancelable(false); setCanceledOnTouchOutside(false); setDraggable(false) }
    }

    fun setHintText(text: String) {
        // An empty text falls back to a string resource.
        tipState.setValue(if (text.isEmpty()) AppUtils.appContext.getString(R.string.yn) else text)
    }

    fun clearVisibleState() {
        loadingVisibleState.value = false
    }
}
