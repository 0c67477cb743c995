/*
 * Feeds one of two Boolean LiveData sources into a CombinedBooleanLiveData, which publishes a Pair
 * of the latest values from both. Mode 0 writes the first slot and any other mode writes the
 * second, so one observer per source keeps the pair current.
 */
package app.call.listener;

import com.dradalio.app.ui.activity.call.CallActivity;

import kotlin.Pair;

public final class CallStateObserver implements androidx.lifecycle.Observer<Boolean> {
    public final int mode;
    public final CallActivity.CombinedBooleanLiveData viewModel;

    public CallStateObserver(CallActivity.CombinedBooleanLiveData combinedBooleanLiveData, int i) {
        this.mode = i;
        this.viewModel = combinedBooleanLiveData;
    }

    @Override
    public final void onChanged(Boolean obj) {
        switch (mode) {
            case 0:
                {
                    CallActivity.CombinedBooleanLiveData combinedBooleanLiveData = this.viewModel;
                    boolean first = combinedBooleanLiveData.firstValue = obj;
                    // Publishes a new Pair of the fresh first value and the last stored second
                    // value.
                    combinedBooleanLiveData.setValue(new Pair<>(first, combinedBooleanLiveData.secondValue));
                    return;
                }
            default:
                {
                    CallActivity.CombinedBooleanLiveData combinedBooleanLiveData = this.viewModel;
                    combinedBooleanLiveData.secondValue = obj;
                    // Mirrors mode 0: the other slot keeps whatever its own source last stored.
                    combinedBooleanLiveData.setValue(new Pair<>(combinedBooleanLiveData.firstValue, combinedBooleanLiveData.secondValue));
                    return;
                }
        }
    }
}
