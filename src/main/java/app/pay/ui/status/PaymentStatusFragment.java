/*
 * Shows the outcome of one payment and keeps the locally saved last-used payment method in step
 * with it. status and orderId must be set before the view is created, or bindStatusView called
 * again afterwards. onViewCreated calls bindStatusView, which inflates one ViewStub for the state
 * and sets the headline text, colour and icon. It then looks up the order, payment option and
 * pending PayService through PayServiceNative. On success it records a card flag or the UPI,
 * wallet or net-banking choice in preferences; on failure it clears that saved history when it
 * matches the failed attempt.
 */
package app.pay.ui.status;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradalio.app.R;
import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.model.PaymentOption;

import app.PaySdk;
import app.PayServiceNative;

import app.pay.util.PayHelper;


import pay.PayService;

import pay.report.PayHistoryUtil;

import paytask.PayTask;

import log.Logger;

import util.PrefsUtil;

import androidx.core.content.ContextCompat;

import androidx.fragment.app.Fragment;

public class PaymentStatusFragment extends Fragment {

    /**
     * NULL means no outcome yet; bindStatusView draws nothing while it holds, so set this before
     * the view exists or rebind afterwards.
     */
    public PaymentState status = PaymentState.NULL;

    /**
     * Key passed to PayServiceNative for the order, payment option and pending callback; an id
     * with no matching order still draws the status but skips all preference updates.
     */
    public String orderId;

