package com.dradalio.app.ui.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.VipSubscribeBinding;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.pay.SubscriptionGood;
import com.dradalio.app.ui.activity.main.me.VipActivity;
import com.dradalio.app.ui.activity.main.me.VipActivityCreator;
import com.dradalio.app.ui.activity.main.me.VipSubscribeActivity;
import com.dradalio.app.ui.activity.main.me.VipSubscribeActivityCreator;

/** Job 38: the VIP benefits and plans from the backend, priced by Play; subscribing goes to Play and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipSubscribeActivityTest {

    @BeforeClass
    public static void standIns() throws Exception {
        PaySteps.startStandIns();
        for (String[] plan : new String[][] {{"vip_1m", "$9.99"}, {"vip_3m", "$24.99"}}) {
            BillingClientImpl.storeProducts.add(new SkuDetails("{\"productId\":\"" + plan[0] + "\",\"type\":\"subs\","
                    + "\"subscriptionOfferDetails\":[{\"offerToken\":\"t\",\"pricingPhases\":[{\"formattedPrice\":\"" + plan[1] + "\"}]}]}"));
        }
    }

    @Before
    public void startProcess() throws Exception {
        PaySteps.startProcess();
    }

    @Test
    public void plansArePricedByPlayAndSubscribingStaysUnpaid() throws Exception {
        UserInfo me = StandInAccount.signIn("9100000038");
        Application app = RuntimeEnvironment.getApplication();
        VipSubscribeActivityCreator.create("me").start(app);
        VipSubscribeActivity page = PaySteps.open(VipSubscribeActivity.class, shadowOf(app).getNextStartedActivity());

        PaySteps.await("plans", () -> page.viewModel.goodsLive.getValue() != null);
        List<SubscriptionGood> plans = page.viewModel.goodsLive.getValue();
        assertEquals(2, plans.size());
        assertEquals("$24.99", plans.get(1).getPrice());

        PaySteps.binding(page, VipSubscribeBinding.class).mSubscribeButton.performClick();
        PaySteps.await("Play's answer", () -> page.viewModel.selectedGood.getValue() != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Play buys nothing: no purchase to verify, the page stays, and the user is no VIP.
        assertNull(page.viewModel.purchaseLive.getValue());
        assertFalse(page.isFinishing());
        assertNull(UserEndpoints.user(me.getUid()).get("is_vip"));
    }

    @Test
    public void theBenefitsPageShowsTheBackendsBenefits() throws Exception {
        StandInAccount.signIn("9100000039");
        Application app = RuntimeEnvironment.getApplication();
        VipActivityCreator.create().start(app);
        VipActivity page = PaySteps.open(VipActivity.class, shadowOf(app).getNextStartedActivity());
        PaySteps.await("benefits", () -> page.viewModel.commonConfLive.getValue() != null);
        assertEquals(3, page.viewModel.commonConfLive.getValue().size());
        assertEquals("Free messages", page.viewModel.commonConfLive.getValue().get(1).getInnerConf().getTitle());
    }
}
