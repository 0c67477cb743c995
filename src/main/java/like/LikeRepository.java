package like;

import com.dradalio.app.model.main.me.LikeAction;
import com.dradalio.app.model.main.me.LikeModel;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;

import app.api.ApiServiceFactory;

import app.net.service.UserApi;
import app.net.service.UserInfoKt;

import kotlinx.coroutines.flow.Flow;

import kotlin.jvm.internal.Intrinsics;

public final class LikeRepository {
    /**
     * 点赞
     * @param userId 用户id
     * @param type 类型
     */
    public final Flow<LikeModel> like(String userId,String type) {
        // showSource is "reco" only for the say-hi action; every other type sends null.
        String showSource = ((!Intrinsics.areEqual(type, LikeAction.SAY_HI.getAction())) ? null : "reco");
        // The third argument is always "1".
        return ApiServiceFactory.getService(UserApi.class).socialAction(userId, type, "1", showSource);
    }

    // Only the given arguments are set; the rest keep their defaults (selected by the mask).
    public final Flow<EmptyModel> report(String userId,String reportUid,String reason,String reasonDesc, String videoId) {
        // The mask and the positions of the passed arguments must change together, or the wrong
        // parameters fall back to their defaults.
        return UserInfoKt.updateUserInfo(ApiServiceFactory.getService(UserApi.class), userId, null, null, reportUid, null, null, null, null, null, null, null, reason, videoId, reasonDesc, null, null, null, 116726, null);

    }
}
