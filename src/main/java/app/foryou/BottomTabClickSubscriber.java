/*
 * Bus observer that, when the bottom tab at index 1 is tapped, scrolls the For You list to the top
 * and sets its swipe-refresh layout refreshing, but only once enough time has passed since the
 * last refresh. The elapsed time is the server-adjusted current time in seconds minus the view
 * model's last refresh time. It is compared with an interval from the cloud config, and 300
 * seconds is used when the config has no value.
 */
package app.foryou;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.event.BusEvent;
import app.im.CloudConfigReader;
import app.remote.config.JsonValue;
import app.storage2.ServerClock;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel2.RecommendViewModel;

import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout;

public final class BottomTabClickSubscriber implements Observer<BusEvent> {
    public final Bus bus;
    public final ForYouFragment presenter;

    public BottomTabClickSubscriber(Bus $receiver, String key, ForYouFragment presenter) {
        this.bus = $receiver;
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(BusEvent busEvent) {
        // Events that arrive after the bus's lifecycle owner is destroyed, and events with any
        // other key, are ignored.
        if (bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(busEvent.key, "bottom_tab_click")) {
            Object value = busEvent.value;
            if (value != null && (value instanceof Integer)) {
                // only the tab at index 1 triggers a refresh
                if (((Number) value).intValue() == 1) {
                    long interval;
                    RecommendViewModel viewModel = presenter.viewModel;
                    // Works in seconds to match the last refresh time and the interval; adding
                    // ServerClock's offset aligns the local clock with server time.
                    long currentTimeMillis = System.currentTimeMillis() / 1000;
                    long serverNow = ServerClock.INSTANCE.getOffset() + currentTimeMillis;
                    Object lastRefresh = (Long) viewModel.getLastRefreshTime().getValue();

                    // A missing last refresh time counts as 0, so the elapsed time becomes the
                    // whole current server time in seconds.
                    if (lastRefresh == null) {
                        lastRefresh = (long) 0L;
                    }
                    long longValue = serverNow - ((long) lastRefresh);
                    // Reads control.time.home_fetch_data_interval_seconds from the cloud config.
                    // Example: with the last refresh at 1000 and now at 1250, 250 < 300 so nothing
                    // happens; at 1300 the refresh starts.
                    JsonValue intValue = CloudConfigReader.readConfigValue(ConfigManager.appInfo, "please call init method first", ConfigManager.INSTANCE, "control", "time", "home_fetch_data_interval_seconds");
                    if (intValue != null) {
                        interval = intValue.asInt();
                    } else {
                        interval = 300;
                    }

                    if (((long) longValue) >= interval) {
                        ForYouFragment fragment = presenter;
                        fragment.getRecycleView().scrollToPosition(0);
                        ForYouFragment fragment2 = presenter;

                        fragment2.getSwipeRefreshLayout().setRefreshing(true, true);
                    }
                }
            }
        }
    }
}
