/*
 * Declares the account endpoints as a Retrofit interface annotated with NetService.Account. Each
 * method posts to a path resolved against the service's base URL and yields a Flow of the decoded
 * model. Most calls are form-encoded, with each @Field parameter becoming one form field. close
 * and getCountrys instead take a caller-built FormBody. login and register send the same phone,
 * code, sim_cou and vpn fields and both decode UserInfo.
 */
package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.login.CountryCode;
import com.dradalio.app.model.login.FbLoginBtnShowEntity;
import com.dradalio.app.model.login.VerCode;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;

import java.util.List;

import okhttp3.FormBody;

@ServiceApi(service = NetService.Account)
public interface AccountApi {


    @retrofit2.http.POST("close")
    kotlinx.coroutines.flow.Flow<EmptyModel> close(@retrofit2.http.Body FormBody formBody);

    /**
     * Records a step of the sign-up with the server under source, e.g. "skipuser" when the invite
     * code is skipped.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("record")
    kotlinx.coroutines.flow.Flow<EmptyModel> record(@retrofit2.http.Field("source") String source);

    /**
     * 验证验证码
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("verify_code")
    kotlinx.coroutines.flow.Flow<VerCode> verifyCode(
            @retrofit2.http.Field("phone") String phone,
            @retrofit2.http.Field("code") String code,
            @retrofit2.http.Field("code_type") String codeType
    );

    /**
     * facebook 登录调用接口
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("login_by_fb")
    kotlinx.coroutines.flow.Flow<FbLoginBtnShowEntity> loginByFb(@retrofit2.http.Field("did") String did
    );

    /**
     * 注册
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("register")
    kotlinx.coroutines.flow.Flow<UserInfo> register(@retrofit2.http.Field("phone") String phone,
                             @retrofit2.http.Field("code") String code,
                             @retrofit2.http.Field("sim_cou") String simCou,
                             @retrofit2.http.Field("vpn") String vpn);


    /**
     * Works like close: the caller-built FormBody is sent as is, and the reply is decoded into a
     * List of CountryCode.
     */
    @retrofit2.http.POST("countrys")
    kotlinx.coroutines.flow.Flow<List<CountryCode>> getCountrys(@retrofit2.http.Body FormBody formBody);


    /**
     * Takes the same phone and code_type pair that verifyCode sends, and decodes EmptyModel, the
     * same result type as close and record.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("send_code")
    kotlinx.coroutines.flow.Flow<EmptyModel> sendCode(@retrofit2.http.Field("phone") String phone,
                               @retrofit2.http.Field("code_type") String code_type);


    /**
     * The result type is kotlin.Unit, not one of the app models used by the other account calls.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("check_account")
    kotlinx.coroutines.flow.Flow<kotlin.Unit> checkAccount(@retrofit2.http.Field("phone") String phone);

    /**
     * Sends the same four fields as register and decodes the same UserInfo model. Any String
     * passed as null is left out of the form by Retrofit rather than sent empty.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("login")
    kotlinx.coroutines.flow.Flow<UserInfo> login(@retrofit2.http.Field("phone") String phone,
                          @retrofit2.http.Field("code") String code,
                          @retrofit2.http.Field("sim_cou") String sim_cou,
                          @retrofit2.http.Field("vpn") String vpn
    );

    /**
     * Sends six fields in declared order, each as the caller gives it. No encoding is applied
     * here, so f_nickname_b64 must already be in the form the server expects.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("third_login")
    kotlinx.coroutines.flow.Flow<UserInfo> thirdLogin(@retrofit2.http.Field("openid") String openid,
                               @retrofit2.http.Field("third_type") String third_type,
                               @retrofit2.http.Field("token") String token,
                               @retrofit2.http.Field("code") String code,
                               @retrofit2.http.Field("headimgurl") String headimgurl,
                               @retrofit2.http.Field("f_nickname_b64") String f_nickname_b64

    );
}
