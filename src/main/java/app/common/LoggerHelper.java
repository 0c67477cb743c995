package app.common;

import app.api.ApiServiceFactory;
import app.net.service.PayApi;
import kotlinx.coroutines.flow.Flow;

import java.util.Objects;

public final class LoggerHelper {
  public static Flow newLogger$default(LoggerHelper helper,
      String event, String key, String paygameType, String otherInfo,
      String planType, String amount, String payMethod, int flags) {
    // Bit 0x20 of flags sets the pay method to "1" and bit 0x40 sets the channel to "WAP"; an
    // unset bit passes null.
    String payMethodValue = (flags & 0x20) != 0 ? "1" : null;
    String channel = (flags & 0x40) != 0 ? "WAP" : null;
    Objects.requireNonNull(helper);
    return ApiServiceFactory.getService(PayApi.class)
        .recharge(event, key, paygameType, otherInfo, planType, channel, payMethodValue);
  }
}
