package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.model.alive.VipStateData;
import com.dradalio.app.model.pay.GoodList;
import com.dradalio.app.model.pay.OrderResult;
import com.dradalio.app.model.pay.SubscriptionGoodList;
import com.dradalio.app.net.config.NetService;

/**
 * Every method here goes to NetService.Assets and sends pay_type, so one value selects the payment
 * channel for goods, orders and verification alike.
 */
@ServiceApi(service = NetService.Assets)
public interface PayApi {

    @tk.o_2("subscription_good_list")
    @tk.e_2
    xi.d_2<SubscriptionGoodList> getSubscriptionGoodList(
            @tk.c_2("pay_type") String pay_type
    );

    /**
     * All seven fields, order_by_sdk included, go as strings; callers must format any numbers or
     * flags themselves.
     */
    @tk.o_2("recharge")
    @tk.e_2
    xi.d_2<OrderResult> recharge(
            @tk.c_2("sku") String sku,//商品Sku
            @tk.c_2("good_id") String good_id,//商品ID
            @tk.c_2("source")  String source,
            @tk.c_2("pay_type")  String pay_type,
            @tk.c_2("phone_number") String phone_number,
            @tk.c_2("client_type") String client_type, //终端类型
            @tk.c_2("order_by_sdk") String order_by_sdk

    );

    /**
     * The reply is VipStateData rather than an order result.
     */
    @tk.o_2("verify_subscription")
    @tk.e_2
    xi.d_2<VipStateData> verifySubscription(
            @tk.c_2("pay_type") String pay_type,
            @tk.c_2("sku") String sku,
            @tk.c_2("signed_receipt") String signed_receipt,
            @tk.c_2("package_name") String package_name
    );

    @tk.o_2("good_list")
    @tk.e_2
    xi.d_2<GoodList> getGoodList(
            @tk.c_2("pay_type") String pay_type

    );
    /**
     * Returns the same GoodList type as getGoodList, narrowed further by times and scene.
     */
    @tk.o_2("get_sku_by_times")
    @tk.e_2
    xi.d_2<GoodList> getSkuByTimes(
            @tk.c_2("times") String times,
            @tk.c_2("pay_type") String pay_type,
                    @tk.c_2("scene") String scene

    );
}
