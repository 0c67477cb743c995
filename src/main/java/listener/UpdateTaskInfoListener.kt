package listener

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.event.BusEvent
import com.dradalio.app.sns.feature.frame.base.bus.Bus
import com.dradalio.app.ui.activity.main.me.TaskActivity

/**
 * Reloads the task page's tasks and banners when an event named [name] arrives (the verify flow
 * posts "update_task_info"). Events after the page is destroyed are ignored.
 */
class UpdateTaskInfoListener<T>(
    private val bus: Bus,
    private val name: String,
    private val activity: TaskActivity
) : Observer<BusEvent> {
    override fun onChanged(value: BusEvent) {
        if (bus.lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED && value.name == name) {
            activity.viewModel.loadTaskAndBanner()
        }
    }
}
