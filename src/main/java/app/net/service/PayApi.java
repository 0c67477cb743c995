/*
 * Declares the payment endpoints on the assets service: listing goods and subscription goods,
 * creating a recharge order, looking up goods by times, and verifying a subscription purchase.
 * Every call is form-encoded and yields a Flow. Each call takes a pay_type field, which is passed
 * through unchanged.
 */
package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.model.alive.VipStateData;
import com.dradalio.app.model.pay.GoodList;
import com.dradalio.app.model.pay.OrderResult;
import com.dradalio.app.model.pay.SubscriptionGoodList;
import com.dradalio.app.net.config.NetService;

@ServiceApi(service = NetService.Assets)
public interface PayApi {

    @retrofit2.http.POST("subscription_good_list")
    @retrofit2.http.FormUrlEncoded
    kotlinx.coroutines.flow.Flow<SubscriptionGoodList> getSubscriptionGoodList(
            @retrofit2.http.Field("pay_type") String pay_type
    );

    /**
     * Sends seven fields and decodes an OrderResult. Any String passed as null is omitted from the
     * form body instead of being sent empty.
     */
    @retrofit2.http.POST("recharge")
    @retrofit2.http.FormUrlEncoded
    kotlinx.coroutines.flow.Flow<OrderResult> recharge(
            @retrofit2.http.Field("sku") String sku,//商品Sku
            @retrofit2.http.Field("good_id") String good_id,//商品ID
            @retrofit2.http.Field("source")  String source,
            @retrofit2.http.Field("pay_type")  String pay_type,
            @retrofit2.http.Field("phone_number") String phone_number,
            @retrofit2.http.Field("client_type") String client_type, //终端类型
            @retrofit2.http.Field("order_by_sdk") String order_by_sdk

    );

    /**
     * Sends signed_receipt and package_name exactly as given, together with pay_type and sku, and
     * decodes the reply as VipStateData.
     */
    @retrofit2.http.POST("verify_subscription")
    @retrofit2.http.FormUrlEncoded
    kotlinx.coroutines.flow.Flow<VipStateData> verifySubscription(
            @retrofit2.http.Field("pay_type") String pay_type,
            @retrofit2.http.Field("sku") String sku,
            @retrofit2.http.Field("signed_receipt") String signed_receipt,
            @retrofit2.http.Field("package_name") String package_name
    );

    @retrofit2.http.POST("good_list")
    @retrofit2.http.FormUrlEncoded
    kotlinx.coroutines.flow.Flow<GoodList> getGoodList(
            @retrofit2.http.Field("pay_type") String pay_type

    );
    /**
     * Decodes into the same GoodList model as getGoodList, but sends times and scene in addition
     * to pay_type.
     */
    @retrofit2.http.POST("get_sku_by_times")
    @retrofit2.http.FormUrlEncoded
    kotlinx.coroutines.flow.Flow<GoodList> getSkuByTimes(
            @retrofit2.http.Field("times") String times,
            @retrofit2.http.Field("pay_type") String pay_type,
                    @retrofit2.http.Field("scene") String scene

    );
}
