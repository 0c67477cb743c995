package app.call.livechat;

import app.base.BaseViewModel;
import app.livedata.BooleanLiveData;
import app.api.ApiServiceFactory;
import app.net.service.InterviewApi;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.flow.FlowKt;

public final class ToggleViewModel extends BaseViewModel {

    public final InterviewApi items = ApiServiceFactory.getService(InterviewApi.class);

    public final BooleanLiveData flag = new BooleanLiveData(Boolean.FALSE);

    /**
     * Volatile makes a write from one thread visible to reads on another.
     */
    public volatile boolean running = true;

    /** Reads the user's interview status; a started interview (or a non-anchor user) sets flag. */
    public final void fetchUserInfo() {
        FlowKt.launchIn(FlowKt.flow(new InterviewStatusLambda(this)), ViewModelKt.getViewModelScope(this));
    }
}
