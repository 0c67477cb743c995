package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.model.task.TaskList;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;

import okhttp3.FormBody;

/**
 * Shares NetService.Task with TaskRawApi; the fixed paths here sit alongside the URLs that class
 * takes at call time.
 */
@ServiceApi(service = NetService.Task)
public interface TaskApi {

    @tk.e_2
    @tk.o_2("oper")
    xi.d_2<EmptyModel> operateTask(
            @tk.c_2("task_name") String taskName,
            @tk.c_2("chg") String chg,
            @tk.c_2("take_token") String takeToken,
            @tk.c_2("action") String action
    );

    /**
     * The caller builds the FormBody, so the fields sent depend entirely on the caller.
     */
    @tk.o_2("info")
    xi.d_2<TaskList> getTaskInfo( @tk.a_2 FormBody formBody );
}
