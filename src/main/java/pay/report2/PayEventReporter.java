/*
 * Builds analytics events for Google Play payment flows and hands them to the EventTracker
 * singleton. Each method fills an Object array with key/value pairs, fixed key names at even
 * indices and values at odd ones, then calls trackEvent with a context, an event name and a uid.
 * Fields from an OrderGooglePlayResponse or Purchase are read only when that object is non-null,
 * and most missing strings become "" rather than null. Every method sets pay_channel to
 * google_play.
 */
package pay.report2;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.brilebex.gppay.googleplay.network.OrderGooglePlayResponse;

import pay.report.PayReportUtil;

import tracking.EventTracker;

public final class PayEventReporter extends PayReportUtil {
   /**
    * Sends the fixed event google_purchases_updated with 12 pairs. The response and the purchase
    * may each be null: their string fields then become "", sku becomes the text null, and
    * purchase_time stays null. The result argument is stored as given. The uid read from the
    * response is also the uid passed to trackEvent.
    */
   public static final void reportPurchaseUpdated(Context context, OrderGooglePlayResponse response, Purchase purchase, String result, String msg) {
      EventTracker eventTracker = EventTracker.getInstance();
      // The 24 slots hold 12 pairs, so adding a field means enlarging the array and keeping keys
      // at even indices.
      Object[] params = new Object[24];
      params[0] = "game_pay_mid";
      // Shared fallback for every missing string in this method.
      String emptyValue = "";
      String mid = emptyValue;
      // Two checks are needed: one for a null response and one for a null getter result. Either
      // case yields "".
      if (response != null) {
         mid = response.getMid();
      }

      if (mid == null) {
         mid = emptyValue;
      }

      params[1] = mid;
      params[2] = "uid";
      String uid = emptyValue;
      if (response != null) {
         uid = response.getUid();
      }

      if (uid == null) {
         uid = emptyValue;
      }

      params[3] = uid;
      params[4] = "pay_channel";
      params[5] = "google_play";
      params[6] = "m_order_id";
      String mOrderId = emptyValue;
      if (response != null) {
         mOrderId = response.getMOrderId();
      }

      if (mOrderId == null) {
         mOrderId = emptyValue;
      }

      params[7] = mOrderId;
      params[8] = "order_id";
      String orderId = emptyValue;
      if (response != null) {
         orderId = response.getOrderId();
      }

      if (orderId == null) {
         orderId = emptyValue;
      }

      params[9] = orderId;
      params[10] = "amount";
      String amount = emptyValue;
      if (response != null) {
         amount = response.getAmount();
      }

      if (amount == null) {
         amount = emptyValue;
      }

      params[11] = amount;
      params[12] = "result";
      params[13] = result;
      params[14] = "g_order_id";
      String gOrderId = emptyValue;
      if (purchase != null) {
         gOrderId = purchase.getOrderId();
      }

      if (gOrderId == null) {
         gOrderId = emptyValue;
      }

      params[15] = gOrderId;
      params[16] = "sku";
      // String.valueOf turns a null skus into the text null, not "". Otherwise the list's own
      // string form is sent, for example [sku_a].
      Object skus;
      if (purchase == null) {
         skus = null;
      } else {
         skus = purchase.getSkus();
      }

      params[17] = String.valueOf(skus);
      params[18] = "purchase_token";
      String purchaseToken = emptyValue;
      if (purchase != null) {
         purchaseToken = purchase.getPurchaseToken();
      }

      if (purchaseToken == null) {
         purchaseToken = emptyValue;
      }

      params[19] = purchaseToken;
      params[20] = "purchase_time";
      Long purchaseTime;
      if (purchase == null) {
         purchaseTime = null;
      } else {
         // getPurchaseTime returns a long that is boxed here. With no purchase, the value stays
         // null rather than 0.
         purchaseTime = purchase.getPurchaseTime();
      }

      params[21] = purchaseTime;
      params[22] = "msg";
      if (msg == null) {
         msg = emptyValue;
      }

      params[23] = msg;
      eventTracker.trackEvent(context, "google_purchases_updated", uid, params);
   }

