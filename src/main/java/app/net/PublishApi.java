package app.net;

import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;

import app.ext.EncodeParamKt;

import app.api.ApiServiceFactory;

import app.net.service.UserApi;
import app.net.service.UserInfoKt;

import kotlinx.coroutines.flow.Flow;

public final class PublishApi {

    // Passes null for every argument whose bit is set in mask.
    public static Flow publish$default (PublishApi api, String nickname, String birthday, String intro, String address, String sex, String inviteCode, String sexual, String skipInvite, String hadVideo, int mask) {
        // The ninth argument uses the inverted test with the same rule: bit 0x100 set means null.
        return api.publish((mask & 1) != 0 ? null : nickname, (mask & 2) != 0 ? null : birthday, (mask & 4) != 0 ? null : intro,
                (mask & 8) != 0 ? null : address, (mask & 0x10) != 0 ? null : sex,
                (mask & 0x20) != 0 ? null : inviteCode, (mask & 0x40) != 0 ? null : sexual, (mask & 0x80) != 0 ? null : skipInvite,
                (mask & 0x100) == 0 ? hadVideo : null);
    }

    /**
     * Only nickname, intro and address are wrapped as request bodies, the rest pass as plain strings; sex
     * goes ahead of birthday in updateUserInfo's argument order.
     */
    public final Flow<EmptyModel> publish (String nickname, String birthday, String intro, String address, String sex, String inviteCode, String sexual, String skipInvite, String hadVideo) {
        UserApi service = ApiServiceFactory.getService(UserApi.class);
        return UserInfoKt.updateUserInfo(service, nickname != null ? EncodeParamKt.encodeParam(nickname) : null, sex, birthday,
                intro != null ? EncodeParamKt.encodeParam(intro) : null, null, null, null, null,
                address != null ? EncodeParamKt.encodeParam(address) : null, null, inviteCode, null, null, null, sexual, skipInvite, hadVideo, 15088, null);
    }
}
