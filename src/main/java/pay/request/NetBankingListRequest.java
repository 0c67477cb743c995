/*
 * Builds a config request for one payment group and reads that group's section out of the reply.
 * buildNetBankingList turns a PayOrder and the group name into sorted TreeMap parameters, adds the
 * device gaid from ActivationDataReader when one is present, and returns a request that keeps the
 * group. parseResponse later uses that same group as the key under lazy_load. A group the reply
 * lacks therefore makes parsing return null.
 */
package pay.request;

import android.content.Context;
import android.text.TextUtils;

import app.pay.util.ApiRequest;
import app.pay.util.PayHelper;
import app.callback.CallbackRequest;
import app.callback.ResponseCallback;

import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.network.response.NetBankingListResponse;

import java.util.TreeMap;

import org.json.JSONObject;

import app.activation2.ActivationDataReader;
import log.Logger;

public class NetBankingListRequest extends ApiRequest<NetBankingListResponse> {
    public static final Logger.LogTag LOG_TAG = new Logger.LogTag("NetBankingListRequest");
    /**
     * This is the lazy_load key that parseResponse reads. It is set once, when the request is
     * constructed.
     */
    public final String group;

    @SuppressWarnings("unchecked")
    public NetBankingListRequest(Context activity, CallbackRequest<NetBankingListResponse> request, String method, String group) {
        super(activity, request, method);
        this.group = group;
    }

    /**
     * isTest only picks which ApiRequest URL goes into request.body; method is appConfigPath either
     * way. The core fields are always put, even when null. String.valueOf turns a null amount into
     * the text "null". Optional fields are added only when non-empty.
     */
    public static NetBankingListRequest buildNetBankingList(Context activity, PayOrder payOrder,
                                                            String group, boolean isTest,
                                                            ResponseCallback<NetBankingListResponse> callback) {
        CallbackRequest request = new CallbackRequest();
        if (isTest) {
            request.body = ApiRequest.testApiUrl;
            request.method = ApiRequest.appConfigPath;
        } else {
            request.body = ApiRequest.apiUrl;
            request.method = ApiRequest.appConfigPath;
        }
        // request.url carries the order uid, the same value that is sent as the uid parameter.
        request.url = payOrder.getUid();
        request.callback = callback;
        TreeMap treeMap = new TreeMap();
        treeMap.put("group", group);
        treeMap.put("m_order_id", payOrder.getmOrderId());
        treeMap.put("uid", payOrder.getUid());
        treeMap.put("pay_amount", String.valueOf(payOrder.getPayAmount()));
        treeMap.put("callback_url", payOrder.getCallbackUrl());
        treeMap.put("mid", payOrder.getMid());
        treeMap.put("checksum", payOrder.getChecksum());
        if (!TextUtils.isEmpty(payOrder.getReturnUrl())) {
            treeMap.put("return_url", payOrder.getReturnUrl());
        }
        if (!TextUtils.isEmpty(payOrder.getUnit())) {
            treeMap.put("unit", payOrder.getUnit());
        }
        if (!TextUtils.isEmpty(payOrder.getPhoneNumber())) {
            treeMap.put("phone_number", payOrder.getPhoneNumber());
        }
        if (!TextUtils.isEmpty(payOrder.getChannelId())) {
            treeMap.put("channel_id", payOrder.getChannelId());
            // The whole channel_id is always sent, and a semicolon adds the split parts as well.
            // a;b gives user_channel_id a and app_channel_id b. a;b;c gives only app_channel_id a.
            // split drops trailing empty pieces, so a; also gives app_channel_id a. A lone ;
            // splits into an empty array, so split[0] throws; that exception is caught and logged,
            // and the build goes on.
            if (payOrder.getChannelId().contains(";")) {
                String[] split = payOrder.getChannelId().split(";");
                try {
                    if (split.length == 2) {
                        treeMap.put("user_channel_id", split[0]);
                        treeMap.put("app_channel_id", split[1]);
                    } else {
                        treeMap.put("app_channel_id", split[0]);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    Logger.log(LOG_TAG, "channel split IndexOutOfBounds");
                }
            }
        }
        if (!TextUtils.isEmpty(payOrder.getOrderName())) {
            treeMap.put("order_name", payOrder.getOrderName());
        }
        if (!TextUtils.isEmpty(payOrder.getCountry())) {
            treeMap.put("location", payOrder.getCountry());
        }
        if (!TextUtils.isEmpty(payOrder.getUserName())) {
            treeMap.put("user_name", payOrder.getUserName());
        }
        if (!TextUtils.isEmpty(payOrder.getEmail())) {
            treeMap.put("email", payOrder.getEmail());
        }
        // The gaid is read when the request is built, and it is left out when empty.
        String gaid = ActivationDataReader.getInstance().getGaid();
        if (!TextUtils.isEmpty(gaid)) {
            treeMap.put("gaid", gaid);
        }
        request.headers = treeMap;
        return new NetBankingListRequest(activity, request, ApiRequest.appConfigPath, group);
    }


    /**
     * The outer JSON must carry both data and status, or the result is null. When decryptSafely
     * returns text, that text replaces the outer JSON. When it returns null, lazy_load is looked
     * up in the outer JSON itself. gson then maps the group's string value. If the mapping gives
     * null, setStatus throws, and that also ends as null.
     */
    @Override
    public NetBankingListResponse parseResponse(String body) {
        NetBankingListResponse netBankingListResponse = null;
        try {
            JSONObject json = new JSONObject(body);
            String string = json.getString("data");
            int i = json.getInt("status");
            String decryptData = PayHelper.decryptSafely(string);
            if (decryptData != null) {
                json = new JSONObject(decryptData);
            }
            decryptData = json.getJSONObject("lazy_load").getString(this.group);
            netBankingListResponse = (NetBankingListResponse) this.gson.fromJson(decryptData, resolveResponseClass());
            // The status comes from the outer JSON, not from the decrypted payload.
            netBankingListResponse.setStatus(i);
            if (i == 1) {
                netBankingListResponse.setStatus(1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            netBankingListResponse = null;
        }
        return netBankingListResponse;
    }
}
