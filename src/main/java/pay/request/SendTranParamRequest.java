/*
 * Builds the transaction-parameter callback request and parses its reply through ApiRequest. The
 * builder logs the identifiers, then fills a sorted TreeMap with the order identifiers, a
 * timestamp in seconds, the pay type and the extra map serialized as JSON, and stores it as
 * request.headers. parseResponse hands the body to the base class and sets status 1 when
 * lastStatus is 1.
 */
package pay.request;

import android.content.Context;
import android.text.TextUtils;

import app.PayServiceNative;
import app.pay.util.ApiRequest;
import app.callback.CallbackRequest;
import app.callback.ResponseCallback;

import com.brilebex.paysdk.pay.network.response.SendTranParamResponse;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import log.Logger;

public class SendTranParamRequest extends ApiRequest<SendTranParamResponse> {
    public static Logger.LogTag LOG_TAG = new Logger.LogTag("SendTranParamRequest");

    @SuppressWarnings("unchecked")
    public SendTranParamRequest(Context activity, CallbackRequest request, String method) {
        super(activity, request, method);
    }

    /**
     * PayServiceNative.INSTANCE.debugMode picks the body URL here, not a parameter. method is
     * callbackPath either way.
     */
    public static SendTranParamRequest buildSendTranParam(Context context,
                                                          String mid,
                                                          String orderId,
                                                          String tid,
                                                          String payType,
                                                          Map<String, String> map,
                                                          String uid,
                                                          ResponseCallback<SendTranParamResponse> callback) {
        CallbackRequest request = new CallbackRequest();
        if (PayServiceNative.INSTANCE.debugMode) {
            request.body = ApiRequest.baseUrl;
            request.method = ApiRequest.callbackPath;
        } else {
            request.body = ApiRequest.smsUrl;
            request.method = ApiRequest.callbackPath;
        }
        // url is set to uid even when uid is empty, although the uid parameter is added only when
        // it is non-empty.
        request.url = uid;
        request.callback = callback;
        TreeMap treeMap = new TreeMap();
        StringBuilder stringBuilder = new StringBuilder();
        // The identifiers are logged before any parameter is added. StringBuilder writes a null
        // value as the text null in the message.
        stringBuilder.append("builderOrderParam mid = ");
        stringBuilder.append(mid);
        stringBuilder.append(" tid = ");
        stringBuilder.append(tid);
        stringBuilder.append(" orderId = ");
        stringBuilder.append(orderId);
        stringBuilder.append(" uid = ");
        stringBuilder.append(uid);
        Logger.log(LOG_TAG, stringBuilder.toString());
        // mid, order_id, tid and pay_type are always put, even when null, because TreeMap accepts
        // null values.
        treeMap.put("mid", mid);
        if (!TextUtils.isEmpty(uid)) {
            treeMap.put("uid", uid);
        }
        treeMap.put("order_id", orderId);
        treeMap.put("tid", tid);
        // s_time is whole seconds, so 12345678 ms becomes 12345.
        treeMap.put("s_time", String.valueOf(System.currentTimeMillis() / 1000));
        treeMap.put("pay_type", payType);
        String str = "";
        try {
            // JSONObject(map) turns the map's entries into one JSON object, and its text is sent
            // under data.
            str = new JSONObject(map).toString();
        } catch (Exception e) {
            // data is sent empty when the map cannot be serialized
        }
        stringBuilder = new StringBuilder();
        stringBuilder.append("builderOrderParam data = ");
        stringBuilder.append(str);
        Logger.log(LOG_TAG, stringBuilder.toString());
        treeMap.put("data", str);
        request.headers = treeMap;
        return new SendTranParamRequest(context, request, ApiRequest.callbackPath);
    }

    /**
     * Exceptions, including a failed cast, are printed and give null. Status 1 is set only when
     * lastStatus is 1 and the result is non-null.
     */
    @Override
    public SendTranParamResponse parseResponse(String body) {
        SendTranParamResponse sendTranParamResponse = null;
        try {
            sendTranParamResponse = (SendTranParamResponse) super.parseResponse(body);
            if (this.lastStatus == 1 && sendTranParamResponse != null) {
                sendTranParamResponse.setStatus(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendTranParamResponse = null;
        }
        return sendTranParamResponse;
    }
}
