package com.dradalio.app.ui.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brilebex.paysdk.pay.model.HeaderListData;
import com.brilebex.paysdk.pay.model.PayNativeListData;
import com.brilebex.paysdk.pay.mvp.card.CardActivity;
import com.brilebex.paysdk.pay.mvp.card.option.CardOptionActivity;
import com.brilebex.paysdk.pay.mvp.main.PayNativeActivity;
import com.brilebex.paysdk.pay.mvp.netbanking.NetBankingActivity;
import com.brilebex.paysdk.pay.mvp.upi.UpiClientActivity;
import com.brilebex.paysdk.pay.mvp.wallets.WalletsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import androidx.recyclerview.widget.RecyclerView;

import app.netbanking.NetBankingPresenter;
import checkout.CheckoutChannel;

import backend.BackendServer;
import backend.PayEndpoints;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;

/**
 * An order whose merchant pays through the native cashier; its page lists the order's
 * options, a card option opens the card screens (a saved card is deleted at the pay host), net
 * banking lists the pay host's banks, and a card or bank payment goes to the checkout channel's
 * stand-in and stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayNativeActivityTest {

    @BeforeClass
    public static void standIns() throws Exception {
        PaySteps.startStandIns();
        PayEndpoints.merchant(BackendServer.store(), PayEndpoints.MID).put("ui_type", "native");
    }

    @Before
    public void startProcess() throws Exception {
        PaySteps.startProcess();
    }

    /** A tap on a row, a while after the last one (the pay screens drop a second tap within 500 ms). */
    private static void tapRow(RecyclerView list, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The next screen of type that activity started (earlier starts are passed over). */
    private static Intent next(android.app.Activity activity, Class<?> type) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    private static Map<String, Object> card(String id, String phone) {
        Map<String, Object> card = new java.util.LinkedHashMap<>();
        card.put("cardId", id);
        card.put("maskedCard", "XXXXXXXXXXXX" + id);
        card.put("name", "Card " + id);
        card.put("phone_number", phone);
        card.put("mid", PayEndpoints.MID);
        return card;
    }

    @Test
    public void theOptionsAreListedACardIsDeletedAndACardPaymentStaysUnpaid() throws Exception {
        UserInfo me = StandInAccount.signIn("9100000041");
        String phone = (String) UserEndpoints.user(me.getUid()).get("phone");
        BackendServer.store().table(PayEndpoints.CARDS).put("1111", card("1111", phone));
        BackendServer.store().table(PayEndpoints.CARDS).put("2222", card("2222", phone));

        ShadowActivity.IntentForResult started = PaySteps.pick(PaySteps.openPayPage(), 0);
        PayNativeActivity page = PaySteps.open(PayNativeActivity.class, started.intent);

        // The page lists the merchant's enabled options for the order, by priority.
        PaySteps.await("options", () -> page.pageFragment.adapter != null && !page.pageFragment.adapter.items.isEmpty());
        List<Integer> types = new ArrayList<>();
        for (PayNativeListData option : page.pageFragment.adapter.items) {
            types.add(option.viewType);
        }
        assertEquals(List.of(1, 9, 8, 6, 4), types);

        // The card option opens the card list: the two saved cards and "add a card".
        tapRow(page.pageFragment.container, 1);
        ShadowActivity.IntentForResult cardsStarted = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(10003, cardsStarted.requestCode);
        CardOptionActivity cards = PaySteps.open(CardOptionActivity.class, cardsStarted.intent);
        PaySteps.await("cards", () -> cards.bankList.getAdapter() != null && cards.bankList.getAdapter().getItemCount() == 4);

        // A saved card is deleted at the pay host; the list comes back without it.
        tapRow(cards.bankList, 1);
        Intent first = next(cards, CardActivity.class);
        CardActivity deleting = PaySteps.open(CardActivity.class, first);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        deleting.skipButton.performClick();
        PaySteps.await("delete", deleting::isFinishing);
        assertEquals(1, BackendServer.store().table(PayEndpoints.CARDS).size());
        shadowOf(cards).receiveResult(first, shadowOf(deleting).getResultCode(), null);
        PaySteps.await("cards after the delete", () -> cards.bankList.getAdapter().getItemCount() == 3);

        // Paying with the other saved card goes to the checkout channel, which closes without
        // paying: the card screen closes, the page shows the payment failed, the order stays unpaid.
        tapRow(cards.bankList, 1);
        CardActivity paying = PaySteps.open(CardActivity.class, next(cards, CardActivity.class));
        paying.cvvEdit.setText("123");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        paying.submitButton.performClick();
        assertUnpaid(page);
        assertTrue(paying.isFinishing());
        assertTrue(phone != null && !phone.isEmpty());
    }

    /** The page's status after the checkout channel closed unpaid; the pay host's order unpaid. */
    private static void assertUnpaid(PayNativeActivity page) {
        PaySteps.await("the unpaid answer", () -> page.statusFragment != null && page.statusFragment.getView() != null);
        assertEquals(page.getString(R.string.s5), ((TextView) page.statusFragment.getView().findViewById(R.id.z6)).getText().toString());
        assertEquals(10001, shadowOf(page).getResultCode());
        assertEquals(CheckoutChannel.NOT_PAID, shadowOf(page).getResultIntent().getStringExtra("errMsg"));
        assertEquals("unpaid", BackendServer.store().table(PayEndpoints.ORDERS).get(page.getOrderId()).get("state"));
    }

    @Test
    public void theOtherOptionsOpenTheirListsFromThePayHostAndABankPaymentStaysUnpaid() throws Exception {
        StandInAccount.signIn("9100000042");
        PayNativeActivity page = PaySteps.open(PayNativeActivity.class, PaySteps.pick(PaySteps.openPayPage(), 0).intent);
        PaySteps.await("options", () -> page.pageFragment.adapter != null && !page.pageFragment.adapter.items.isEmpty());
        Class<?>[] screens = {NetBankingActivity.class, WalletsActivity.class, UpiClientActivity.class};
        int[] requestCodes = {10001, 10002, 10004};
        Intent[] intents = new Intent[3];
        for (int row = 2; row <= 4; row++) {
            tapRow(page.pageFragment.container, row);
            ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
            intents[row - 2] = started.intent;
            assertEquals(screens[row - 2].getName(), started.intent.getComponent().getClassName());
            assertEquals(requestCodes[row - 2], started.requestCode);
        }
        // The wallets screen lists the pay host's wallets for the order.
        WalletsActivity walletsScreen = PaySteps.open(WalletsActivity.class, intents[1]);
        PaySteps.await("wallets", () -> walletsScreen.bankList.getAdapter() != null);
        assertEquals(BackendServer.store().table("pay_wallets").size(), walletsScreen.bankList.getAdapter().getItemCount());
        assertEquals(3, walletsScreen.bankList.getAdapter().getItemCount());
        // Each wallet row shows the wallet's name as the pay host sends it.
        walletsScreen.bankList.measure(0, 0);
        walletsScreen.bankList.layout(0, 0, 1080, 4000);
        TextView first = walletsScreen.bankList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.zn);
        assertEquals(BackendServer.store().table("pay_wallets").values().iterator().next().get("name"), first.getText().toString());

        // Net banking lists the pay host's banks, popular first; a picked bank's payment closes unpaid.
        NetBankingActivity banks = PaySteps.open(NetBankingActivity.class, intents[0]);
        PaySteps.await("banks", () -> banks.bankList.getAdapter() != null);
        List<Object> rows = new ArrayList<>();
        for (HeaderListData row : ((NetBankingPresenter) banks.mPresenter).displayList) {
            rows.add(row.getName());
        }
        List<Object> popular = new ArrayList<>(List.of(page.getString(R.string.rl)));
        List<Object> all = new ArrayList<>(List.of(page.getString(R.string.rk)));
        for (Map<String, Object> bank : BackendServer.store().table("pay_banks").values()) {
            if (Boolean.TRUE.equals(bank.get("popular"))) {
                popular.add(bank.get("name"));
            }
            all.add(bank.get("name"));
        }
        popular.addAll(all);
        assertEquals(popular, rows);
        assertEquals(3 + 2 + 2, rows.size());
        tapRow(banks.bankList, 6);
        assertUnpaid(page);
        assertTrue(banks.isFinishing());
    }
}
