package com.dradalio.app.ui.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.brilebex.paysdk.pay.mvp.kyc.KYCActivity;
import com.brilebex.paysdk.pay.mvp.main.PayNativeActivity;
import com.brilebex.paysdk.pay.mvp.simple.SimplePayActivity;
import com.brilebex.paysdk.pay.mvp.web.WebPayActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.PayEndpoints;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;

/** The pay SDK's rules: the cashier a uiType opens, an order the pay host refuses, a merchant that asks for KYC. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {
    /**
     * The account signed in before each test; two tests check at their end that its coin balance
     * is still 7, which shows that nothing was credited.
     */
    private UserInfo me;

    @BeforeClass
    public static void standIns() throws Exception {
        PaySteps.startStandIns();
    }

    @Before
    public void signIn() throws Exception {
        PaySteps.startProcess();
        // The number's suffix grows with the users table, so each test signs in a fresh account.
        // For example, with no users stored the suffix is "10".
        me = StandInAccount.signIn("91000000" + (10 + BackendServer.store().table("users").size()));
        // A known balance, so a balance still at "7" after an unpaid or refused order shows no
        // coins were added.
        UserEndpoints.user(me.getUid()).put("coin", "7");
    }

    /**
     * Writes straight into the shared merchant row, so the value stays in place for every later
     * test until it is set again.
     */
    private static void uiType(String type) {
        PayEndpoints.merchant(BackendServer.store(), PayEndpoints.MID).put("ui_type", type);
    }

    @Test
    public void theMerchantsUiTypePicksTheCashier() {
        uiType("native");
        ShadowActivity.IntentForResult started = PaySteps.pick(PaySteps.openPayPage(), 0);
        assertEquals(PayNativeActivity.class.getName(), started.intent.getComponent().getClassName());
        uiType("web");
        started = PaySteps.pick(PaySteps.openPayPage(), 0);
        assertEquals(WebPayActivity.class.getName(), started.intent.getComponent().getClassName());
        // Puts the merchant back on the simple cashier, which the other tests in this class expect
        // when they open SimplePayActivity.
        uiType("simple");
    }

    @Test
    public void anOrderThePayHostRefusesShowsItsAnswerAndStaysUnpaid() {
        PayActivity pay = PaySteps.openPayPage();
        ShadowActivity.IntentForResult started = PaySteps.pick(pay, 0);
        String orderId = pay.viewModel.getOrderResultLive().getValue().getMOrderId();
        Map<String, Object> order = BackendServer.store().table(PayEndpoints.ORDERS).get(orderId);
        // The order is closed at the host after it is made but before the SDK screen opens, so the
        // SDK's request for it is refused.
        order.put("state", "closed");

        SimplePayActivity simple = PaySteps.open(SimplePayActivity.class, started.intent);
        PaySteps.await("the host's answer", () -> ShadowToast.getLatestToast() != null
                && "the order is closed".equals(ShadowToast.getTextOfLatestToast()));
        // Code 8 (the host's refusal) keeps the screen with its message; no Play purchase starts.
        assertFalse(simple.isFinishing());
        // order_id on the order stays null, so Play was never reached; in the unpaid Play flow it
        // is filled in.
        assertNull(order.get("order_id"));
        assertEquals("7", UserEndpoints.user(me.getUid()).get("coin"));
    }

    @Test
    public void aMerchantThatAsksForKycGetsItFromTheKycPageBeforeThePayScreen() {
        Map<String, Object> merchant = PayEndpoints.merchant(BackendServer.store(), PayEndpoints.MID);
        // Turns KYC on for the merchant; the finally block turns it off, so the other tests still
        // go straight to the pay screen.
        merchant.put("ext_obj", Map.of("kyc", 1));
        try {
            PayActivity pay = PaySteps.openPayPage();
            PaySteps.tapGood(pay, 0);
            // A one-slot array, so the lambda below can keep the Intent it polls for.
            Intent[] kyc = {null};
            PaySteps.await("the KYC page", () -> (kyc[0] = shadowOf(pay).getNextStartedActivity()) != null);
            KYCActivity page = PaySteps.open(KYCActivity.class, kyc[0]);
            EditText name = page.nameLayout.getEditText();
            EditText email = page.idNumberLayout.getEditText();
            name.setText("Asha Rao");
            // Focus moves to the e-mail field first, so that moving it back to the name field
            // later counts as leaving the e-mail field.
            email.requestFocus();
            email.setText("asha.example");
            // No e-mail address: submit stays off, and leaving the field shows the error.
            assertFalse(page.submitButton.isEnabled());
            name.requestFocus();
            // The field's error only shows once focus has left the field.
            assertEquals(page.getString(R.string.kn), String.valueOf(page.idNumberLayout.getError()));
            email.setText("asha@mail.example");
            page.submitButton.performClick();
            assertTrue(page.isFinishing());

            // The submit opens the pay screen with the loaded config; the pay host's order takes the KYC.
            ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
            // The same request code the pay page uses for its pay screen when no KYC is needed.
            assertEquals(152, started.requestCode);
            SimplePayActivity simple = PaySteps.open(SimplePayActivity.class, started.intent);
            Map<String, Object> order = BackendServer.store().table(PayEndpoints.ORDERS)
                    .get(pay.viewModel.getOrderResultLive().getValue().getMOrderId());
            PaySteps.await("Play's answer", simple::isFinishing);
            // The name and e-mail typed on the KYC page are now stored on the host's order.
            assertEquals("Asha Rao", order.get("user_name"));
            assertEquals("asha@mail.example", order.get("email"));
            assertEquals("unpaid", order.get("state"));
            assertEquals("7", UserEndpoints.user(me.getUid()).get("coin"));
        } finally {
            merchant.put("ext_obj", Map.of("kyc", 0));
        }
    }
}
