package util;

import android.content.Context;
import android.text.TextUtils;

import ads.AdInfo;
import app.pay.util.PayHelper;

/**
 * Reads the advertising id off the main thread into DeviceInfo.id. status: 0 not run, 1 running,
 * 2 done, -1 failed.
 */
public class InitTask extends Thread {
    public static volatile int status = 0;

    public final Context context;

    public InitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        status = 1;
        try {
            AdInfo info = PayHelper.fetchAdvertisingId(context);
            if (info != null && !TextUtils.isEmpty(info.id)) {
                DeviceInfo.id = info.id;
            }
            status = 2;
        } catch (Exception e) {
            e.printStackTrace();
            status = -1;
        }
    }
}
