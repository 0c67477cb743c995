package com.dradalio.app.ui.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brilebex.paysdk.pay.mvp.simple.SimplePayActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;
import backend.PayEndpoints;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.model.UserInfo;

/** Recharge coins from the pay page, through the pay SDK and Play Billing, to the unpaid answer. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @BeforeClass
    public static void standIns() throws Exception {
        PaySteps.startStandIns();
    }

    @Before
    public void startProcess() throws Exception {
        PaySteps.startProcess();
    }

    @Test
    public void aPickedGoodIsOrderedAndAnsweredUnpaidWithCoinsUnchanged() throws Exception {
        UserInfo me = StandInAccount.signIn("9100000036");
        UserEndpoints.user(me.getUid()).put("coin", "120");
        PayActivity pay = PaySteps.openPayPage();

        // The goods come from the backend, priced by the Play store; the second is picked.
        assertEquals(3, pay.viewModel.goodsLive.getValue().size());
        PaySteps.await("coins", () -> "120".equals(pay.viewModel.coin.getValue()));
        ShadowActivity.IntentForResult[] started = {PaySteps.pick(pay, 1)};

        // The order was made at the backend and handed to the pay SDK, which routes it to Play.
        String orderId = pay.viewModel.getOrderResultLive().getValue().getMOrderId();
        Map<String, Object> order = BackendServer.store().table(PayEndpoints.ORDERS).get(orderId);
        assertEquals("coins_550", order.get("order_name"));
        assertEquals(152, started[0].requestCode);
        SimplePayActivity simple = PaySteps.open(SimplePayActivity.class, started[0].intent);

        // Play answers unpaid; the SDK hands the failure back, and the page shows it.
        PaySteps.await("answer", simple::isFinishing);
        ShadowActivity shadowSimple = shadowOf(simple);
        assertEquals(10001, shadowSimple.getResultCode());
        Intent result = shadowSimple.getResultIntent();
        assertNotNull(order.get("order_id"));
        shadowOf(pay).receiveResult(started[0].intent, shadowSimple.getResultCode(), result);
        assertEquals(0, (int) pay.viewModel.getPayResult().getValue());
        // The SDK reported the failed purchase to the pay host's callback, for the host's order.
        PaySteps.await("sdk callback", () -> !BackendServer.store().table(PayEndpoints.CALLBACKS).isEmpty());
        assertEquals(order.get("order_id"), BackendServer.store().table(PayEndpoints.CALLBACKS).values().iterator().next().get("order_id"));
        assertEquals("unpaid", order.get("state"));
        assertEquals("120", UserEndpoints.user(me.getUid()).get("coin"));
    }
}
