package channel;

import android.app.Application;
import android.content.Context;

import com.brilebex.paysdk.pay.model.PaymentOption;

import pay.report.ReportCallback;

/**
 * One pay type of a channel. init runs once from PaySdk.init; isAvailable is checked before a pay
 * transaction starts, and supportsDirectPay lets a pay type skip the pay-config request.
 * listPackages names the apps that can take the pay type; startPayment hands a payment to it and
 * calls the listener back when done. Without an app of its own a pay type lists none and is done
 * at once.
 */
public abstract class BankInfo {
    public void init(Application application) {
    }

    public boolean isAvailable() {
        return true;
    }

    public boolean supportsDirectPay() {
        return false;
    }

    public String[] listPackages(Context context) {
        return null;
    }

    public void startPayment(Context context, PaymentOption option, String paymentCode, ReportCallback listener) {
        listener.onComplete();
    }

    /** The id of the pay type's account at the pay host; none for a pay type without one. */
    public String getId() {
        return null;
    }

    /** The bank a net-banking pay type pays through; none for other pay types. */
    public String getBankCode() {
        return null;
    }

    /** The pay channel whose bank lists (PaymentListCache) a net-banking pay type shares; none for others. */
    public String getPayChannel() {
        return null;
    }

    /** The group of the pay host's bank list for a net-banking pay type; none for others. */
    public String getBankListKey() {
        return null;
    }
}
