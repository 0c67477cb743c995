package app.task2;

import com.dradalio.app.model.task.TaskList;

import app.api.ApiServiceFactory;
import app.net.service.TaskApi;

import kotlinx.coroutines.flow.Flow;
import okhttp3.FormBody;

public final class TaskListProvider {

    public final Flow<TaskList> provideTaskList() {
        // Looks up the TaskApi service on every call; the info request carries no fields of its own.
        return ApiServiceFactory.getService(TaskApi.class).getTaskInfo(new FormBody.Builder().build());
    }
}
