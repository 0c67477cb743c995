/*
 * Dismissal callback that enables the call flag, then passes the task held in the shared ref to
 * handleCheckInTask. The ref is read at call time and may hold null.
 */
package app.events

import com.dradalio.app.model.task.Task
import com.dradalio.app.ui.activity.main.MainActivity
import kotlin.jvm.internal.Ref

class MarkTaskDone(
    private val activity: MainActivity,
    private val taskRef: Ref.ObjectRef<Task?>
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.callEnabledFlag.setValue(true)
        activity.viewModel.handleCheckInTask(taskRef.element)
    }
}
