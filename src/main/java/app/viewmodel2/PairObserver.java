package app.viewmodel2;

import kotlin.Pair;

/**
 * One observer per source: mode 0 feeds the first flag and any other mode feeds the second. Either
 * way the combined pair is republished.
 */
public final class PairObserver implements androidx.lifecycle.Observer {
    public final int mode;
    public final HomeViewModel.PairLiveData owner;

    @Override
    public final void onChanged(Object value) {
        switch (mode) {
            case 0: {
                HomeViewModel.PairLiveData liveData = this.owner;
                // The value is stored before publishing, so a later change from the other source
                // is paired with it. A null value throws when unboxed.
                boolean flag = liveData.first = (Boolean) value;
                liveData.publish(new Pair<>(flag, liveData.second));
                break;
            }
            default: {
                HomeViewModel.PairLiveData liveData = this.owner;
                liveData.second = (Boolean) value;
                liveData.publish(new Pair<>(liveData.first, liveData.second));
                break;
            }
        }
    }

    public PairObserver(HomeViewModel.PairLiveData owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }
}
