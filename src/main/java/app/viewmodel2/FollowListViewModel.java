/*
 * Picks one user out of a follower list and publishes it through mergedUsers whenever the list or
 * the current index changes. Two MediaSaveObserver instances, kinds 0 and 1, are registered as
 * mediator sources to do this. followerCount is used as that index, not as a count. The other
 * flags start false. refresh passes the view-model scope to GoodBallCountDown's entry loader, and
 * markPageShown sets a process-wide counter.
 */
package app.viewmodel2;

import com.dradalio.app.model.UserInfo;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.lifecycle.MediatorLiveData;
import app.base.BaseViewModel;
import kotlinx.coroutines.CoroutineScope;
import app.livedata.BooleanLiveData;
import app.livedata.IntLiveData;
import app.livedata.ListLiveData;
import app.upload2.Globals;

public final class FollowListViewModel extends BaseViewModel {
    public boolean loading;
    public final ListLiveData<UserInfo> followers = new ListLiveData<>(new ArrayList());
    /**
     * MediaSaveObserver kinds 0 and 1 read this as the index into followers. Starting at 0 selects
     * the first entry once the list has one.
     */
    public final IntLiveData followerCount = new IntLiveData(Integer.valueOf(0));
    public BooleanLiveData canLoadMore;
    public BooleanLiveData canRefresh;
    public final MediatorLiveData<UserInfo> mergedUsers;
    public final BooleanLiveData isEmpty;
    public BooleanLiveData hasNext;
    public BooleanLiveData isRefreshing;
    public AtomicBoolean pendingRequest;

    public FollowListViewModel() {
        this.canLoadMore = new BooleanLiveData(Boolean.FALSE);
        this.canRefresh = new BooleanLiveData(Boolean.FALSE);
        MediatorLiveData<UserInfo> waiterLive = new MediatorLiveData<>();
        // Re-emit the user at the current index when either the list or the index changes
        waiterLive.addSource(this.followers, new MediaSaveObserver(this, waiterLive, 0));
        // The index source is added second. Either source updates mergedUsers only when the index
        // lies inside the list, so an out-of-range index leaves the previous user in place.
        waiterLive.addSource(this.followerCount, new MediaSaveObserver(this, waiterLive, 1));
        this.mergedUsers = waiterLive;
        this.isEmpty = new BooleanLiveData(Boolean.FALSE);
        this.hasNext = new BooleanLiveData(Boolean.FALSE);
        this.isRefreshing = new BooleanLiveData(Boolean.FALSE);
        this.pendingRequest = new AtomicBoolean(false);
    }

    @Override
    public void refresh() {
        GoodBallCountDown goodBallCountDown = GoodBallCountDown.INSTANCE;
        CoroutineScope coroutineScope = androidx.lifecycle.ViewModelKt.getViewModelScope(this);
        Boolean disabled = Boolean.FALSE;
        // Both flags are passed as false. The load runs in the view-model scope, so it is
        // cancelled when this view model is cleared.
        goodBallCountDown.loadGoodBallEntry(coroutineScope, disabled, disabled);
    }

    public void markPageShown() {
        // This writes a static field, which is shared state and not per-instance.
        Globals.counter = 1;
    }
}
