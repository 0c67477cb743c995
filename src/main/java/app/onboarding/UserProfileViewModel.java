/*
 * Declares observable state for a user profile screen: a loading flag starting false, a success
 * flag, an empty result, user info, and a LikeRepository instance, with no logic of its own.
 */
package app.onboarding;

import com.dradalio.app.model.UserInfo;
import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;
import like.LikeRepository;
import app.livedata.BooleanLiveData;
import app.base.BaseViewModel;

public final class UserProfileViewModel extends BaseViewModel {
   public final LikeRepository actions = new LikeRepository();
   public final BooleanLiveData loading = new BooleanLiveData(false);
   public final BooleanLiveData success = new BooleanLiveData(null, 1);
   public final NLive<EmptyModel> emptyResult = new NLive<>(null, 1);
   public final NLive<UserInfo> userInfo = new NLive<>(null, 1);
}
