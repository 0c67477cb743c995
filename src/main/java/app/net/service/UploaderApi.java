/*
 * Declares one suspend-style call that posts file_infos as a single string field to upload_by_meta
 * and resumes with a Result holding a List of UploadInfo.
 */
package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.model.main.me.UploadInfo;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.frame.network.model.Result;

import java.util.List;

@ServiceApi(service = NetService.Uploader)
public interface UploaderApi {
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("upload_by_meta")
    Object uploadByMeta(
            @retrofit2.http.Field("file_infos") String fileInfos,
            kotlin.coroutines.Continuation<? super Result<List<UploadInfo>>> continuation
    );

}
