package observer

import androidx.lifecycle.Observer
import com.dradalio.app.ui.activity.main.MainActivity

/** Hands the home screen's gift and call flags to the say-hi dialog check of [activity]. */
class FlagsObserver(private val activity: MainActivity) : Observer<Pair<Boolean, Boolean>> {
    override fun onChanged(value: Pair<Boolean, Boolean>) {
        MainActivity.showSayHiDialogIfNeeded(activity, value)
    }
}
