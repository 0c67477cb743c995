package adapter;

import channel.PayChannelEntry;

/**
 * The base of the pay channel adapters; PaySdk.init adds the Google Play pay type to each.
 */
public abstract class PayChannelBase extends PayChannelEntry {
}
