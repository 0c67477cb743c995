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


    /**
     * close and getCountrys take a caller-built FormBody; every other method here sends named
     * string fields.
     */
    @tk.o_2("close")
    xi.d_2<EmptyModel> close(@tk.a_2 FormBody formBody);

    /**
     * 验证验证码
     */
    @tk.e_2
    @tk.o_2("verify_code")
    xi.d_2<VerCode> verifyCode(
            @tk.c_2("phone") String phone,
            @tk.c_2("code") String code,
            @tk.c_2("code_type") String codeType
    );

    /**
     * facebook 登录调用接口
     */
    @tk.e_2
    @tk.o_2("login_by_fb")
    xi.d_2<FbLoginBtnShowEntity> loginByFb(@tk.c_2("did") String did
    );

    /**
     * 注册
     */
    @tk.e_2
    @tk.o_2("register")
    xi.d_2<UserInfo> register(@tk.c_2("phone") String phone,
                             @tk.c_2("code") String code,
                             @tk.c_2("sim_cou") String simCou,
                             @tk.c_2("vpn") String vpn);


    @tk.o_2("countrys")
    xi.d_2<List<CountryCode>> getCountrys(@tk.a_2 FormBody formBody);


    /**
     * sendCode and verifyCode both send code_type under the same field name.
     */
    @tk.e_2
    @tk.o_2("send_code")
    xi.d_2<EmptyModel> sendCode(@tk.c_2("phone") String phone,
                               @tk.c_2("code_type") String code_type);


    /**
     * The result type is kotlin.Unit, not one of the app models used by the other account calls.
     */
    @tk.e_2
    @tk.o_2("check_account")
    xi.d_2<kotlin.Unit> checkAccount(@tk.c_2("phone") String phone);

    /**
     * login and register send the same four fields, phone, code, sim_cou and vpn, and both return
     * UserInfo.
     */
    @tk.e_2
    @tk.o_2("login")
    xi.d_2<UserInfo> login(@tk.c_2("phone") String phone,
                          @tk.c_2("code") String code,
                          @tk.c_2("sim_cou") String sim_cou,
                          @tk.c_2("vpn") String vpn
    );

    @tk.e_2
    @tk.o_2("third_login")
    xi.d_2<UserInfo> thirdLogin(@tk.c_2("openid") String openid,
                               @tk.c_2("third_type") String third_type,
                               @tk.c_2("token") String token,
                               @tk.c_2("code") String code,
                               @tk.c_2("headimgurl") String headimgurl,
                               @tk.c_2("f_nickname_b64") String f_nickname_b64

    );
}
