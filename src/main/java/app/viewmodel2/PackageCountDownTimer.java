package app.viewmodel2;

import android.os.CountDownTimer;

import app.storage2.AppSettings;

public final class PackageCountDownTimer extends CountDownTimer {

    public PackageCountDownTimer(long millisInFuture) {
        // Ticks once per second until millisInFuture has elapsed.
        super(millisInFuture, 1000L);
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        // -1 marks "no countdown" in both the live value and the stored setting before the
        // countdown is started again.
        GoodBallCountDown.countDownEnd.setValue(-1L);
        AppSettings.instance.put("package_count_down_time", -1L);
        GoodBallCountDown.instance.startCountDown(Boolean.FALSE, Boolean.TRUE);
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        GoodBallCountDown.countDownText.l(GoodBallCountDown.instance.formatTime(millisUntilFinished));
    }
}