   /**
    * Reports a payment error under a caller-chosen event name, with 8 pairs and no purchase data:
    * err_code and msg take the place of result and the purchase fields. Every value is non-null,
    * because the response fields, errCode and msg all fall back to "".
    */
   public static final void reportPayError(String eventType, Context context, OrderGooglePlayResponse response, String errCode, String msg) {
      EventTracker eventTracker = EventTracker.getInstance();
      Object[] params = new Object[16];
      params[0] = "game_pay_mid";
      String emptyValue = "";
      String mid = emptyValue;
      if (response != null) {
         mid = response.getMid();
      }

      if (mid == null) {
         mid = emptyValue;
      }

      params[1] = mid;
      params[2] = "uid";
      String uid = emptyValue;
      if (response != null) {
         uid = response.getUid();
      }

      if (uid == null) {
         uid = emptyValue;
      }

      params[3] = uid;
      params[4] = "pay_channel";
      params[5] = "google_play";
      params[6] = "m_order_id";
      String mOrderId = emptyValue;
      if (response != null) {
         mOrderId = response.getMOrderId();
      }

      if (mOrderId == null) {
         mOrderId = emptyValue;
      }

      params[7] = mOrderId;
      params[8] = "order_id";
      String orderId = emptyValue;
      if (response != null) {
         orderId = response.getOrderId();
      }

      if (orderId == null) {
         orderId = emptyValue;
      }

      params[9] = orderId;
      params[10] = "amount";
      String amount = emptyValue;
      if (response != null) {
         amount = response.getAmount();
      }

      if (amount == null) {
         amount = emptyValue;
      }

      params[11] = amount;
      params[12] = "err_code";
      if (errCode == null) {
         errCode = emptyValue;
      }

      params[13] = errCode;
      params[14] = "msg";
      if (msg == null) {
         msg = emptyValue;
      }

      params[15] = msg;
      // The tracking uid is the response's uid, or "" when the response or its uid is missing.
      eventTracker.trackEvent(context, eventType, uid, params);
   }

   /**
    * Reports a purchase status under a caller-chosen event name, with 11 pairs. For mid and uid
    * the response value wins, and the arguments are used only when the response or its field is
    * null. For example, response uid u1 with argument u2 reports u1, while a null response with u2
    * reports u2.
    */
   public static final void reportPurchaseStatus(String eventType, Context context, OrderGooglePlayResponse response, String mid, String uid, Purchase purchase, String status) {
      EventTracker eventTracker = EventTracker.getInstance();
      Object[] params = new Object[22];
      params[0] = "game_pay_mid";
      String responseMid;
      if (response != null) {
         responseMid = response.getMid();
      } else {
         responseMid = null;
      }

      // A non-null response mid overrides the argument. Only when both are null does mid become
      // "".
      if (responseMid == null) {
         if (mid == null) {
            mid = "";
         }
      } else {
         mid = responseMid;
      }

      params[1] = mid;
      params[2] = "uid";
      String reportUid = "";
      String responseUid;
      if (response != null) {
         responseUid = response.getUid();
      } else {
         responseUid = null;
      }

      if (responseUid == null) {
         if (uid != null) {
            reportUid = uid;
         }
      } else {
         reportUid = responseUid;
      }

      params[3] = reportUid;
      params[4] = "pay_channel";
      params[5] = "google_play";
      params[6] = "m_order_id";
      String emptyValue = "";
      String mOrderId = emptyValue;
      if (response != null) {
         mOrderId = response.getMOrderId();
      }

      if (mOrderId == null) {
         mOrderId = emptyValue;
      }

      params[7] = mOrderId;
      params[8] = "order_id";
      String orderId = emptyValue;
      if (response != null) {
         orderId = response.getOrderId();
      }

      if (orderId == null) {
         orderId = emptyValue;
      }

      params[9] = orderId;
      params[10] = "amount";
      String amount = emptyValue;
      if (response != null) {
         amount = response.getAmount();
      }

      if (amount == null) {
         amount = emptyValue;
      }

      params[11] = amount;
      params[12] = "g_order_id";
      // A missing purchase gives "", and a null from purchase.getOrderId() is also mapped to "".
      String gOrderId;
      if (purchase != null) {
         gOrderId = purchase.getOrderId();
      } else {
         gOrderId = "";
      }

      if (gOrderId == null) {
         gOrderId = emptyValue;
      }

      params[13] = gOrderId;
      params[14] = "purchase_token";
      // Unlike the other fields, purchase_token is not defaulted, so a null purchase or a null
      // token is stored as null. The same variable is then reused for the skus value.
      Object obj;
      if (purchase == null) {
         obj = null;
      } else {
         obj = purchase.getPurchaseToken();
      }

      params[15] = obj;
      params[16] = "sku";
      if (purchase == null) {
         obj = null;
      } else {
         obj = purchase.getSkus();
      }

      params[17] = String.valueOf(obj);
      params[18] = "purchase_time";
      Long cTime = null;
      if (purchase != null) {
         cTime = purchase.getPurchaseTime();
      }

      params[19] = cTime;
      params[20] = "status";
      // The status argument is stored as given, null included.
      params[21] = status;
      eventTracker.trackEvent(context, eventType, reportUid, params);
   }

