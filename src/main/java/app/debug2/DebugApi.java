/*
 * Declares Retrofit endpoints for the debug tools: a form-encoded POST of a project name to
 * app_debug/ that returns a StatusInfo, and a multipart upload of one file with package name,
 * version, did and remark parts that returns a FileInfo.
 */
package app.debug2;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import kotlin.coroutines.Continuation;

import com.dradalio.app.debug.FileInfo;
import com.dradalio.app.debug.StatusInfo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Each call takes its Continuation as the last parameter and returns Object rather than the
 * Response type.
 */
public interface DebugApi {
    @FormUrlEncoded
    @POST("app_debug/")
    Object fetchDebugStatus(@Field("project") String project,
            Continuation<? super Response<StatusInfo>> continuation);

    /**
     * Each text value is sent as its own RequestBody part, named by its annotation.
     */
    @Multipart
    @POST("upload")
    Object uploadDebugFile(
        @Part MultipartBody.Part file,
        @Part("pkgname") RequestBody pkgname,
        @Part("version") RequestBody version,
        @Part("did") RequestBody did,
        @Part("remark") RequestBody remark,
        Continuation<? super Response<FileInfo>> continuation
    );
}
