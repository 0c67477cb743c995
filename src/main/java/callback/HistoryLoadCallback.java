/*
 * Receives the result of restoring the last-used payment item for the presenter's list. On success
 * it inserts a header row and the restored item into the adapter at a slot chosen by the
 * presenter's historyPriority. Then, on the main thread only, it tracks a "recently_op_content"
 * event built from the presenter's order. It reads view, activity, order and historyPriority from
 * the presenter when it is called, so after release() nulls the view nothing happens. On failure
 * it only logs.
 */
package callback;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradalio.app.R;
import com.brilebex.paysdk.pay.model.PayNativeListData;
import com.brilebex.paysdk.pay.model.PayOrder;

import adapter.PayNativeListAdapter;
import tracking.EventTracker;
import pay.report.PayHistoryUtil.PayHistoryCallback;
import pay.report.PayReportUtil;
import log.Logger;

public class HistoryLoadCallback implements PayHistoryCallback {
    /**
     * All state comes from this presenter and is read when a result arrives, not when the callback
     * is built.
     */
    private final PayNativeListPresenter presenter;

    public HistoryLoadCallback(PayNativeListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PayNativeListData data) {
        Logger.debug(PayNativeListPresenter.logger, "startLoadHistory onSuccess :" + data.data);
        // With no view, for example after release(), neither the rows nor the tracking event are
        // produced.
        if (presenter.view != null) {
            int priority = presenter.historyPriority;
            // The view is assumed to be a PayNativeLayout; any other PayNativeView type fails this
            // cast.
            PayNativeLayout layout = (PayNativeLayout) (presenter.view);
            PayNativeListAdapter adapter = layout.adapter;
            if (adapter != null) {
                RecyclerView container = layout.container;
                int size = adapter.items.size();
                // 按优先级找到插入位置，历史项及其标题一起插入
                int position;
                // The empty loop skips every item whose priority is not above the history
                // priority, so the new rows follow items of equal priority. Example: priorities
                // [1, 2, 5] with historyPriority 2 stop at position 2, just before 5. An unset
                // priority of -1 gives position 0.
                for (position = 0; position < size && priority >= adapter.items.get(position).priority; position++) {
                }
                if (position > adapter.items.size()) {
                    position = adapter.items.size();
                }
                // Adding the item first and then the header at the same index pushes the item
                // down, so the list reads header, then item.
                adapter.items.add(position, data);
                // The header is a viewType 0 row titled from a string resource, carrying the same
                // priority and marked enabled.
                adapter.items.add(position,
                        new PayNativeListData.Builder(0, layout.getString(R.string.sv)).priority(priority)
                                .enable(1).build());
                // The range count of 2 must match the two adds above, or the RecyclerView's view
                // of the data goes out of step.
                adapter.notifyItemRangeInserted(position, 2);
                if (position == 0 && adapter.items.size() > 0 && container != null) {
                    // Scrolling only happens for a head insertion, so that the new header is
                    // visible.
                    container.scrollToPosition(0);
                }
            }
            // The tracking event is still sent when the adapter is null, as long as an order and
            // activity exist.
            ComponentActivity activity = presenter.activity;
            PayOrder order = presenter.order;
            if (order != null && activity != null) {
                if (!PayReportUtil.isMainThread()) {
                    // Off the main thread the event is dropped and only this warning is logged.
                    Logger.warn(PayReportUtil.logTag, "Err -> Method must be called in UI thread.");
                } else {
                    int viewType = data.viewType;
                    String payTypeName = "";
                    String payOrderName;
                    // The pay type name follows the item's viewType. 3 gives "upi" with the item's
                    // code as order name. 5 gives "wallets" and 7 gives "net_banking", both with
                    // its data text. Any other type leaves both empty.
                    if (viewType != 3) {
                        if (viewType != 5) {
                            if (viewType != 7) {
                                payOrderName = "";
                            } else {
                                payOrderName = data.data;
                                payTypeName = "net_banking";
                            }
                        } else {
                            payOrderName = data.data;
                            payTypeName = "wallets";
                        }
                    } else {
                        payOrderName = data.code;
                        payTypeName = "upi";
                    }
                    // After the event name and uid, the arguments alternate key and value.
                    EventTracker.getInstance()
                            .trackEvent(activity, "recently_op_content", order.getUid(), "game_pay_mid", order.getMid(),
                                    "m_order_id", order.getmOrderId(), "uid", order.getUid(), "amount",
                                    order.getPayAmount(), "unit", order.getUnit(), "phone", order.getPhoneNumber(),
                                    "callback_url", order.getCallbackUrl(), "channel_id", order.getChannelId(),
                                    "order_name", order.getOrderName(), "checksum", order.getChecksum(),
                                    "pay_sdk_anm", "pay_sdk", "pay_type_name", payTypeName,
                                    "pay_order_name", payOrderName);
                }
            }
        }
    }

    @Override
    public void onFail() {
        Logger.debug(PayNativeListPresenter.logger, "startLoadHistory onFail");
    }
}
