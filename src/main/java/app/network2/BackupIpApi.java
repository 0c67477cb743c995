/*
 * A Retrofit interface for one form-encoded POST to a full URL given per call. It sends the
 * domains field and returns a ResponseEntry wrapping BackupIpDataWrap.
 */
package app.network2;

import com.dradalio.app.sns.feature.nettier.model.BackupIpDataWrap;
import com.dradalio.app.sns.feature.nettier.publish.response.ResponseEntry;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface BackupIpApi {
    @FormUrlEncoded
    @POST
    Call<ResponseEntry<BackupIpDataWrap>> fetchBackupIps(@Url String url, @Field(value = "domains") String domains);

}
