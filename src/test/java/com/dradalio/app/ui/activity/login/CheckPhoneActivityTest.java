/*
 * Reaches the phone-number screen the way a user does, through
 * LoginHomeActivityTest.openFromSplash and the sign-in screen's forgetButton. It also reuses that
 * class's waitFor and latestToastText. enterNumberAndGoOn types into the first EditText under the
 * binding's root and taps nextButton. The tests then poll until the code screen is started and
 * read its extras. Sent codes are looked up in AccountEndpoints by area code followed by number.
 */
package com.dradalio.app.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.binding.CheckPhoneBinding;
import backend.AccountEndpoints;
import backend.StandInAccount;
import backend.BackendServer;
import com.dradalio.app.R;
import com.dradalio.app.net.config.NetService;

/**
 * The phone number screen, opened by the sign-in screen's phone button: a number the screen
 * accepts is checked with the backend and the code screen opens with it (to register, or to log
 * in when the number has an account), which asks the backend to send a code; an empty or short
 * number is refused on the spot; a country picked in the popup gives the calling code.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckPhoneActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    private static CheckPhoneActivity openFromLoginHome() {
        LoginHomeActivity home = LoginHomeActivityTest.openFromSplash();
        LoginHomeActivityTest.binding(home.getWindow().getDecorView()).forgetButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The screen is built from the Intent the sign-in screen started, so its extras are the
        // ones the real tap produced.
        CheckPhoneActivity screen = Robolectric.buildActivity(CheckPhoneActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static CheckPhoneBinding binding(View view) {
        // The binding is kept as a tag under R.id.gr on its root view. The search goes depth first
        // and returns the first view carrying one, or null when no view under view does.
        if (view.getTag(R.id.gr) instanceof CheckPhoneBinding) {
            return (CheckPhoneBinding) view.getTag(R.id.gr);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckPhoneBinding found = binding(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void enterNumberAndGoOn(CheckPhoneActivity screen, String number) {
        View root = binding(screen.getWindow().getDecorView()).getRoot();
        // The first EditText in depth-first order is taken as the number field.
        EditText input = find(root, EditText.class);
        input.setText(number);
        // Idling lets the text-change work run before the tap, so the button's state matches the
        // new text.
        shadowOf(Looper.getMainLooper()).idle();
        binding(root).nextButton.performClick();
    }

    @Test
    public void validNumberSendsCodeAndOpensCodeScreen() {
        CheckPhoneActivity screen = openFromLoginHome();
        enterNumberAndGoOn(screen, "2025550143");
        // getNextStartedActivity removes the Intent it returns, so the lambda must keep it. A
        // captured local can't be reassigned, hence the one-element array.
        Intent[] started = new Intent[1];
        LoginHomeActivityTest.waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(InputVerificationCodeActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("register", started[0].getStringExtra("type"));
        // With no country picked the area code is "1". The backend's key is area code plus number:
        // "1" + "2025550143" = "12025550143".
        assertEquals("1", started[0].getStringExtra("area_code"));
        assertEquals("2025550143", started[0].getStringExtra("phone"));

        // The code is only asked for once the code screen is created, so the test builds that
        // screen from the started Intent and then waits for AccountEndpoints to hold a code.
        Robolectric.buildActivity(InputVerificationCodeActivity.class, started[0]).setup();
        LoginHomeActivityTest.waitFor(() -> AccountEndpoints.lastCode("12025550143") != null);
        assertNotNull(AccountEndpoints.lastCode("12025550143"));
    }

    @Test
    public void numberWithAccountGoesToLogin() throws Exception {
        CheckPhoneActivity screen = openFromLoginHome();
        // The account is registered after the screen opens but before the number is sent, so the
        // check finds it and the type extra becomes "login".
        StandInAccount.register("12025550188");
        enterNumberAndGoOn(screen, "2025550188");
        Intent[] started = new Intent[1];
        LoginHomeActivityTest.waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(InputVerificationCodeActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("login", started[0].getStringExtra("type"));
    }

    @Test
    public void emptyOrShortNumberIsRefused() {
        CheckPhoneActivity screen = openFromLoginHome();
        CheckPhoneBinding binding = binding(screen.getWindow().getDecorView());
        // Empty: the button is disabled, and the screen's own length check refuses it too.
        assertFalse(binding.nextButton.isEnabled());
        binding.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A refusal shows as a toast with the R.string.mr text. ShadowToast.reset clears it so the
        // next check can't pass on the old toast.
        assertEquals(screen.getString(R.string.mr), LoginHomeActivityTest.latestToastText());
        ShadowToast.reset();

        // Seven digits are refused the same way: the same toast, no screen started, and no code
        // under "1" (the empty number) or "15550143".
        enterNumberAndGoOn(screen, "5550143");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.mr), LoginHomeActivityTest.latestToastText());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(AccountEndpoints.lastCode("1"));
        assertNull(AccountEndpoints.lastCode("15550143"));
    }

    @Test
    public void countryPickedInPopupIsUsed() {
        CheckPhoneActivity screen = openFromLoginHome();
        binding(screen.getWindow().getDecorView()).phoneText.performClick();
        // The popup is made by the click on phoneText and is read through getPickerPopup once it
        // exists.
        LoginHomeActivityTest.waitFor(() -> screen.getPickerPopup() != null);
        PopupWindow popup = screen.getPickerPopup();
        assertTrue(popup.isShowing());
        RecyclerView list = find(popup.getContentView(), RecyclerView.class);
        // RecyclerView creates rows only during layout, so the list is measured and laid out by
        // hand at 1080 × 4000 pixels. The scan below needs the Germany row among the rows this
        // height produces.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View germany = null;
        for (int i = 0; i < list.getChildCount() && germany == null; i++) {
            TextView name = find(list.getChildAt(i), TextView.class);
            // A row is the parent of its first TextView, which holds the country name. germany
            // stays null if no laid-out row matches, and the click below then throws.
            if ("Germany".contentEquals(name.getText())) germany = (View) name.getParent();
        }
        germany.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());

        enterNumberAndGoOn(screen, "15112345678");
        Intent[] started = new Intent[1];
        LoginHomeActivityTest.waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // Germany's calling code, 49, replaces the default 1, while the number is sent as typed.
        assertEquals("49", started[0].getStringExtra("area_code"));
        assertEquals("15112345678", started[0].getStringExtra("phone"));
    }

    /**
     * Depth-first search that returns the first view that is an instance of type, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
