// Stand-in for the native checkout's pay channel ("cashfree"), a billing service whose SDK and
// adapter are in no file: its pay type registers with PaySdk as the Google Play one does, answers
// net banking's pay channel and bank-list group (the pay host serves the banks), lists the
// installed UPI apps, and ends every payment without paying, so the order stays unpaid.
package checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.startup.Initializer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;

import com.brilebex.paysdk.pay.model.PayError;
import com.brilebex.paysdk.pay.model.PayOrder;

import adapter.PayChannelBase;
import app.PaySdk;
import channel.BankInfo;
import channel.PayChannelEntry;
import paytask.PayOrderCallback;
import paytask.PayTask;
import payprocess.PayCallback;

public class CheckoutChannel extends PayChannelBase {
    public static final String PAY_TYPE = "cashfree";
    public static final String NOT_PAID = "checkout closed, not paid";

    public CheckoutChannel() {
        payTypes.put(PAY_TYPE, new PayType());
        factories.put(PAY_TYPE, Payment::new);
    }

    /** Run by androidx.startup (the manifest names it) to add the channel to PaySdk.adapters once. */
    public static final class Starter implements Initializer {
        @Override
        public Object create(Context context) {
            ArrayList<PayChannelEntry> adapters = (ArrayList) PaySdk.adapters;
            for (PayChannelEntry entry : adapters) {
                if (entry instanceof CheckoutChannel) {
                    return Unit.INSTANCE;
                }
            }
            adapters.add(new CheckoutChannel());
            return Unit.INSTANCE;
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return EmptyList.INSTANCE;
        }
    }

    /** The channel's pay type: net banking through the pay host's "netbanking" list, UPI apps. */
    public static final class PayType extends BankInfo {
        @Override
        public String getPayChannel() {
            return PAY_TYPE;
        }

        @Override
        public String getBankListKey() {
            return "netbanking";
        }

        /** The installed apps that take a upi://pay link. */
        @Override
        public String[] listPackages(Context context) {
            List<String> packages = new ArrayList<>();
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), 0)) {
                packages.add(info.activityInfo.packageName);
            }
            return packages.toArray(new String[0]);
        }
    }

    /** A payment: the checkout closes at once without paying and the payment fails unpaid. */
    public static final class Payment extends PayOrderCallback {
        public Payment(Activity activity, PayCallback callback) {
            super(activity, callback);
        }

        @Override
        public void onPayOrder(PayOrder order, PayTask task) {
            task.onPayOrderFinish();
        }

        private void unpaid(PayTask task) {
            task.onRequestFinish();
            payOrderListener.onPayError(new PayError(4, NOT_PAID), task.orderId);
        }

        @Override
        public void onCardPay(PayTask.CardPayTask task) {
            unpaid(task);
        }

        @Override
        public void onOptionPay(PayTask.OptionPayTask task) {
            unpaid(task);
        }

        @Override
        public void onUpiPay(PayTask.UpiPayTask task) {
            unpaid(task);
        }

        @Override
        public void onSimplePay(PayTask.SimplePayTask task) {
            unpaid(task);
        }

        @Override
        public void onWebPay(PayTask.WebPayTask task) {
            unpaid(task);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }
}
