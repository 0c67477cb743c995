package com.dradalio.app.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.binding.CheckPhoneBinding;
import backend.AccountEndpoints;
import backend.BackendServer;
import com.dradalio.app.R;
import com.dradalio.app.net.config.NetService;

/**
 * The phone number screen, opened by the sign-in screen's phone button: a number the screen
 * accepts is checked with the backend and the code screen opens with it, which asks the backend
 * to send a code; a short number is refused on the spot.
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
        CheckPhoneActivity screen = Robolectric.buildActivity(CheckPhoneActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static CheckPhoneBinding binding(View view) {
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
        EditText input = findEditText(root);
        input.setText(number);
        shadowOf(Looper.getMainLooper()).idle();
        binding(root).nextButton.performClick();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void validNumberSendsCodeAndOpensCodeScreen() {
        CheckPhoneActivity screen = openFromLoginHome();
        enterNumberAndGoOn(screen, "2025550143");
        Intent[] started = new Intent[1];
        LoginHomeActivityTest.waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(InputVerificationCodeActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("1", started[0].getStringExtra("area_code"));
        assertEquals("2025550143", started[0].getStringExtra("phone"));

        Robolectric.buildActivity(InputVerificationCodeActivity.class, started[0]).setup();
        LoginHomeActivityTest.waitFor(() -> AccountEndpoints.lastCode("12025550143") != null);
        assertNotNull(AccountEndpoints.lastCode("12025550143"));
    }

    @Test
    public void shortNumberIsRefused() {
        CheckPhoneActivity screen = openFromLoginHome();
        enterNumberAndGoOn(screen, "5550143");
        LoginHomeActivityTest.waitFor(() -> false);
        assertEquals(screen.getString(R.string.mr), LoginHomeActivityTest.latestToastText());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(AccountEndpoints.lastCode("15550143"));
    }
}
