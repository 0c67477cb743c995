package gplay;

import channel.BankInfo;

/**
 * The Google Play pay type. Purchases go through com.brilebex.gppay.googleplay.GooglePlayService
 * (Play Billing), so it needs no set-up here and never skips the pay-config request.
 */
public class GooglePlayChannel extends BankInfo {
}
