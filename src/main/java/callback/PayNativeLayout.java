/*
 * Builds the pay-option list fragment for one order: it creates the list and its presenter, looks
 * up the order, requests its pay config and hands the result to the presenter to redraw. The
 * presenter field also marks the page as alive: both callbacks compare it with the presenter they
 * captured, and onDestroyView releases and clears it, so a late response is dropped. mOrderId must
 * be set before the view is created, since the order is looked up by it. With no order found, no
 * request is sent and no loading is shown.
 */
package callback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilebex.paysdk.pay.model.PayNativeListData;
import com.brilebex.paysdk.pay.model.PaymentOption;
import com.brilebex.paysdk.pay.model.PaymentOptionInfo;
import com.brilebex.paysdk.pay.mvp.main.PayNativeActivity;
import com.brilebex.paysdk.pay.network.response.PayConfigResponse;

import java.util.ArrayList;

import adapter.PayNativeListAdapter;
import app.PayServiceNative;
import app.callback.ResponseCallback;
import pay.request.PayConfigRequest;

/**
 * The pay SDK's own pay page inside PayNativeActivity: the pay options of one order, as the
 * merchant's pay config at the pay host lists them. PayNativeListPresenter picks the options the
 * order can use into the list (container); a tap on one goes through PayItemClickListener.
 */
public class PayNativeLayout extends Fragment implements PayNativeView, PayNativeListAdapter.ItemListener {
    public String mOrderId;
    public PayNativeListAdapter adapter;
    public RecyclerView container;
    public PayNativeActivity activity;
    public PayNativeContract presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // This cast throws a ClassCastException if any other activity hosts the fragment; the
        // callbacks show their loading and errors on this activity.
        activity = (PayNativeActivity) requireActivity();
        adapter = new PayNativeListAdapter(activity);
        adapter.listener = this;
        container = new RecyclerView(activity);
        container.setLayoutManager(new LinearLayoutManager(activity));
        container.setAdapter(adapter);
        // Shown by the presenter once the list is filled.
        container.setVisibility(View.GONE);
        // Kept as the concrete type, so the callbacks can reach its order and list, while the
        // contract field stands for the live page.
        PayNativeListPresenter listPresenter = new PayNativeListPresenter(activity, this);
        listPresenter.order = PayServiceNative.INSTANCE.getPayOrder(mOrderId);
        presenter = listPresenter;
        if (listPresenter.order != null) {
            activity.showLoading();
            // The callbacks send results to the captured listPresenter, never to whatever the
            // field holds later.
            PayConfigRequest.buildPayConfig(activity, listPresenter.order, PayServiceNative.INSTANCE.debugMode,
                    new ResponseCallback<PayConfigResponse>() {
                        @Override
                        public void onSuccess(PayConfigResponse config, Object tag, boolean unchanged) {
                            // A page closed meanwhile has released its presenter: nothing to show.
                            if (presenter != listPresenter) {
                                return;
                            }
                            if (config != null && config.getConfigList() != null) {
                                // This copy keeps the presenter's list from changing when the
                                // config's own list changes.
                                listPresenter.payNativeList = new ArrayList<>(config.getConfigList());
                                // An option that names its own pay type pays through it (all its entries).
                                for (PayNativeListData option : config.getConfigList()) {
                                    // For example, viewType 8 maps to NET_BANKING; viewType 5 maps
                                    // to null and is skipped even if it has an sdkPayType.
                                    PaymentOption kind = option.viewType == 9 ? PaymentOption.CARD
                                            : option.viewType == 8 ? PaymentOption.NET_BANKING
                                            : option.viewType == 6 ? PaymentOption.WALLETS
                                            : option.viewType == 4 ? PaymentOption.UPI : null;
                                    // An empty or null sdkPayType leaves that kind's pay type on
                                    // the order unchanged.
                                    if (kind != null && !TextUtils.isEmpty(option.sdkPayType)) {
                                        listPresenter.order.putExtPayType(new PaymentOptionInfo(kind, "all"), option.sdkPayType);
                                    }
                                }
                            }
                            // This also runs when the config or its list is null, so the presenter
                            // redraws with the list it already holds.
                            listPresenter.refreshList();
                        }

                        @Override
                        public void onFailure(Exception e, Object tag) {
                            // As on success, a failure after the page closed is ignored. With no
                            // exception or no message, the text shown is "null".
                            if (presenter == listPresenter) {
                                activity.hideLoading();
                                activity.showErrorMessage(String.valueOf(e != null ? e.getMessage() : null));
                            }
                        }
                    }).send();
        }
        // The bare RecyclerView is the whole fragment view, and no layout is inflated.
        return container;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second call finds null and does nothing.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }
}
