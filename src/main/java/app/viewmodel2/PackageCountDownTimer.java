/*
 * Counts down once per second and shows the formatted time left through GoodBallCountDown on each
 * tick; when it finishes it resets the end value and calls startCountDown again.
 */
package app.viewmodel2;

import android.os.CountDownTimer;

import app.storage2.AppSettings;

public final class PackageCountDownTimer extends CountDownTimer {

    public PackageCountDownTimer(long millisInFuture) {
        super(millisInFuture, 1000L);
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        GoodBallCountDown.INSTANCE.getCountDownEnd().setValue(-1L);
        // The live value and the saved "package_count_down_time" setting are both set to -1 before
        // the restart, so they stay in step.
        AppSettings.INSTANCE.put("package_count_down_time", -1L);
        GoodBallCountDown.INSTANCE.startCountDown(Boolean.FALSE, Boolean.TRUE);
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        GoodBallCountDown.INSTANCE.showTimeLeft(GoodBallCountDown.INSTANCE.formatTime(millisUntilFinished));
    }
}
