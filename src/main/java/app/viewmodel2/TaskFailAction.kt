/*
 * Reports a failed task result event, with result "0" and the task's short type; the error details
 * are not used.
 */
package app.viewmodel2

import app.upload2.EventReporter
import com.dradalio.app.model.task.Task
import error.ErrorInfo

class TaskFailAction(private val viewModel: TaskCenterViewModel, private val task: Task) : Function1<ErrorInfo?, Unit> {
        override fun invoke(it: ErrorInfo?) {
            EventReporter.instance.reportPairs(
                "personcenter_task_result", arrayOf(
                    "type" to viewModel.taskTypeOf(task.taskName),
                    "result" to "0"
                ), false
            )
        }
}
