/*
 * Declares one suspend-style call that posts a filename to upload_tmp and resumes with a Result
 * wrapping UploadLog, with no Response wrapper around it.
 */
package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.model.setting.UploadLog;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.frame.network.model.Result;

@ServiceApi(service = NetService.UploadLog)
public interface UploadLogApi {
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("upload_tmp")
    Object uploadTmp(
            @retrofit2.http.Field("filename") String filename,
            kotlin.coroutines.Continuation<? super Result<UploadLog>> continuation
    );

}
