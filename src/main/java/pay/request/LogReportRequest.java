/*
 * Builds and parses log report calls, and in its default mode parses card list replies instead.
 * buildLogReport copies log_data, log_id and request_time from a KeyValueList into request.headers
 * and returns a request in mode 1. The mode field is fixed by whichever constructor ran, and it
 * picks the parsing branch: mode 1 hands the body to ApiRequest.parseResponse, while the default
 * mode runs parseCardList. convertBody treats the raw body the same way in both modes.
 */
package pay.request;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.pay.collection.KeyValueList;
import app.pay.util.ApiRequest;
import app.pay.util.PayHelper;
import app.callback.CallbackRequest;
import app.callback.ResponseCallback;

import com.brilebex.paysdk.pay.network.response.CardListResponse;
import com.brilebex.paysdk.pay.network.response.LogReportResponse;

import java.util.TreeMap;

import org.json.JSONObject;

public class LogReportRequest extends ApiRequest {
    public static final int MODE_DEFAULT = 0;
    // 1 parses a log report response, any other value a card list response
    public final int mode;

    /**
     * The Activity constructor leaves mode at MODE_DEFAULT, so replies are parsed as card lists.
     */
    public LogReportRequest(Activity activity, CallbackRequest request, String method) {
        super(activity, request, method);
        this.mode = MODE_DEFAULT;
    }

    /**
     * The Context constructor sets mode 1, so replies are parsed as log reports.
     */
    public LogReportRequest(Context context, CallbackRequest request, String method) {
        super(context, request, method);
        this.mode = 1;
    }

    /**
     * isTest only picks which ApiRequest URL goes into request.body; request.method is logPath
     * either way. The result is built with the Context constructor, so it is always in mode 1.
     */
    public static LogReportRequest buildLogReport(Context context, KeyValueList keyValueList, String url,
                                                  boolean isTest, ResponseCallback<LogReportResponse> callback) {
        CallbackRequest request = new CallbackRequest();
        if (isTest) {
            request.body = ApiRequest.testLogUrl;
            request.method = ApiRequest.logPath;
        } else {
            request.body = ApiRequest.logUrl;
            request.method = ApiRequest.logPath;
        }
        request.url = url;
        request.callback = callback;
        // The three values go in exactly as getValue returns them. TreeMap keeps the keys in
        // sorted order.
        TreeMap<String, String> params = new TreeMap<>();

        params.put("log_data", keyValueList.getValue("log_data"));
        params.put("log_id", keyValueList.getValue("log_id"));
        params.put("request_time", keyValueList.getValue("request_time"));

        request.headers = params;
        return new LogReportRequest(context, request, ApiRequest.logPath);
    }

    /**
     * In either mode, a null or empty body returns null, and so does a PayHelper.convert call that
     * throws. Any other body is returned as converted.
     */
    @Override
    public String convertBody(String body) {
        String result = null;
        switch (this.mode) {
            case 1:
                if (!TextUtils.isEmpty(body)) {
                    try {
                        result = PayHelper.convert(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return result;
            default:
                if (!TextUtils.isEmpty(body)) {
                    try {
                        result = PayHelper.convert(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return result;
        }
    }

    /**
     * In both branches an exception is printed and the value built so far is returned. Status 1 is
     * set only when lastStatus is 1 and the result is non-null.
     */
    @Override
    public Object parseResponse(String body) {
        switch (this.mode) {
            case 1: {
                LogReportResponse logReportResponse = null;
                try {
                    logReportResponse = (LogReportResponse) super.parseResponse(body);
                    if (this.lastStatus == 1 && logReportResponse != null) {
                        logReportResponse.setStatus(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return logReportResponse;
            }
            default: {
                CardListResponse cardListResponse = null;

                try {
                    cardListResponse = this.parseCardList(body);
                    if (this.lastStatus == 1 && cardListResponse != null) {
                        cardListResponse.setStatus(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return cardListResponse;
            }
        }
    }


    /**
     * When status is not 1, gson maps the whole body. When status is 1, the data string goes
     * through PayHelper.decryptSafely and is wrapped as a data field, so decrypted text [x]
     * becomes {"data":[x]}. An empty or null decryption returns null. A missing status or data
     * key, or malformed JSON, throws and returns null. Otherwise the parsed status is copied onto
     * the response.
     */
    public CardListResponse parseCardList(String body) {
        CardListResponse response = null;

        try {
            JSONObject json = new JSONObject(body);
            int status = json.getInt("status");
            if (status != 1) {
                response = (CardListResponse) this.gson.fromJson(body, this.resolveResponseClass());
            } else {
                String data = json.getString("data");
                String decrypted = PayHelper.decryptSafely(data);
                if (!TextUtils.isEmpty(decrypted)) {
                    String wrapped = "{\"data\":" + decrypted + "}";
                    response = (CardListResponse) this.gson.fromJson(wrapped, this.resolveResponseClass());
                }
            }

            if (response != null) {
                response.setStatus(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

}
