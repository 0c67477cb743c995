/*
 * A Retrofit interface that posts the tickdata and tickbat form fields to a URL given per call,
 * with Kotlin's Unit as the response type.
 */
package app.network2;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import kotlin.Unit;

public interface TickDataApi {
    @FormUrlEncoded
    @POST
    Call<Unit> fetchTickData(@Url String url, @Field(value = "tickdata") String tickData, @Field(value = "tickbat") String tickBat);

}
