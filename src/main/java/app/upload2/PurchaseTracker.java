/*
 * Sends funnel events to up to four sinks: the Facebook app events logger, AppsFlyer, the in-app
 * EventReporter and Firebase Analytics. The caller's map goes to each sink. trackAddPaymentInfo
 * and trackAddToCart also take an amount, a quantity and a currency code, sent as af_ fields to
 * AppsFlyer and as currency and value to Firebase. Amounts that don't parse count as 0.0.
 */
package app.upload2;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.AppUtils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PurchaseTracker {

    public static final void trackAddPaymentInfo(Context context, Map<String, String> map, String str, String str2, String str3) {
        double d;
        AppEventsLogger.newLogger(context).logEvent("fb_mobile_add_payment_info", toBundle(map));
        try {
            // For example, "9.99" parses to 9.99, while "abc" or null falls back to 0.0.
            d = Double.parseDouble(str);
        } catch (Exception unused) {
            d = 0.0d;
        }
        try {
            BigDecimal amount = BigDecimal.valueOf(d);
            // Currency.getInstance throws on a null or unknown ISO 4217 code. Only the purchase
            // log is then skipped; the other sinks still run.
            Currency currency = Currency.getInstance(str3);
            AppEventsLogger.newLogger(context).logPurchase(amount, currency);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppsFlyerLib instance = AppsFlyerLib.getInstance();
        // The af_ fields go into a copy, so the in-app and Firebase events, which use the original
        // map, never get them. Any af_ key already in map is overwritten.
        LinkedHashMap linkedHashMap = new LinkedHashMap(map);
        linkedHashMap.put("af_quantity", str2);
        linkedHashMap.put("af_currency", str3);
        linkedHashMap.put("af_revenue", str);
        instance.logEvent(context, "af_add_payment_info", linkedHashMap, new AppsFlyerListener());
        // Reported at log level 0.
        EventReporter.instance.reportInternal("balancepage_fb_added_payment_info", map, false);
        try {
            // Parsed again, with the same 0.0 fallback, for Firebase's "value".
            d = Double.parseDouble(str);
        } catch (Exception unused2) {
            d = 0.0d;
        }
        Bundle bundle = new Bundle();
        bundle.putString("currency", str3);
        bundle.putDouble("value", d);
        FirebaseAnalytics.getInstance(AppUtils.appContext).logEvent("add_payment_info", bundle);
    }

    public static final void trackAddToCart(Context context, Map<String, String> map, String str, String str2, String str3) {
        double d;
        // Unlike trackAddPaymentInfo, this method sends no logPurchase.
        AppEventsLogger.newLogger(context).logEvent("fb_mobile_add_to_cart", toBundle(map));
        AppsFlyerLib instance = AppsFlyerLib.getInstance();
        LinkedHashMap linkedHashMap = new LinkedHashMap(map);
        linkedHashMap.put("af_quantity", str2);
        linkedHashMap.put("af_currency", str3);
        linkedHashMap.put("af_revenue", str);
        instance.logEvent(context, "af_add_to_cart", linkedHashMap, new AppsFlyerListener());
        EventReporter.instance.reportInternal("balancepage_fb_added_to_cart", map, false);
        try {
            d = Double.parseDouble(str);
        } catch (Exception unused) {
            d = 0.0d;
        }
        Bundle bundle = new Bundle();
        bundle.putString("currency", str3);
        bundle.putDouble("value", d);
        FirebaseAnalytics.getInstance(AppUtils.appContext).logEvent("add_to_cart", bundle);
    }

    public static final void trackTutorialComplete(Context context, Map<String, String> map) {
        AppEventsLogger.newLogger(context).logEvent("fb_mobile_tutorial_completion", toBundle(map));
        // The same map goes to all three sinks; Firebase isn't called for the tutorial or trial
        // events.
        AppsFlyerLib.getInstance().logEvent(context, "af_tutorial_completion", (Map) map, new AppsFlyerListener());
        EventReporter.instance.reportInternal("balancepage_fb_completed_tutorial", map, false);
    }

    public static final void trackStartTrial(Context context, Map<String, String> map) {
        AppEventsLogger.newLogger(context).logEvent("StartTrial", toBundle(map));
        AppsFlyerLib.getInstance().logEvent(context, "af_start_trial", (Map) map, new AppsFlyerListener());
        EventReporter.instance.reportInternal("balancepage_fb_start_trial", map, false);
    }

    /**
     * Keys and values are copied as strings; an empty map gives an empty bundle.
     */
    public static final Bundle toBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> next : map.entrySet()) {
            bundle.putString(next.getKey(), next.getValue());
        }
        return bundle;
    }
}
