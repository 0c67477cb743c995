package paytype;

import android.text.TextUtils;

import app.PaySdk;
import channel.BankInfo;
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
}
