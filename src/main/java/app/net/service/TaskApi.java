/*
 * Declares the task service calls. operateTask posts four named fields to oper and decodes
 * EmptyModel, while getTaskInfo sends a caller-built FormBody to info and decodes TaskList.
 */
package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.model.task.TaskList;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;

import okhttp3.FormBody;

@ServiceApi(service = NetService.Task)
public interface TaskApi {

    /**
     * Any of the four String fields passed as null is left out of the form rather than sent empty.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("oper")
    kotlinx.coroutines.flow.Flow<EmptyModel> operateTask(
            @retrofit2.http.Field("task_name") String taskName,
            @retrofit2.http.Field("chg") String chg,
            @retrofit2.http.Field("take_token") String takeToken,
            @retrofit2.http.Field("action") String action
    );

    @retrofit2.http.POST("info")
    kotlinx.coroutines.flow.Flow<TaskList> getTaskInfo( @retrofit2.http.Body FormBody formBody );
}
