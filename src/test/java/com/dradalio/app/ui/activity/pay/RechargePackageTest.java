package com.dradalio.app.ui.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brilebex.paysdk.pay.mvp.simple.SimplePayActivity;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import account.me.MeFragment;
import account.me.RechargeClickHandler;
import app.binding.RechargePackageBinding;
import app.binding.RechargePackageBinding2;
import app.page.RechargePackageDialog;
import app.viewmodel2.GoodBallCountDown;
import backend.BackendServer;
import backend.PayEndpoints;
import com.dradalio.app.R;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.main.RechargePackageGetBounsActivity;
import com.dradalio.app.ui.activity.main.me.MeSteps;

/** The recharge package from the me tab's recharge entry, and its bonus page; unpaid, nothing to take; paid, a stage taken once. */
@RunWith(RobolectricTestRunner.class)
public class RechargePackageTest {

    @BeforeClass
    public static void standIns() throws Exception {
        PaySteps.startStandIns();
    }

    /**
     * Searches depth first through the manager's fragments and their child managers; it only goes
     * into fragments that are added, and returns null if no MeFragment is found.
     */
    private static MeFragment meTab(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof MeFragment) {
                return (MeFragment) fragment;
            }
            MeFragment inner = fragment.isAdded() ? meTab(fragment.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void thePackageIsOrderedUnpaidAndItsBonusPageHasNothingToTake() throws Exception {
        MainActivity main = MainScreenSteps.signedIn("9100000037");
        PaySteps.startProcess();
        MeFragment me = meTab(main.getSupportFragmentManager());
        assertNotNull("no me tab", me);
        // The package entry loads in the background; the main looper is idled until it arrives.
        PaySteps.await("package", () -> GoodBallCountDown.INSTANCE.getGoodBallEntry().getValue() != null);
        assertEquals("package_499", GoodBallCountDown.INSTANCE.getGoodBallEntry().getValue().getGroupGoodList().get(0).getSku());

        // The offer dialog: its recharge button orders the package through the pay SDK.
        View entry = new View(main);
        new RechargeClickHandler(me, true).invoke(entry);
        PaySteps.await("dialog", () -> me.getChildFragmentManager().findFragmentByTag("RechargePackageDialog") != null);
        RechargePackageDialog dialog = (RechargePackageDialog) me.getChildFragmentManager().findFragmentByTag("RechargePackageDialog");
        dialog.getRechargeClick().clickListener.invoke(entry);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Waits for request code 153, which marks the package's pay screen; other started
        // activities are passed over.
        PaySteps.await("pay screen", () -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null
                && started[0].requestCode == 153);
        SimplePayActivity simple = PaySteps.open(SimplePayActivity.class, started[0].intent);
        PaySteps.await("Play's answer", simple::isFinishing);
        assertEquals(10001, shadowOf(simple).getResultCode());
        // The order id comes from the dialog's own view model, not from the pay page's.
        String orderId = dialog.getViewModel().getFlow().getValue().getMOrderId();
        Map<String, Object> order = BackendServer.store().table(PayEndpoints.ORDERS).get(orderId);
        assertEquals("unpaid", order.get("state"));

        // The bonus page: no paid package, so no stage to take.
        new RechargeClickHandler(me, false).invoke(entry);
        RechargePackageGetBounsActivity bonus = PaySteps.open(RechargePackageGetBounsActivity.class,
                shadowOf(main).getNextStartedActivity());
        MainScreenSteps.idle(1);
        // No paid package means no stage can be received, and the profit list is null or empty.
        assertFalse(GoodBallCountDown.INSTANCE.getGoodBallEntry().getValue().booleanHasCanReceive());
        assertTrue(bonus.viewModel.getProfitAndTaken().getValue() == null
                || bonus.viewModel.getProfitAndTaken().getValue().isEmpty());

        // Once the backend holds the package as paid, its bonus page draws the stages, each with
        // its Claim: Day1's takes 100 coins, shown on the me tab, and the stage shows claimed.
        order.put("state", "paid");
        // Two bonus pages are opened from the same paid state. The first is kept unused so that
        // its Day1 claim can be tried after the second page has taken it.
        new RechargeClickHandler(me, false).invoke(entry);
        RechargePackageGetBounsActivity earlier = PaySteps.open(RechargePackageGetBounsActivity.class,
                shadowOf(main).getNextStartedActivity());
        new RechargeClickHandler(me, false).invoke(entry);
        RechargePackageGetBounsActivity paid = PaySteps.open(RechargePackageGetBounsActivity.class,
                shadowOf(main).getNextStartedActivity());
        Map<String, Object> user = MeSteps.stored((String) order.get("uid"));
        // A user with no coin field counts as 0. For example, if the user starts at 0, the claim
        // should leave "100".
        int coins = Integer.parseInt(String.valueOf(user.getOrDefault("coin", "0")));
        day1(paid).titleView.performClick();
        PaySteps.await("Day1 claimed", () -> paid.getString(R.string.fs).contentEquals(day1(paid).titleView.getText()));
        assertEquals(String.valueOf(coins + 100), user.get("coin"));
        MeSteps.waitFor("the coins on the me tab", () -> MeSteps.texts(me.getView()).contains("Coins: " + (coins + 100)));

        // A page opened before still offers Day1's Claim: the backend refuses it, no coins added.
        day1(earlier).titleView.performClick();
        PaySteps.await("the backend's answer", () -> ShadowToast.getLatestToast() != null
                && "stage already taken".equals(MainScreenSteps.toastText()));
        assertEquals(String.valueOf(coins + 100), user.get("coin"));
    }

    /** The drawn Day1 row of a bonus page. */
    private static RechargePackageBinding2 day1(RechargePackageGetBounsActivity page) {
        // Finds the page's binding by its tag, then the drawn row whose text is "Day1", then that
        // row's own binding.
        View list = PaySteps.binding(page, RechargePackageBinding.class).recyclerView;
        return MainScreenSteps.binding(MainScreenSteps.row(list, "Day1"), RechargePackageBinding2.class);
    }
}
