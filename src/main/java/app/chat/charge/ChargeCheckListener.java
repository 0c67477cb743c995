/*
 * A single checked-change listener serves two screens, and the constructor used fixes an id of 0
 * or 1 along with the target that is cast back later. For the activity, the new checked state goes
 * straight to setPayState. For the dialog, a tracker flag is stored as the inverse of the checked
 * state, and a click event naming the current user and the dialog's target uid is reported only
 * when the box becomes checked.
 */
package app.chat.charge;

import android.widget.CompoundButton;

import com.dradalio.app.ui.activity.main.im.ChargeImageActivity;

import kotlin.Pair;

import app.storage2.EventTracker;

import app.upload2.EventReporter;

import app.page.PaidImagesDialog;

import app.storage2.UserSession;

public final class ChargeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int id;
    public final Object target;

    public ChargeCheckListener(ChargeImageActivity chargeImageActivity) {
        this.id = 0;
        this.target = chargeImageActivity;
    }

    public ChargeCheckListener(PaidImagesDialog paidImagesDialog) {
        this.id = 1;
        this.target = paidImagesDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // id is only ever 0 or 1, set by the two constructors, so default handles the dialog case.
        switch (this.id) {
            case 0:
                ChargeImageActivity chargeImageActivity = (ChargeImageActivity) this.target;
                chargeImageActivity.setPayState(isChecked);
                return;
            default:
                PaidImagesDialog paidImagesDialog = (PaidImagesDialog) this.target;
                // Written before the isChecked test, so unchecking also updates the flag: checked
                // stores false, unchecked stores true.
                EventTracker.INSTANCE.putBoolean("charge_image_click_tips_show", !isChecked);
                if (isChecked) {
                    String targetUid = paidImagesDialog.getTargetUid();
                    // A null target uid is sent as an empty string rather than null; unchecking
                    // reaches the later return without reporting.
                    EventReporter.instance.reportPairs("chatpage_paid_images_dra_click",
                            new Pair[]{new Pair<>("fromuid", UserSession.INSTANCE.getUserId()),
                            new Pair<>("touid", targetUid == null ? "" : targetUid)}, Boolean.FALSE);
                    return;
                }
                return;
        }
    }
}
