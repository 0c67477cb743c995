/*
 * Robolectric tests for the VIP pages: the plan list and its prices, a subscription that ends with
 * no purchase, the banner indicator's icon, and the benefits pager. Class setup calls
 * PaySteps.startStandIns once and adds two subscription products to the billing client's product
 * list, and PaySteps.startProcess runs before every test. Each test signs in its own number,
 * starts the page through its creator, and turns the application's next started intent into the
 * activity with PaySteps.open. Data arrives asynchronously, so view-model LiveData is polled
 * through PaySteps.await before any assertion.
 */
package com.dradalio.app.ui.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.SubscriptionItemBinding;
import app.binding.VipActivityBinding;
import app.binding.VipSubscribeBinding;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.pay.SubscriptionGood;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.sns.feature.frame.widget.viewpager.indicator.IconPageIndicator;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.main.me.VipActivity;
import com.dradalio.app.ui.activity.main.me.VipActivityCreator;
import com.dradalio.app.ui.activity.main.me.VipSubscribeActivity;
import com.dradalio.app.ui.activity.main.me.VipSubscribeActivityCreator;

/** The VIP benefits and plans from the backend, priced by Play; subscribing goes to Play and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipSubscribeActivityTest {

    @BeforeClass
    public static void standIns() throws Exception {
        PaySteps.startStandIns();
        // Each pair is a product id and its formatted price, built into a subscription SkuDetails
        // JSON with one offer whose single pricing phase carries that price; the price later read
        // from the second plan, "$24.99", is the one given here for vip_3m.
        for (String[] plan : new String[][] {{"vip_1m", "$9.99"}, {"vip_3m", "$24.99"}}) {
            // storeProducts is a static list filled once in @BeforeClass, so both products stay
            // registered for every test in the class.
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
        // The creator only starts an intent on the application; the shadow hands back that intent
        // and PaySteps.open builds the activity from it.
        VipSubscribeActivity page = PaySteps.open(VipSubscribeActivity.class, shadowOf(app).getNextStartedActivity());

        // goodsLive stays null until the plans load; the label names what was awaited if the wait
        // gives up.
        PaySteps.await("plans", () -> page.viewModel.goodsLive.getValue() != null);
        List<SubscriptionGood> plans = page.viewModel.goodsLive.getValue();
        assertEquals(2, plans.size());
        assertEquals("$24.99", plans.get(1).getPrice());

        // The second plan's drawn row tapped, then subscribe: Play is asked for that plan.
        VipSubscribeBinding binding = PaySteps.binding(page, VipSubscribeBinding.class);
        // The row is found by its visible price text under the flow layout's parent, so the tap
        // lands on the row the user would see for vip_3m.
        View row = MainScreenSteps.row((View) binding.mGoodsFlowLayout.getParent(), "$24.99");
        // The row must be selected before subscribe is clicked, or the billing request would not
        // be for this plan.
        MainScreenSteps.binding(row, SubscriptionItemBinding.class).container.performClick();
        binding.mSubscribeButton.performClick();
        // selectedGood is set only once the billing flow has answered, so its sku shows which plan
        // was sent.
        PaySteps.await("Play's answer", () -> page.viewModel.selectedGood.getValue() != null);
        assertEquals("vip_3m", page.viewModel.selectedGood.getValue().getSku());
        // One second of main-looper time lets any purchase callback run before the checks below
        // that nothing was bought.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Play buys nothing: no purchase to verify, the page stays, and the user is no VIP.
        assertNull(page.viewModel.purchaseLive.getValue());
        assertFalse(page.isFinishing());
        // is_vip is absent from the backend's user record, not merely false.
        assertNull(UserEndpoints.user(me.getUid()).get("is_vip"));
    }

    @Test
    public void theBannerIndicatorTakesThePagesIconConfig() throws Exception {
        StandInAccount.signIn("9100000040");
        Application app = RuntimeEnvironment.getApplication();
        VipSubscribeActivityCreator.create("me").start(app);
        VipSubscribeActivity page = PaySteps.open(VipSubscribeActivity.class, shadowOf(app).getNextStartedActivity());
        IconPageIndicator indicator = page.findViewById(R.id.banner_indicator);
        // The indicator's resId must equal the drawable set for this page.
        assertEquals(R.drawable.hr, indicator.resId);
    }

    @Test
    public void theBenefitsPageShowsTheBackendsBenefits() throws Exception {
        StandInAccount.signIn("9100000039");
        Application app = RuntimeEnvironment.getApplication();
        VipActivityCreator.create().start(app);
        VipActivity page = PaySteps.open(VipActivity.class, shadowOf(app).getNextStartedActivity());
        PaySteps.await("benefits", () -> page.viewModel.commonConfLive.getValue() != null);
        // Three benefits come back from the backend config, one pager page each.
        assertEquals(3, page.viewModel.commonConfLive.getValue().size());
        // Each benefit is a page of the pager: the second, swiped to, shows its title.
        HViewPager pager = PaySteps.binding(page, VipActivityBinding.class).viewPager;
        // Passing false skips the smooth-scroll animation, so page 1 is current at once.
        pager.setCurrentItem(1, false);
        // The returned row is unused; the check rests on this lookup finding the title text under
        // the pager.
        MainScreenSteps.row(pager, "Free messages");
    }
}
