/*
 * Exposes the report screen's state: a label read from resources, a shared LinkMovementMethod for
 * clickable text, and two values taken from an AppDebugHelper bound to viewModelScope. onInit
 * loads the helper's debug data only when canSubmit is true.
 */
package app.feedback

import androidx.lifecycle.viewModelScope
import android.text.method.LinkMovementMethod
import app.debug2.AppDebugHelper
import app.livedata.BooleanLiveData
import app.livedata.StringLiveData
import app.util.AppUtils
import app.base.BaseViewModel
import com.dradalio.app.R

class ReportViewModel : BaseViewModel() {

    val linkMovement by lazy {
        LinkMovementMethod.getInstance()
    }

    @JvmField
    val label = StringLiveData(AppUtils.appContext.getString(R.string.x8))
    val stateHolder = AppDebugHelper(this.viewModelScope, null, 0)
    @JvmField
    val titleState = stateHolder.logger
    @JvmField
    val canSubmit = stateHolder.getInfo()

    override fun onInit() {
        if (canSubmit.booleanValue) {
            stateHolder.loadDebugImpl()
        }
    }
}
