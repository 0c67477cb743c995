/*
 * Builds the pay config list request from a PayOrder and parses its reply through ApiRequest. The
 * builder fills a sorted TreeMap with order fields, adds optional fields and the gaid only when
 * they are non-empty, and stores the map as request.headers. parseResponse hands the body to the
 * base class and marks the result successful when lastStatus is 1.
 */
package pay.request;

import android.content.Context;
import android.text.TextUtils;

import app.pay.util.ApiRequest;
import app.callback.CallbackRequest;
import app.callback.ResponseCallback;

import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.network.response.PayConfigResponse;

import java.util.TreeMap;

import app.activation2.ActivationDataReader;

public final class PayConfigRequest extends ApiRequest<PayConfigResponse> {

    @SuppressWarnings("unchecked")
    public PayConfigRequest(Context context, CallbackRequest request, String method) {
        super(context, request, method);
    }

    /**
     * isTest only picks request.body; method is payConfigListPath either way.
     */
    public static final PayConfigRequest buildPayConfig(Context activity, PayOrder order,
                                                        boolean isTest,
                                                        ResponseCallback<PayConfigResponse> callback) {
        // str is reused for each field in turn, and a null value is replaced with an empty string
        // before the put.
        String str;
        CallbackRequest request = new CallbackRequest();
        if (isTest) {
            request.body = ApiRequest.baseUrl;
        } else {
            request.body = ApiRequest.smsUrl;
        }
        request.url = order.getUid();
        request.method = ApiRequest.payConfigListPath;
        request.callback = callback;
        TreeMap treeMap = new TreeMap();
        // The five core order fields are sent as empty strings when null, so their keys are always
        // present. checksum is put unchanged and may be null.
        str = order.getmOrderId();
        if (str == null) {
            str = "";
        }
        treeMap.put("m_order_id", str);
        str = order.getUid();
        if (str == null) {
            str = "";
        }
        treeMap.put("uid", str);
        str = order.getMid();
        if (str == null) {
            str = "";
        }
        treeMap.put("mid", str);
        str = order.getPayAmount();
        if (str == null) {
            str = "";
        }
        treeMap.put("pay_amount", str);
        str = order.getCallbackUrl();
        if (str == null) {
            str = "";
        }
        treeMap.put("callback_url", str);
        treeMap.put("checksum", order.getChecksum());
        if (!TextUtils.isEmpty(order.getReturnUrl())) {
            treeMap.put("return_url", order.getReturnUrl());
        }
        if (!TextUtils.isEmpty(order.getUnit())) {
            treeMap.put("unit", order.getUnit());
        }
        if (!TextUtils.isEmpty(order.getPhoneNumber())) {
            treeMap.put("phone_number", order.getPhoneNumber());
        }
        // Unlike the net banking and wallets builders, this one sends channel_id whole and does
        // not split it on semicolons.
        if (!TextUtils.isEmpty(order.getChannelId())) {
            treeMap.put("channel_id", order.getChannelId());
        }
        if (!TextUtils.isEmpty(order.getOrderName())) {
            treeMap.put("order_name", order.getOrderName());
        }
        if (!TextUtils.isEmpty(order.getCountry())) {
            treeMap.put("location", order.getCountry());
        }
        if (!TextUtils.isEmpty(order.getUserName())) {
            treeMap.put("user_name", order.getUserName());
        }
        if (!TextUtils.isEmpty(order.getEmail())) {
            treeMap.put("email", order.getEmail());
        }
        // Of the builders in this package, only this one sends pay_channel.
        if (!TextUtils.isEmpty(order.getPayChannel())) {
            treeMap.put("pay_channel", order.getPayChannel());
        }
        str = ActivationDataReader.getInstance().getGaid();
        if (!TextUtils.isEmpty(str)) {
            treeMap.put("gaid", str);
        }
        request.headers = treeMap;
        return new PayConfigRequest(activity, request, ApiRequest.payConfigListPath);
    }
    /**
     * Exceptions, including a failed cast, are printed and give null. Status 1 is set only when
     * lastStatus is 1 and the result is non-null.
     */
    @Override
    public PayConfigResponse parseResponse(String body) {
        PayConfigResponse payConfigResponse = null;
        try {
            payConfigResponse = (PayConfigResponse) super.parseResponse(body);
            if (this.lastStatus == 1 && payConfigResponse != null) {
                payConfigResponse.setStatus(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            payConfigResponse = null;
        }
        return payConfigResponse;
    }
}
