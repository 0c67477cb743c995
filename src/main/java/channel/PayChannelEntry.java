package channel;

import java.util.HashMap;
import java.util.Map;

/**
 * One pay channel (adapter) registered in PaySdk.adapters: the pay types it offers, keyed by pay
 * type code, each initialised by PaySdk.init, and the factories of their handlers, which
 * PayService asks by the order's pay type.
 */
public abstract class PayChannelEntry {
    public final Map<String, BankInfo> payTypes = new HashMap<>();
    public final Map<String, PayHandlerFactory> factories = new HashMap<>();
}
