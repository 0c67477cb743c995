/*
 * Checks the gender, name and birthday screens for a user made by a code sign-in, and after each
 * save asserts what the backend row and UserSession.instance hold. The first test walks the three
 * screens in order, starting from the gender screen's creator and ending at the photo Intent. The
 * second starts the orientation screen alone and expects it to lead to the photo screen as well.
 * Each test signs up its own phone number, so each gets its own backend row.
 */
package com.dradalio.app.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.Calendar;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.BirthdayBinding2;
import app.binding.GenderActivityBinding2;
import app.binding.NameActivityBinding;
import app.binding.SexualBinding;
import app.storage2.UserSession;
import backend.BackendServer;
import backend.UserEndpoints;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.widgets.ViewPagerScrollIndicator;

/**
 * Registration after a code sign-in: gender, name and birthday, each saved through the user API
 * to the backend stand-in and kept in the app's session, ending at the photo page.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {

    /**
     * Starts the backend on a free port and points the app at it before any screen is built.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void newUserSavesGenderNameAndBirthdayThenReachesAddPhoto() {
        Application app = RuntimeEnvironment.getApplication();
        String uid = RegisterSteps.signUp("5550101");

        // The creator starts from the application context, so its Intent is read from the
        // application's queue rather than from an activity's.
        GenderActivityCreator.create().start(app);
        GenderActivity gender = RegisterSteps.open(GenderActivity.class, shadowOf(app).getNextStartedActivity());
        GenderActivityBinding2 genderViews = RegisterSteps.binding(gender, GenderActivityBinding2.class);
        // The app bar's step indicator shows the five sign-up steps.
        assertEquals(5, RegisterSteps.find(gender.getWindow().getDecorView(), ViewPagerScrollIndicator.class).pageCount);
        genderViews.sexualItemFourth.performClick();
        genderViews.sexualItemFirst.performClick();
        genderViews.getConfirmButton().performClick();
        Intent toName = RegisterSteps.awaitNext(gender);
        // The map is read once and checked again after the name and birthday saves without another
        // read, so those asserts expect it to show the later saves.
        Map<String, Object> stored = UserEndpoints.user(uid);
        assertEquals("female", stored.get("sex"));
        assertEquals("heterosexuality", stored.get("sexual_orientation"));
        assertEquals("female", UserSession.instance.getUserInfo().getSex());
        assertEquals("heterosexuality", UserSession.instance.getUserInfo().getSexualOrientation());
        // The session's user type must also read anchor after this save.
        assertEquals("anchor", UserSession.instance.getUserInfo().getUType());

        NameActivity name = RegisterSteps.open(NameActivity.class, toName);
        NameActivityBinding nameViews = RegisterSteps.binding(name, NameActivityBinding.class);
        // Index 1 is the second of the five steps counted on the gender screen.
        assertEquals(1, RegisterSteps.find(name.getWindow().getDecorView(), ViewPagerScrollIndicator.class).currentIndex);
        nameViews.etName.setText("Mira");
        nameViews.tvNext.performClick();
        Intent toBirthday = RegisterSteps.awaitNext(name);
        assertEquals("Mira", stored.get("nickname"));
        assertEquals("Mira", UserSession.instance.getUserInfo().getNickname());

        BirthdayActivity birthday = RegisterSteps.open(BirthdayActivity.class, toBirthday);
        BirthdayBinding2 birthdayViews = RegisterSteps.binding(birthday, BirthdayBinding2.class);
        String day = RegisterSteps.pickBirthdayTwoYearsBack(birthdayViews);
        // After the two steps back, the year must be the current year minus 20.
        assertTrue(day, day.startsWith((Calendar.getInstance().get(Calendar.YEAR) - 20) + "-"));
        birthdayViews.mboundView2.performClick();
        Intent toPhoto = RegisterSteps.awaitNext(birthday);
        // The flow ends here, and the photo screen is only named, not built.
        assertEquals(AddPhotoActivity.class.getName(), toPhoto.getComponent().getClassName());
        assertEquals(day, stored.get("birthday"));
        assertEquals(day, UserSession.instance.getUserInfo().getBirthday());
    }

    /** The orientation screen (no other screen starts it; its own creator does). */
    @Test
    public void orientationScreenSavesTheChosenOrientationThenReachesAddPhoto() {
        Application app = RuntimeEnvironment.getApplication();
        String uid = RegisterSteps.signUp("5550102");
        SexualActivityCreator.create().start(app);
        SexualActivity sexual = RegisterSteps.open(SexualActivity.class, shadowOf(app).getNextStartedActivity());
        SexualBinding views = RegisterSteps.binding(sexual, SexualBinding.class);
        // The third option must be saved as bisexual, both on the backend and in the session.
        views.thirdLayout.performClick();
        views.submitButton.performClick();
        Intent toPhoto = RegisterSteps.awaitNext(sexual);
        assertEquals(AddPhotoActivity.class.getName(), toPhoto.getComponent().getClassName());
        assertEquals("bisexual", UserEndpoints.user(uid).get("sexual_orientation"));
        assertEquals("bisexual", UserSession.instance.getUserInfo().getSexualOrientation());
    }
}
