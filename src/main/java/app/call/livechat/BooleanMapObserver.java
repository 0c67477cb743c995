/*
 * Derives a Boolean for a target MutableLiveData from each value it observes, using one of four
 * rules picked by kind; rules 0 and 2 combine the observed value with the view model's
 * headsetPlugged, rule 1 and any other kind combine it with speakerOn.
 */
package app.call.livechat;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class BooleanMapObserver implements Observer {

    public final int kind;
    public final MutableLiveData liveData;
    public final CallViewModel viewModel;

    public BooleanMapObserver(MutableLiveData liveData, CallViewModel callViewModel, int kind) {
        this.kind = kind;
        this.liveData = liveData;
        this.viewModel = callViewModel;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int kind = this.kind;
        // Rule 0: a true input yields false, and a false input yields the inverse of
        // headsetPlugged, or null while that is unset; for example, false with a plugged headset
        // gives false.
        if (kind == 0) {
            Boolean booleanValue = (Boolean) obj;
            if (booleanValue.booleanValue()) {
                booleanValue = Boolean.FALSE;
            } else {
                Boolean plugged = this.viewModel.headsetPlugged.getValue();
                booleanValue = plugged != null ? Boolean.valueOf(!plugged.booleanValue()) : null;
            }
            this.liveData.setValue(booleanValue);
            return;
        }
        // Rule 1: speakerOn being true forces false; otherwise the input is inverted, so a false
        // input gives true.
        if (kind == 1) {
            Boolean isSpeaker = (Boolean) obj;
            if (Intrinsics.areEqual(this.viewModel.speakerOn.getValue(), Boolean.TRUE)) {
                isSpeaker = Boolean.FALSE;
            } else {
                isSpeaker = Boolean.valueOf(!isSpeaker.booleanValue());
            }
            this.liveData.setValue(isSpeaker);
            return;
        }
        // Rule 2 mirrors rule 0: a false input yields false, and a true input yields the inverse
        // of headsetPlugged.
        if (kind == 2) {
            Boolean isSpeaker2 = (Boolean) obj;
            if (!isSpeaker2.booleanValue()) {
                isSpeaker2 = Boolean.FALSE;
            } else {
                Boolean plugged2 = this.viewModel.headsetPlugged.getValue();
                isSpeaker2 = plugged2 != null ? Boolean.valueOf(!plugged2.booleanValue()) : null;
            }
            this.liveData.setValue(isSpeaker2);
            return;
        }
        // Any kind above 2 mirrors rule 1: unless speakerOn is true the result is false, otherwise
        // the input is inverted.
        Boolean isSpeaker3 = (Boolean) obj;
        if (!Intrinsics.areEqual(this.viewModel.speakerOn.getValue(), Boolean.TRUE)) {
            isSpeaker3 = Boolean.FALSE;
        } else {
            isSpeaker3 = Boolean.valueOf(!isSpeaker3.booleanValue());
        }
        this.liveData.setValue(isSpeaker3);
    }
}