    /**
     * Set once a status ViewStub is inflated so a second bindStatusView call on the same view does
     * not inflate again; a ViewStub can be inflated only once because it replaces itself in its
     * parent.
     */
    public boolean stubInflated;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching; the Fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.jj, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A newly created view has fresh stubs, so the guard is reset before binding; a view
        // recreated later is drawn again from the retained status.
        stubInflated = false;
        bindStatusView(view);
    }

    /**
     * Runs only when status is set, view is non-null and no stub is inflated yet. The UI is drawn
     * first, then the preference work runs and stops early via break when the order or pending
     * task is missing.
     */
    public final void bindStatusView(View view) {
        if (status != PaymentState.NULL && view != null && !stubInflated) {
            TextView textView = view.findViewById(R.id.z6);
            ImageView imageTips = view.findViewById(R.id.z2);
            PayService payService;
            switch (status) {
                // 成功
                case SUCCESSFUL:
                    ((ViewStub) view.findViewById(R.id.z5)).inflate();
                    textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.zc));
                    textView.setText(R.string.sb);
                    imageTips.setImageResource(R.drawable.yb);
                    stubInflated = true;
                    // Without a known order no history is written; the success UI stays as already
                    // drawn.
                    PayOrder payOrder = PayServiceNative.INSTANCE.getPayOrder(orderId);
                    if (payOrder == null) break;
                    PaymentOption option = PayServiceNative.INSTANCE.getPaymentOption(orderId);
                    // For card payments only a boolean true is saved, under the phone number
                    // followed by _card, and only when there is a context, the phone is non-empty
                    // and the order reports a real phone.
                    if (PaymentOption.CARD == option) {
                        Context context = getContext();
                        String phoneNumber = PayHelper.phoneNumberOf(payOrder);
                        if (context != null && !TextUtils.isEmpty(phoneNumber) && payOrder.isRealPhone())
                            PrefsUtil.put(context, phoneNumber + "_card", Boolean.TRUE);
                    } else {
                        // Other options take the pay type and identifiers from the PayTask held by
                        // the pending PayService callback for this order.
                        payService = PayServiceNative.getPendingCallback(orderId);
                        if (payService != null) {
                            PayTask payParams = payService.getPayParams();
                            if (payParams != null) {
                                // 保存历史记录
                                Context context = getContext();
                                // The pay type comes from the task's own option and secondaryId,
                                // while the saved option name comes from the PaymentOption
                                // recorded for the order.
                                String payType = payOrder.getPayType(payParams.paymentOption, payParams.secondaryId);
                                if (context != null && !TextUtils.isEmpty(payType)) {
                                    // UPI tasks store the client id; wallet and net-banking tasks
                                    // store name, code and icon; both also store option name and
                                    // pay type, which the failure branch later compares. Other
                                    // options save nothing.
                                    if (payParams instanceof PayTask.UpiPayTask) {
                                        PrefsUtil.put(context, "historyClient", ((PayTask.UpiPayTask) payParams).secondaryId);
                                        PrefsUtil.put(context, "historyPaymentOption", option.getName());
                                        PrefsUtil.put(context, "historyPayType", payType);
                                    } else if (PaymentOption.isWallets(option) || PaymentOption.isNetBanking(option)) {
                                        // Wallet and net-banking tasks must be OptionPayTask
                                        // instances here, or the cast throws ClassCastException.
                                        PayTask.OptionPayTask opt = (PayTask.OptionPayTask) payParams;
                                        PrefsUtil.put(context, "historyName", opt.name);
                                        PrefsUtil.put(context, "historyCode", opt.secondaryId);
                                        PrefsUtil.put(context, "historyIcon", opt.icon);
                                        PrefsUtil.put(context, "historyPaymentOption", option.getName());
                                        PrefsUtil.put(context, "historyPayType", payType);
                                    }
                                }
                            }
                        }
                    }
                    break;
                // 失败
                case FAILED_ERROR1:
                // Both failure states are shown and handled the same way.
                case FAILED_ERROR2:
                    ((ViewStub) view.findViewById(R.id.z3)).inflate();
                    textView.setText(R.string.s5);
                    textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.za));
                    imageTips.setImageResource(R.drawable.y_);
                    stubInflated = true;
                    if (PayServiceNative.INSTANCE.getPayOrder(orderId) == null) break;
                    payService = PayServiceNative.getPendingCallback(orderId);
                    if (payService != null) {
                        PayTask payTask = payService.getPayParams();
                        if (payTask == null) break;
                        PaymentOption paymentOption = payTask.paymentOption;
                        // Uses the application context, so the history check still runs when the
                        // fragment is detached and getContext() would return null.
                        Context context = PaySdk.application;
                        // History is touched only when the saved option name equals the failed
                        // task's option; with nothing saved the default is PaymentOption.NULL's
                        // name.
                        String savedOption = PrefsUtil.getString(context, "historyPaymentOption", PaymentOption.NULL.getName());
                        if (!savedOption.equals(paymentOption.getName())) break;
                        if (PaymentOption.isWallets(paymentOption) || PaymentOption.isNetBanking(paymentOption)) {
                            // Wallet or net-banking history is cleared when the code saved in the
                            // pay_config preferences equals the failed task's secondaryId.
                            String record = context.getSharedPreferences("pay_config", Context.MODE_PRIVATE).getString("historyCode", null);
                            if (record != null && record.equals(payTask.secondaryId)) {
                                Logger.log(PayHistoryUtil.logTag, "clear " + record);
                                PayHistoryUtil.clearHistory(context);
                            }
                        } else if (paymentOption == PaymentOption.UPI) {
                            // For UPI the saved client id is compared instead; any other option
                            // leaves history unchanged.
                            String record = context.getSharedPreferences("pay_config", Context.MODE_PRIVATE).getString("historyClient", null);
                            if (record != null && record.equals(payTask.secondaryId)) {
                                Logger.log(PayHistoryUtil.logTag, "clear " + record);
                                PayHistoryUtil.clearHistory(context);
                            }
                        }
                    }
                    break;
                // 挂起
                default:
                    ((ViewStub) view.findViewById(R.id.z4)).inflate();
                    textView.setText(R.string.s9);
                    textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.zb));
                    imageTips.setImageResource(R.drawable.ya);
                    stubInflated = true;
                    break;
            }
        }
    }

    /**
     * NULL is the unset value that keeps bindStatusView from drawing anything.
     */
    public enum PaymentState {
        SUCCESSFUL, PENDING, FAILED_ERROR1, FAILED_ERROR2, NULL
    }
}
