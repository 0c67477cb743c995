/*
 * Drives one new user through every sign-up screen in a single Robolectric test, then checks what
 * the backend row and the app session hold. Each screen is built from the Intent the previous one
 * recorded, as read by RegisterSteps.awaitNext, so the screens must be opened in this order. A
 * second account is registered first so that its invite code can be typed on the last screen.
 * pickPhoto answers the photo step's two activity requests by hand, because Robolectric only
 * records started activities, and returns the clipped file that the upload is compared against.
 */
package com.dradalio.app.ui.activity.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.binding.AddPhotoBinding2;
import app.binding.BirthdayBinding2;
import app.binding.CheckPhoneBinding;
import app.binding.GenderActivityBinding2;
import app.binding.ImageGridBinding;
import app.binding.InviteCodeActivityBinding;
import app.binding.NameActivityBinding;
import app.storage2.UserSession;
import backend.AccountEndpoints;
import backend.BackendServer;
import backend.InviteEndpoints;
import backend.StandInAccount;
import backend.UploadEndpoints;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.profile.ClipPhotoActivity;
import com.dradalio.app.ui.view.clip.ClipImageView;
import com.dradalio.app.ui.view.VerificationView;

/**
 * A new user's whole sign-up, from the launcher to the main screen: phone, SMS code, gender, name,
 * birthday, photo and another user's invite code, each screen opened with the Intent the one
 * before it started and answered through its own views; the backend is the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserSignUpTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the backend take any free port, and the address it returns is stored under
        // the property named by NetService.BACKEND_PROPERTY, before any screen is built.
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void newUserSignsUpFromTheLauncherToTheMainScreen() throws Exception {
        // This is a separate account already registered, and its uid must end up as the new user's
        // invite_uid.
        UserInfo inviter = StandInAccount.register("15550190");
        String inviteCode = InviteEndpoints.inviteCode(inviter.getUid());

        // Splash (no session, intro seen) -> sign-in home -> phone button.
        LoginHomeActivity home = LoginHomeActivityTest.openFromSplash();
        LoginHomeActivityTest.binding(home.getWindow().getDecorView()).forgetButton.performClick();
        CheckPhoneActivity phone = RegisterSteps.open(CheckPhoneActivity.class, RegisterSteps.awaitNext(home));
        CheckPhoneBinding phoneViews = RegisterSteps.binding(phone, CheckPhoneBinding.class);
        RegisterSteps.find(phoneViews.getRoot(), EditText.class).setText("2025550190");
        phoneViews.nextButton.performClick();

        // The code screen asks for an SMS; the user types the code the stand-in sent to the number.
        InputVerificationCodeActivity code =
                RegisterSteps.open(InputVerificationCodeActivity.class, RegisterSteps.awaitNext(phone));
        // The SMS arrives asynchronously, so the test waits up to 30 seconds for the backend to
        // record a code under the typed number with a leading 1.
        assertTrue(RegisterSteps.await(() -> AccountEndpoints.lastCode("12025550190") != null));
        String sms = AccountEndpoints.lastCode("12025550190");
        VerificationView fields = RegisterSteps.find(code.getWindow().getDecorView(), VerificationView.class);
        // Each digit goes into its own child field of the VerificationView, in order, and no
        // button is pressed after the last one.
        for (int i = 0; i < sms.length(); i++) {
            ((EditText) fields.getChildAt(i)).setText(sms.substring(i, i + 1));
        }

        GenderActivity gender = RegisterSteps.open(GenderActivity.class, RegisterSteps.awaitNext(code));
        // This is read once the code screen has moved on, and the backend row must carry the same
        // uid at the end.
        String uid = UserSession.instance.getUserId();
        GenderActivityBinding2 genderViews = RegisterSteps.binding(gender, GenderActivityBinding2.class);
        // RegisterFlowTest shows that the same two taps save sex female and orientation
        // heterosexuality, but only the sex is checked here.
        genderViews.sexualItemFourth.performClick();
        genderViews.sexualItemFirst.performClick();
        genderViews.getConfirmButton().performClick();

        NameActivity name = RegisterSteps.open(NameActivity.class, RegisterSteps.awaitNext(gender));
        NameActivityBinding nameViews = RegisterSteps.binding(name, NameActivityBinding.class);
        nameViews.etName.setText("Mira");
        nameViews.tvNext.performClick();

        // Birthday: the date dialog's year goes back two steps, then its confirm button.
        BirthdayActivity birthday = RegisterSteps.open(BirthdayActivity.class, RegisterSteps.awaitNext(name));
        BirthdayBinding2 birthdayViews = RegisterSteps.binding(birthday, BirthdayBinding2.class);
        // RegisterFlowTest expects this year to be the current year minus 20. Here only the
        // yyyy-MM-dd form is checked, and the exact string must later match both the row and the
        // session.
        String day = RegisterSteps.pickBirthdayTwoYearsBack(birthdayViews);
        assertTrue(day, day.matches("\\d{4}-\\d{2}-\\d{2}"));
        birthdayViews.mboundView2.performClick();

        AddPhotoActivity photo = RegisterSteps.open(AddPhotoActivity.class, RegisterSteps.awaitNext(birthday));
        File clipped = pickPhoto(photo);
        RegisterSteps.binding(photo, AddPhotoBinding2.class).submitButton.performClick();

        // pickPhoto emptied the photo screen's started-activity queue, so this Intent is the one
        // started by submit.
        InviteCodeActivity invite = RegisterSteps.open(InviteCodeActivity.class, RegisterSteps.awaitNext(photo));
        InviteCodeActivityBinding inviteViews = RegisterSteps.binding(invite, InviteCodeActivityBinding.class);
        inviteViews.inputField.setText(inviteCode);
        inviteViews.submitButton.performClick();
        Intent main = RegisterSteps.awaitNext(invite);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        Map<String, Object> stored = BackendServer.store().table("users").get("phone:12025550190");
        assertEquals(uid, stored.get("uid"));
        assertEquals("female", stored.get("sex"));
        assertEquals("Mira", stored.get("nickname"));
        assertEquals(day, stored.get("birthday"));
        // The clipped file must decode as an image, and the upload named by the row's avatar must
        // hold exactly its bytes.
        assertNotNull(ImageIO.read(clipped));
        assertArrayEquals(Files.readAllBytes(clipped.toPath()), UploadEndpoints.stored((String) stored.get("avatar")));
        assertEquals(inviter.getUid(), stored.get("invite_uid"));
        UserInfo session = UserSession.instance.getUserInfo();
        assertEquals(stored.get("token"), UserSession.instance.getToken());
        assertEquals("female", session.getSex());
        assertEquals("Mira", session.getNickname());
        assertEquals(day, session.getBirthday());
        assertEquals(stored.get("avatar"), session.getAvatar());
    }

    /**
     * Taps add and the dialog's photo entry, grants storage as the user does, answers the system
     * picker with a small PNG file, then saves on the app's own clip screen; returns its JPEG.
     */
    private static File pickPhoto(AddPhotoActivity activity) throws Exception {
        // Both permissions are granted before the add tap, so the screen finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.getUploadImageView().addView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's root carries an ImageGridBinding. Its right column is the photo entry,
        // which leads to the system picker request read next.
        AddPhotoActivityTest.binding(dialog.getWindow().getDecorView(), ImageGridBinding.class).rightColumn.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picked);
        // This delivers RESULT_OK with the file Uri, as the picker would. The screen then requests
        // its clip screen for a result.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();

        Intent clip = shadow.getNextStartedActivityForResult().intent;
        // The clip screen is built here from the recorded request Intent, because nothing else
        // launches it.
        ClipPhotoActivity clipScreen = Robolectric.buildActivity(ClipPhotoActivity.class, clip).setup().get();
        ClipImageView clipView = clipScreen.findViewById(R.id.fc);
        // The image loads asynchronously, so save is pressed only once the view holds a drawable.
        assertTrue("clip image not loaded", RegisterSteps.await(() -> clipView.getDrawable() != null));
        clipScreen.getAppBar().getEnd().getChildAt(0).performClick();
        assertTrue(clipScreen.isFinishing());
        Intent clipped = shadowOf(clipScreen).getResultIntent();
        // The clip screen's result code and Intent are returned to the photo screen under the same
        // request.
        shadow.receiveResult(clip, shadowOf(clipScreen).getResultCode(), clipped);
        shadowOf(Looper.getMainLooper()).idle();
        // The picker and clip starts also sit in the plain started-activity queue. Emptying it
        // keeps awaitNext, after submit, from returning one of them.
        while (shadow.getNextStartedActivity() != null) {
            // the picker and the clip screen, answered above
        }
        return new File(clipped.getStringExtra("clip_result"));
    }
}
