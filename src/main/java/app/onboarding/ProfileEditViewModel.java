/*
 * Declares observable state for a profile edit screen, with no methods of its own: a validity
 * flag, the nickname, a save result and a long count, all read and written by other code.
 */
package app.onboarding;

import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;
import app.livedata.BooleanLiveData;
import app.livedata.LongLiveData;
import app.livedata.StringLiveData;
import app.base.BaseViewModel;

public final class ProfileEditViewModel extends BaseViewModel {
   public final BooleanLiveData valid = new BooleanLiveData(null, 1);
   public final StringLiveData nickname = new StringLiveData(null, 1);
   public final NLive<EmptyModel> saveResult = new NLive<>(null, 1);
   public final LongLiveData count = new LongLiveData(null, 1);
}
