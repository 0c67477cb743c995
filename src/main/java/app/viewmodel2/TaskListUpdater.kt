/*
 * Forwards each task list result, null included, to the view model's updateTaskList filter.
 */
package app.viewmodel2

import com.dradalio.app.model.task.TaskList

class TaskListUpdater(private val viewModel: TaskCenterViewModel) : Function1<TaskList?, Unit> {
        override fun invoke(taskList: TaskList?)
        {
            viewModel.updateTaskList(taskList)
        }
}
