/*
 * On a successful finish call, marks the task done, posts to two buses and reports a result "1"
 * event with the task's short type.
 */
package app.viewmodel2

import app.bus.ModuleMarkerB
import app.bus.TaskEventBus
import app.event.post
import app.upload2.EventReporter
import com.dradalio.app.model.task.Task
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel

class TaskFinishAction(private val task: Task, private val viewModel: TaskCenterViewModel) : Function1<EmptyModel?, Unit> {
        override fun invoke(it: EmptyModel?) {
            // The status changes on the passed Task object itself, so lists holding it see it as
            // finished.
            task.status = "1"
            TaskEventBus.post("task_finish")
            ModuleMarkerB.bus.post("update")

            EventReporter.instance.reportPairs(
                "personcenter_task_result", arrayOf(
                    "type" to viewModel.taskTypeOf(task.taskName),
                    "result" to "1"
                ), false
            )
        }
}
