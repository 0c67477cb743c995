/*
 * Builds the wallets config request from a PayOrder and reads the wallets_v2 section out of the
 * reply. The builder follows the same steps as the net banking builder, but with the group fixed
 * to wallets_v2. Both the group parameter and parseResponse's lazy_load lookup use that name, so
 * the two must change together. Optional order fields and the gaid are added only when non-empty,
 * and the sorted TreeMap becomes request.headers.
 */
package pay.request;

import android.content.Context;
import android.text.TextUtils;

import app.pay.util.ApiRequest;
import app.pay.util.PayHelper;
import app.callback.CallbackRequest;
import app.callback.ResponseCallback;

import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.network.response.WalletsListResponse;

import java.util.TreeMap;

import org.json.JSONObject;

import log.Logger;
import app.activation2.ActivationDataReader;

public class WalletsListRequest extends ApiRequest<WalletsListResponse> {
    public static final Logger.LogTag LOG_TAG = new Logger.LogTag("WalletsListRequest");

    @SuppressWarnings("unchecked")
    public WalletsListRequest(Context activity, CallbackRequest request, String method) {
        super(activity, request, method);
    }

    /**
     * isTest only picks which ApiRequest URL goes into request.body; method is appConfigPath either
     * way. The core fields are always put, even when null. String.valueOf turns a null amount into
     * the text "null".
     */
    public static WalletsListRequest buildWalletsList(Context activity, PayOrder orderInfo, boolean isTest,
                                                      ResponseCallback<WalletsListResponse> callback) {
        CallbackRequest request = new CallbackRequest();
        if (isTest) {
            request.body = ApiRequest.testApiUrl;
            request.method = ApiRequest.appConfigPath;
        } else {
            request.body = ApiRequest.apiUrl;
            request.method = ApiRequest.appConfigPath;
        }
        // request.url carries the order uid, the same value that is sent as the uid parameter.
        request.url = orderInfo.getUid();
        request.callback = callback;
        TreeMap treeMap = new TreeMap();
        // This must match the key that parseResponse reads under lazy_load.
        treeMap.put("group", "wallets_v2");
        treeMap.put("m_order_id", orderInfo.getmOrderId());
        treeMap.put("uid", orderInfo.getUid());
        treeMap.put("pay_amount", String.valueOf(orderInfo.getPayAmount()));
        treeMap.put("callback_url", orderInfo.getCallbackUrl());
        treeMap.put("mid", orderInfo.getMid());
        treeMap.put("checksum", orderInfo.getChecksum());
        if (!TextUtils.isEmpty(orderInfo.getReturnUrl())) {
            treeMap.put("return_url", orderInfo.getReturnUrl());
        }
        if (!TextUtils.isEmpty(orderInfo.getUnit())) {
            treeMap.put("unit", orderInfo.getUnit());
        }
        if (!TextUtils.isEmpty(orderInfo.getPhoneNumber())) {
            treeMap.put("phone_number", orderInfo.getPhoneNumber());
        }
        // The whole channel_id is always sent, and a semicolon adds the split parts as well. x;y
        // gives user_channel_id x and app_channel_id y, while x;y;z gives only app_channel_id x.
        // split drops trailing empty pieces, so x; gives app_channel_id x. A lone ; splits into an
        // empty array, so split[0] throws; that exception is caught and logged, and the build
        // continues.
        if (!TextUtils.isEmpty(orderInfo.getChannelId())) {
            treeMap.put("channel_id", orderInfo.getChannelId());
            if (orderInfo.getChannelId().contains(";")) {
                String[] split = orderInfo.getChannelId().split(";");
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
        if (!TextUtils.isEmpty(orderInfo.getOrderName())) {
            treeMap.put("order_name", orderInfo.getOrderName());
        }
        if (!TextUtils.isEmpty(orderInfo.getCountry())) {
            treeMap.put("location", orderInfo.getCountry());
        }
        if (!TextUtils.isEmpty(orderInfo.getUserName())) {
            treeMap.put("user_name", orderInfo.getUserName());
        }
        if (!TextUtils.isEmpty(orderInfo.getEmail())) {
            treeMap.put("email", orderInfo.getEmail());
        }
        // The gaid is read when the request is built, and it is left out when empty.
        String str = ActivationDataReader.getInstance().getGaid();
        if (!TextUtils.isEmpty(str)) {
            treeMap.put("gaid", str);
        }
        request.headers = treeMap;
        return new WalletsListRequest(activity, request, ApiRequest.appConfigPath);
    }

    /**
     * The outer JSON must carry both data and status, or the result is null. If decryptSafely
     * returns text, that text is parsed and replaces the outer JSON; if it returns null, lazy_load
     * is read from the outer JSON. gson maps the wallets_v2 string value. A null mapping throws at
     * setStatus and is returned as null.
     */
    @Override
    public WalletsListResponse parseResponse(String body) {
        WalletsListResponse walletsListResponse = null;
        try {
            JSONObject json = new JSONObject(body);
            String string = json.getString("data");
            int i = json.getInt("status");
            String decryptData = PayHelper.decryptSafely(string);
            if (decryptData != null) {
                json = new JSONObject(decryptData);
            }
            decryptData = json.getJSONObject("lazy_load").getString("wallets_v2");
            walletsListResponse = (WalletsListResponse) this.gson.fromJson(decryptData, resolveResponseClass());
            // The status comes from the outer JSON, not from the decrypted payload.
            walletsListResponse.setStatus(i);
            if (i == 1) {
                walletsListResponse.setStatus(1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            walletsListResponse = null;
        }
        return walletsListResponse;
    }
}
