/*
 * Holds state for the incoming-call screen: caller info, subtitle and hint text, a rejecting flag
 * and the call scene. It also sends call rejections through a NetworkClient.
 */
package app.call.livechat;

import android.text.SpannableStringBuilder;

import app.base.BaseViewModel;
import app.flow.LiveDataFactory;
import app.frame.live.BaseBinder;
import app.livedata.BooleanLiveData;
import app.util3.NetworkClient;

import com.dradalio.app.call.CallScene;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;

public final class IncomingCallViewModel extends BaseViewModel {

    public final NLive<UserInfo> userInfo = new NLive<>(null, 1);

    public final NLive<SpannableStringBuilder> subtitle = new NLive<>(null, 1);

    public final BooleanLiveData isRejecting = new BooleanLiveData(Boolean.FALSE);

    public final NLive<SpannableStringBuilder> hintText = new NLive<>(null, 1);

    public final NetworkClient networkClient = new NetworkClient(3);

    public CallScene callScene;

    /** Whether the incoming call may be answered here; set by the incoming-call page. */
    public final BooleanLiveData isCallAllowed = new BooleanLiveData(Boolean.FALSE);

    /**
     * Reports the rejection with the given reason and the action "reject", and runs the request in
     * viewModelScope so it is cancelled when the view model is cleared.
     */
    public final BaseBinder<EmptyModel> rejectCall(String reason) {
        return BaseBinder.launch$default(LiveDataFactory.createLiveData(this.networkClient.reportCheck(reason, "reject")), androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, 2, null);
    }

    public final boolean isCallAllowed() {
        UserInfo userInfo = this.userInfo.getValue();
        // The result is false until userInfo has a value, and always false in the Interview scene.
        return (userInfo == null || this.callScene == CallScene.Interview) ? false : true;
    }
}
