/*
 * A view model that exposes one Boolean holder, liveState.
 */
package sns.frame.viewmodel;

import com.dradalio.app.sns.feature.frame.network.model.NLive;

public final class LiveFrameModel extends app.base.BaseViewModel {
    public final NLive<Boolean> liveState = new NLive<>(null, 1);
}
