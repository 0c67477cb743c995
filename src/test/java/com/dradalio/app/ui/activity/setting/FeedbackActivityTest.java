/*
 * Tests the feedback screen: text with an uploaded image, an image that cannot be read, blank text
 * refused, a report carrying the reported user and reason, and the pay page's entry into feedback.
 * open and pick drive the screen through its creator and image panel, and sentBy reads the
 * backend's feedback table for the first row from a user. The statically imported MeSteps helpers
 * start, binding, bindings, waitFor and idleFor build activities, find bindings and poll.
 */
package com.dradalio.app.ui.activity.setting;

import static com.dradalio.app.ui.activity.main.me.MeSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.binding.FeedbackActivityBinding2;
import app.binding.StatsStripBinding;
import app.util.AppUtils;
import app.binding.PayActivityBinding;
import backend.BackendServer;
import backend.StandInAccount;
import backend.UploadEndpoints;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.main.me.MeSteps;
import com.dradalio.app.ui.activity.pay.PayActivity;
import com.dradalio.app.ui.activity.pay.PaySteps;
import com.dradalio.app.widgets.upload.FbUploadImagePanel;
import com.dradalio.app.widgets.upload.UploadImageView;

/** Feedback, as the settings list starts it: text and an image sent to the backend. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    private static FeedbackActivity open(String from) {
        FeedbackActivityCreator.create(from).start(AppUtils.appContext);
        // The creator only starts an intent; MeSteps.start builds the activity it started.
        return start(FeedbackActivity.class);
    }

    /** Taps the image panel's add tile, the sheet's photo entry, and answers the picker with a picture. */
    private static String addImage(FeedbackActivity activity) throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "screen.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picked);
        UploadImageView tile = pick(activity, picked);
        // waitFor polls until the lambda gives non-null: the show URL only once upload info exists
        // and the tile is no longer uploading.
        return waitFor("the uploaded image", () -> tile.getUploadInfo() != null && !tile.getUploading() ? tile.getUploadInfo().getShowUrl() : null);
    }

    /** Taps the image panel's add tile and the sheet's photo entry, answers the picker with file, and returns the tile. */
    private static UploadImageView pick(FeedbackActivity activity, File file) {
        // Unlike the post picker, this flow gets the storage read and write permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FbUploadImagePanel panel = activity.findViewById(R.id.kr);
        // The add tile is the panel's last child.
        UploadImageView tile = (UploadImageView) panel.getChildAt(panel.getChildCount() - 1);
        tile.addView.performClick();
        idleFor(0.2);
        // The tap opens a dialog; its first StatsStripBinding's secondText is the photo entry that
        // starts the picker.
        bindings(ShadowDialog.getLatestDialog().getWindow().getDecorView(), StatsStripBinding.class).get(0).secondText.performClick();
        idleFor(0.2);
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return tile;
    }

    @Test
    public void anImageThatCannotBeCopiedEndsItsUploadAsFailed() throws Exception {
        StandInAccount.signIn("15551495");
        FeedbackActivity activity = open("setting");
        // Never written, so the tile is given a file that does not exist.
        File gone = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.png"); // no longer there
        UploadImageView tile = pick(activity, gone);
        idleFor(1);

        // After one second the tile is neither uploading nor holding upload info, so the upload
        // ended as failed.
        assertFalse(tile.getUploading());
        assertNull(tile.getUploadInfo());
    }

    /** What the stand-in received from user, or null. */
    private static Map<String, Object> sentBy(UserInfo user) {
        return BackendServer.store().table("feedback").values().stream()
                .filter(entry -> user.getUid().equals(entry.get("from_uid"))).findFirst().orElse(null);
    }

    @Test
    public void sendsTheTextAndTheUploadedImage() throws Exception {
        UserInfo me = StandInAccount.signIn("15551491");
        FeedbackActivity activity = open("setting");
        String image = addImage(activity);
        // The image URL is held by the backend's upload store.
        assertNotNull(UploadEndpoints.stored(image));

        FeedbackActivityBinding2 binding = binding(activity, FeedbackActivityBinding2.class);
        binding.contactEdit.setText("Calls drop after a minute");
        // footerText acts as the send button.
        binding.footerText.performClick();

        Map<String, Object> sent = waitFor("the feedback", () -> sentBy(me));
        assertEquals(me.getUid(), sent.get("from_uid"));
        // msg_b64 holds the plain text as entered in the backend's feedback row.
        assertEquals("Calls drop after a minute", sent.get("msg_b64"));
        assertEquals("feedback", sent.get("target"));
        // attachment_b64 holds a JSON string whose imgs array starts with the uploaded image's
        // URL.
        assertEquals(image, JsonParser.parseString((String) sent.get("attachment_b64")).getAsJsonObject().getAsJsonArray("imgs").get(0).getAsString());
        // The screen closes only after a successful send.
        waitFor("the screen to close", activity::isFinishing);
    }

    @Test
    public void blankTextSendsNothingAndAReportNamesTheUser() throws Exception {
        UserInfo other = StandInAccount.register("15551493");
        UserInfo me = StandInAccount.signIn("15551492");
        // Started as a report: from "profile", with the reported uid and reason chained onto the
        // creator.
        FeedbackActivityCreator.create("profile").reportUid(other.getUid()).reason("spam").start(AppUtils.appContext);
        FeedbackActivity activity = start(FeedbackActivity.class);
        FeedbackActivityBinding2 binding = binding(activity, FeedbackActivityBinding2.class);

        // The first send has no text entered, so no row appears and the screen stays open.
        binding.footerText.performClick();
        idleFor(1);
        assertNull(sentBy(me));
        assertFalse(activity.isFinishing());

        binding.contactEdit.setText("Sends ads");
        binding.footerText.performClick();
        Map<String, Object> sent = waitFor("the report", () -> sentBy(me));
        assertEquals("report", sent.get("target"));
        // fuid carries the reported user's uid, and target switches to report.
        assertEquals(other.getUid(), sent.get("fuid"));
        assertEquals("spam", sent.get("reason"));
    }

    @Test
    public void thePayPagesFeedbackEntryOpensFeedback() throws Exception {
        // Class setup starts only the backend, so the pay services and process steps are started
        // here.
        PaySteps.startStandIns();
        PaySteps.startProcess();
        StandInAccount.signIn("15551494");
        PayActivity pay = PaySteps.openPayPage();

        binding(pay, PayActivityBinding.class).methodLayout.performClick();
        FeedbackActivity feedback = MeSteps.open(FeedbackActivity.class, shadowOf(pay).getNextStartedActivity());
        // The pay page starts feedback with from set to recharge_feedback.
        assertEquals("recharge_feedback", feedback.getFrom());
    }
}
