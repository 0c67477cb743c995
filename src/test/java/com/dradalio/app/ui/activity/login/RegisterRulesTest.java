/*
 * Three tests each sign up their own number and open one registration screen through its creator,
 * to check a rule the screen keeps. The name screen's next button follows the text, and the
 * birthday picker cannot land after eighteen years ago. A save the server rejects leaves the
 * screen open. For the rejected case the same number signs in again elsewhere before the save. The
 * test then expects the toast's text, no next screen, and empty sex values on both sides.
 */
package com.dradalio.app.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.binding.BirthdayBinding2;
import app.binding.GenderActivityBinding2;
import app.binding.NameActivityBinding;
import app.storage2.UserSession;
import backend.BackendServer;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.net.config.NetService;
import com.evroren.app.date_select.timepicker.DateTimePicker;

/** The rules the registration screens keep: a name, a birthday of age, a session the server knows. */
@RunWith(RobolectricTestRunner.class)
public class RegisterRulesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void nameStepOffersNextOnlyForANameThatIsNotBlank() {
        Application app = RuntimeEnvironment.getApplication();
        RegisterSteps.signUp("5550201");
        NameActivityCreator.create().start(app);
        NameActivity name = RegisterSteps.open(NameActivity.class, shadowOf(app).getNextStartedActivity());
        NameActivityBinding views = RegisterSteps.binding(name, NameActivityBinding.class);
        assertFalse(views.tvNext.isEnabled());

        views.etName.setText("   ");
        // Idling lets any update posted by the text change run before the button is checked. Three
        // spaces still count as blank.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(views.tvNext.isEnabled());

        views.etName.setText("Ana");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(views.tvNext.isEnabled());
        // The counter shows the name's length against a limit of 20, which is 3 for Ana.
        assertEquals("(3/20)", views.tvError.getText().toString());
    }

    @Test
    public void birthdayStepNeedsADateAndItsPickerStopsAtEighteenYearsAgo() {
        Application app = RuntimeEnvironment.getApplication();
        RegisterSteps.signUp("5550202");
        BirthdayActivityCreator.create().start(app);
        BirthdayActivity birthday = RegisterSteps.open(BirthdayActivity.class, shadowOf(app).getNextStartedActivity());
        BirthdayBinding2 views = RegisterSteps.binding(birthday, BirthdayBinding2.class);
        assertFalse(views.mboundView2.isEnabled());

        views.mNickname.performClick();
        DateTimePicker picker = RegisterSteps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DateTimePicker.class);
        // Each column steps forward once, and the assertion below still requires the result not to
        // pass eighteen years ago.
        picker.yearPicker.incrementButton.performClick();
        picker.monthPicker.incrementButton.performClick();
        picker.dayPicker.incrementButton.performClick();
        ViewGroup column = (ViewGroup) picker.getParent();
        // The last child of the picker's parent is the dialog's confirm view, the same one
        // RegisterSteps presses.
        column.getChildAt(column.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -18);
        // This is eighteen years before today in the same yyyy-MM-dd form. With zero-padded fields
        // and four-digit years, comparing the strings orders them as dates.
        String latest = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(adult.getTime());
        String chosen = views.mNickname.getText().toString();
        assertTrue(chosen + " is after " + latest, chosen.matches("\\d{4}-\\d{2}-\\d{2}") && chosen.compareTo(latest) <= 0);
        assertTrue(views.mboundView2.isEnabled());
    }

    @Test
    public void aSaveTheServerRefusesKeepsTheScreenAndShowsWhy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String uid = RegisterSteps.signUp("5550203");
        // Signing the same phone in again makes the server refuse the session the app holds, as
        // the toast text below shows.
        StandInAccount.signInElsewhere("5550203");
        GenderActivityCreator.create().start(app);
        GenderActivity gender = RegisterSteps.open(GenderActivity.class, shadowOf(app).getNextStartedActivity());
        GenderActivityBinding2 views = RegisterSteps.binding(gender, GenderActivityBinding2.class);
        views.sexualItemFourth.performClick();
        views.getConfirmButton().performClick();

        assertTrue(RegisterSteps.await(() -> ShadowToast.getLatestToast() != null));
        // toastText runs the toast's binding before reading its text.
        assertEquals("not signed in", RegisterSteps.toastText(ShadowToast.getLatestToast()));
        // No screen is started and the gender screen does not finish after the failed save.
        assertNull(shadowOf(gender).getNextStartedActivity());
        assertFalse(gender.isFinishing());
        // Neither the backend row nor the session took the chosen sex, and both keep an empty
        // string.
        assertEquals("", UserEndpoints.user(uid).get("sex"));
        assertEquals("", UserSession.instance.getUserInfo().getSex());
    }
}
