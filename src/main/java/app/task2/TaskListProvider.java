package app.task2;

import com.dradalio.app.model.task.TaskList;

import app.api.ApiServiceFactory;
import app.net.service.AsyncStubRenderer;
import app.net.service.TaskApi;

import kotlinx.coroutines.flow.Flow;

public final class TaskListProvider {

    public final Flow<TaskList> provideTaskList() {
        // Looks up the TaskApi service on every call and hands it to fetchTaskList.
        return AsyncStubRenderer.fetchTaskList(ApiServiceFactory.getService(TaskApi.class), null, 1, null);
    }
}
