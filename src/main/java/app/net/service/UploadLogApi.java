package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.model.setting.UploadLog;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.frame.network.model.Result;

@ServiceApi(service = NetService.UploadLog)
public interface UploadLogApi {
    /**
     * Only the file name is sent; the UploadLog reply comes back through the continuation.
     */
    @tk.e_2
    @tk.o_2("upload_tmp")
    Object uploadTmp(
            @tk.c_2("filename") String filename,
            di.c_2<? super Result<UploadLog>> continuation
    );

}
