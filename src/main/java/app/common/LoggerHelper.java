/*
 * Sends a pay-order request through the PayApi service from ApiServiceFactory and returns its
 * result as a Flow. newLogger fills in the channel and pay-method values through a flag mask.
 */
package app.common;

import app.api.ApiServiceFactory;
import app.net.service.PayApi;
import com.dradalio.app.model.pay.OrderResult;
import kotlinx.coroutines.flow.Flow;

import java.util.Objects;

public final class LoggerHelper {
  public static Flow newLogger$default(LoggerHelper helper,
      String event, String key, String paygameType, String otherInfo,
      String planType, String amount, String payMethod, int flags) {
    // Only flags decides these two values: bit 0x20 gives pay method "1" and bit 0x40 gives
    // channel "WAP". When a bit is clear, null is sent.
    String payMethodValue = (flags & 0x20) != 0 ? "1" : null;
    String channel = (flags & 0x40) != 0 ? "WAP" : null;
    Objects.requireNonNull(helper);
    return ApiServiceFactory.getService(PayApi.class)
        .recharge(event, key, paygameType, otherInfo, planType, channel, payMethodValue);
  }

  /** Order request with the last two arguments left to their defaults: channel "WAP", pay method "1". */
  @SuppressWarnings("unchecked")
  public final Flow<OrderResult> newLogger(String event, String key, String paygameType, String otherInfo, String planType) {
    // 0x60 is 0x20 | 0x40, so both default bits are set.
    return (Flow<OrderResult>) newLogger$default(this, event, key, paygameType, otherInfo, planType, null, null, 0x60);
  }
}
