package app.net;

import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;

import app.ext.EncodeParamKt;

import app.api.ApiServiceFactory;

import app.net.service.UserApi;
import app.net.service.UserInfoKt;

import kotlinx.coroutines.flow.Flow;

public final class PublishApi {

    // Passes null for every argument whose bit is set in mask; the third and fourth are always null.
    public static Flow publish$default (PublishApi api, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, int mask) {
        // The ninth argument uses the inverted test with the same rule: bit 0x100 set means null.
        return api.publish((mask & 1) != 0 ? null : str, (mask & 2) != 0 ? null : str2, null, null, (mask & 0x10) != 0 ? null : str5,
                (mask & 0x20) != 0 ? null : str6, (mask & 0x40) != 0 ? null : str7, (mask & 0x80) != 0 ? null : str8,
                (mask & 0x100) == 0 ? str9 : null);
    }

    /**
     * Only str, str3 and str4 are wrapped as request bodies, the rest pass as plain strings; str5
     * goes ahead of str2 in updateUserInfo's argument order.
     */
    public final Flow<EmptyModel> publish (String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9) {
        UserApi service = ApiServiceFactory.getService(UserApi.class);
        return UserInfoKt.updateUserInfo(service, str != null ? EncodeParamKt.encodeParam(str) : null, str5, str2,
                str3 != null ? EncodeParamKt.encodeParam(str3) : null, null, null, null, null,
                str4 != null ? EncodeParamKt.encodeParam(str4) : null, null, str6, null, null, null, str7, str8, str9, 15088, null);
    }
}
