/*
 * Merges two Boolean sources into one CombinedFlagLiveData: mode 0 stores the incoming value as
 * firstFlag and any other mode as secondFlag. Each change republishes a Pair of both current
 * flags.
 */
package app.viewmodel2;

import kotlin.Pair;

public final class PairObserver implements androidx.lifecycle.Observer {
    public final int mode;
    public final HomeViewModel.CombinedFlagLiveData owner;

    @Override
    public final void onChanged(Object value) {
        // Example: with secondFlag false, a mode 0 observer receiving true publishes Pair(true,
        // false); the other flag is always the last value stored.
        switch (mode) {
            case 0: {
                HomeViewModel.CombinedFlagLiveData liveData = this.owner;
                boolean flag = liveData.firstFlag = (Boolean) value;
                liveData.setValue(new Pair<>(flag, liveData.secondFlag));
                break;
            }
            default: {
                HomeViewModel.CombinedFlagLiveData liveData = this.owner;
                liveData.secondFlag = (Boolean) value;
                liveData.setValue(new Pair<>(liveData.firstFlag, liveData.secondFlag));
                break;
            }
        }
    }

    public PairObserver(HomeViewModel.CombinedFlagLiveData owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }
}
