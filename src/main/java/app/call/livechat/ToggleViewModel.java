package app.call.livechat;

import app.base.BaseViewModel;
import app.livedata.BooleanLiveData;
import app.util3.NetworkClient;

public final class ToggleViewModel extends BaseViewModel {

    public final NetworkClient items = new NetworkClient(3);

    public final BooleanLiveData flag = new BooleanLiveData(Boolean.FALSE);

    /**
     * Volatile makes a write from one thread visible to reads on another.
     */
    public volatile boolean running = true;
}
