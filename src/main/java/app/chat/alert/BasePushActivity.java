/*
 * Base activity that records a page visit on each resume. When onRefresh runs, it resets the
 * header and subscribes an ActivityPushObserver to the bus obtained for this activity.
 * activityName, lastActiveTime and isCallEndPage are the values that observer reads to match
 * events, time alerts and skip the call-end page.
 */
package app.chat.alert;

import app.base.screen.BaseActivity;
import app.bus.ModuleMarkerD;
import app.onlinetime.PageTrackable;
import app.onlinetime.PageTracker;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.call.CallEndInfoActivity;

import header.HeaderKt;

public abstract class BasePushActivity extends BaseActivity implements PageTrackable {
    public static final int NO_FLAG = 0;
    public final String activityName = getClass().getSimpleName();
    public final boolean pushEnabled;
    public long lastActiveTime;

    public BasePushActivity() {
        // pushEnabled is final and set true here, so shouldTrack returns true for every instance.
        this.pushEnabled = true;
    }

    @Override
    public boolean shouldTrack() {
        return this.pushEnabled;
    }

    @Override
    public void onResume() {
        super.onResume();
        recordPage();
    }

    @Override
    public void onRefresh() {
        HeaderKt.resetHeader(this);
        Bus bus = ModuleMarkerD.INSTANCE.of(this);
        ActivityPushObserver observer = new ActivityPushObserver<>(bus, "im_push", this);
        bus.subscribe(bus.lifecycleOwner, bus.subject, observer);
    }

    public boolean isCallEndPage() {
        return this instanceof CallEndInfoActivity;
    }

    @Override
    public void recordPage() {
        PageTracker.recordPage(this);
    }
}
