package app.call.livechat;

import app.base.BaseViewModel;
import app.livedata.BooleanLiveData;
import app.api.ApiServiceFactory;
import app.net.service.InterviewApi;

public final class ToggleViewModel extends BaseViewModel {

    public final InterviewApi items = ApiServiceFactory.getService(InterviewApi.class);

    public final BooleanLiveData flag = new BooleanLiveData(Boolean.FALSE);

    /**
     * Volatile makes a write from one thread visible to reads on another.
     */
    public volatile boolean running = true;
}
