/*
 * Holds posted work for the call screen in two modes. Mode 0 scrolls the public message list to
 * its last item. Any other mode shows the keyboard popup if the activity has one.
 */
package app.call.listener;

import app.call.livechat.CallViewModel;
import app.popup.KeyboardPopup;
import com.dradalio.app.ui.activity.call.CallActivity;

import java.util.List;

public final class CallViewRunnable implements Runnable {
    public final CallActivity activity;
    public final int mode;

    public CallViewRunnable(CallActivity callActivity, int i) {
        this.mode = i;
        this.activity = callActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                CallActivity callActivity = this.activity;
                List<Object> list = callActivity.viewModel.getMessageList().getValue();
                // A null list does nothing, and so does an empty one; with 5 messages the list
                // scrolls smoothly to position 4.
                Integer valueOf = list == null ? null : Integer.valueOf(list.size());
                if (valueOf != null) {
                    valueOf.intValue();
                    if (valueOf.intValue() > 0) {
                        callActivity.getPublicMessageList().smoothScrollToPosition(valueOf.intValue() - 1);
                        return;
                    }
                    return;
                }
                return;
            default:
                KeyboardPopup keyboardPopup = this.activity.popupHelper;
                // popupHelper may be null, and then nothing is shown.
                if (keyboardPopup != null) {
                    keyboardPopup.showPopup();
                    return;
                }
                return;
        }
    }
}