   /**
    * Reports a failed purchase with 12 pairs under a caller-chosen event name. The tracking uid
    * follows the same rule as reportPurchaseStatus: the response uid, then the uid argument, then
    * "". The mid follows the same rule. The purchase must be non-null, because the last four pairs
    * read it without a check.
    */
   public static final void reportPurchaseFailure(String eventType, Context context, OrderGooglePlayResponse response, String mid, String uid, String errCode, String msg, Purchase purchase) {
      EventTracker eventTracker = EventTracker.getInstance();
      String responseUid = null;
      if (response != null) {
         responseUid = response.getUid();
      }

      if (responseUid == null) {
         if (uid == null) {
            uid = "";
         }
      } else {
         uid = responseUid;
      }

      Object[] params = new Object[24];
      params[0] = "game_pay_mid";
      String responseMid = null;
      if (response != null) {
         responseMid = response.getMid();
      }

      if (responseMid == null) {
         if (mid == null) {
            mid = "";
         }
      } else {
         mid = responseMid;
      }

      params[1] = mid;
      params[2] = "uid";
      String emptyValue = "";
      // This value ignores the uid argument. With a null response and uid u2, trackEvent receives
      // u2 while the uid pair holds "".
      String uidValue = emptyValue;
      if (response != null) {
         uidValue = response.getUid();
      }

      if (uidValue == null) {
         uidValue = emptyValue;
      }

      params[3] = uidValue;
      params[4] = "pay_channel";
      params[5] = "google_play";
      params[6] = "m_order_id";
      String mOrderId = emptyValue;
      if (response != null) {
         mOrderId = response.getMOrderId();
      }

      if (mOrderId == null) {
         mOrderId = emptyValue;
      }

      params[7] = mOrderId;
      params[8] = "order_id";
      String orderId = emptyValue;
      if (response != null) {
         orderId = response.getOrderId();
      }

      if (orderId == null) {
         orderId = emptyValue;
      }

      params[9] = orderId;
      params[10] = "amount";
      String amount = emptyValue;
      if (response != null) {
         amount = response.getAmount();
      }

      if (amount == null) {
         amount = "";
      }

      params[11] = amount;
      params[12] = "err_code";
      if (errCode == null) {
         errCode = "";
      }

      params[13] = errCode;
      params[14] = "msg";
      if (msg == null) {
         msg = "";
      }

      params[15] = msg;
      params[16] = "g_order_id";
      // Unlike the response fields, the purchase is read here with no null guard, and only the
      // order id is defaulted to "".
      String gOrderId = purchase.getOrderId();
      if (gOrderId == null) {
         gOrderId = emptyValue;
      }

      params[17] = gOrderId;
      params[18] = "sku";
      params[19] = String.valueOf(purchase.getSkus());
      params[20] = "purchase_token";
      // The token is stored as given, and the purchase time is boxed to Long.
      params[21] = purchase.getPurchaseToken();
      params[22] = "purchase_time";
      params[23] = purchase.getPurchaseTime();
      eventTracker.trackEvent(context, eventType, uid, params);
   }

