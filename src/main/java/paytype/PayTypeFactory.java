package paytype;

import android.text.TextUtils;

import app.PaySdk;
import channel.BankInfo;
import com.brilebex.paysdk.pay.model.PaymentOption;
import channel.PayChannelEntry;

/**
 * Finds a pay type by its code among the pay types of the registered channels.
 */
public class PayTypeFactory {
    /**
     * The first registered channel that offers the code wins; null for an empty or unknown code.
     */
    public static BankInfo getPayType(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        for (PayChannelEntry entry : PaySdk.getAdapters()) {
            BankInfo bankInfo = entry.payTypes.get(code);
            if (bankInfo != null) {
                return bankInfo;
            }
        }
        return null;
    }

    /** Whether the order's pay type for an option is offered and can be used now. */
    public static boolean isEnabled(String payType, PaymentOption option, String code) {
        BankInfo bankInfo = getPayType(payType);
        return bankInfo != null && bankInfo.isAvailable();
    }

    /** The pay type whose bank (getBankCode) a net-banking entry pays through; null when unknown. */
    public static BankInfo getBankInfo(String payType) {
        return getPayType(payType);
    }
}
