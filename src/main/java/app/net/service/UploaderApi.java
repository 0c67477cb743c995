package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.model.main.me.UploadInfo;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.frame.network.model.Result;

import java.util.List;

@ServiceApi(service = NetService.Uploader)
public interface UploaderApi {
    /**
     * All file descriptions travel in the single file_infos string, and the reply is a list of
     * UploadInfo.
     */
    @tk.e_2
    @tk.o_2("upload_by_meta")
    Object uploadByMeta(
            @tk.c_2("file_infos") String fileInfos,
            di.c_2<? super Result<List<UploadInfo>>> continuation
    );

}