   /**
    * Sends 4 pairs for an SDK-level event. mid and uid fall back to "", and pay_sdk_anm is always
    * the literal pay_sdk. The parameter order is uid then mid, the reverse of reportSdkFailure.
    */
   public static final void reportSdkEvent(String eventType, Context context, String uid, String mid) {
      EventTracker eventTracker = EventTracker.getInstance();
      Object[] params = new Object[8];
      params[0] = "game_pay_mid";
      String _mid = mid;
      if (mid == null) {
         _mid = "";
      }

      params[1] = _mid;
      params[2] = "uid";
      String _uid = uid;
      if (uid == null) {
         _uid = "";
      }

      params[3] = _uid;
      params[4] = "pay_channel";
      params[5] = "google_play";
      params[6] = "pay_sdk_anm";
      params[7] = "pay_sdk";
      // The defaulted uid, never null, is the one passed to the tracker.
      eventTracker.trackEvent(context, eventType, _uid, params);
   }

   /**
    * Sends the same pairs as reportSdkEvent plus err_code and msg, each defaulting to "", for 6
    * pairs in 12 slots. Like reportSdkEvent, it takes uid before mid.
    */
   public static final void reportSdkError(String eventType, Context context, String uid, String mid, String errCode, String msg) {
      EventTracker eventTracker = EventTracker.getInstance();
      Object[] params = new Object[12];
      params[0] = "game_pay_mid";
      String _mid = mid;
      if (mid == null) {
         _mid = "";
      }

      params[1] = _mid;
      params[2] = "uid";
      String _uid = uid;
      if (uid == null) {
         _uid = "";
      }

      params[3] = _uid;
      params[4] = "pay_channel";
      params[5] = "google_play";
      params[6] = "pay_sdk_anm";
      params[7] = "pay_sdk";
      params[8] = "err_code";
      String _errCode = errCode;
      if (errCode == null) {
         _errCode = "";
      }

      params[9] = _errCode;
      params[10] = "msg";
      String _msg = msg;
      if (msg == null) {
         _msg = "";
      }

      params[11] = _msg;
      eventTracker.trackEvent(context, eventType, _uid, params);
   }

   /**
    * Takes mid before uid, unlike reportSdkEvent and reportSdkError, and has no pay_sdk_anm pair,
    * which leaves 5 pairs. mid, uid and msg default to "".
    */
   public static final void reportSdkFailure(String eventType, Context context, String mid, String uid, String errCode, String msg) {
      EventTracker eventTracker = EventTracker.getInstance();
      Object[] params = new Object[10];
      params[0] = "game_pay_mid";
      String _mid = mid;
      if (mid == null) {
         _mid = "";
      }

      params[1] = _mid;
      params[2] = "uid";
      String _uid = uid;
      if (uid == null) {
         _uid = "";
      }

      params[3] = _uid;
      params[4] = "pay_channel";
      params[5] = "google_play";
      params[6] = "err_code";
      // errCode is not defaulted, so a null code reaches the tracker as null.
      params[7] = errCode;
      params[8] = "msg";
      String _msg = msg;
      if (msg == null) {
         _msg = "";
      }

      params[9] = _msg;
      eventTracker.trackEvent(context, eventType, _uid, params);
   }
}
