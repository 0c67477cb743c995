package com.dradalio.app.ui.activity.main.me;

import static com.dradalio.app.ui.activity.main.me.MeSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.binding.InterestTagBinding;
import app.binding.MyProfileBinding;
import app.binding.StatsStripBinding;
import app.util.AppUtils;
import backend.BackendServer;
import backend.MeEndpoints;
import backend.StandInAccount;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.profile.ClipPhotoActivity;
import com.dradalio.app.widgets.upload.UploadImageView;
import core.UploadPaths;

/** My profile, as the me tab opens it with the user from the backend: edits saved there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyProfileActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    /** The editor with the user as the stand-in holds it (the me tab hands the user it loaded). */
    static MyProfileActivity open(UserInfo me) {
        // Serialising the stored map and parsing it back turns the backend's record into the
        // UserInfo the editor is started with.
        UserInfo user = new Gson().fromJson(new Gson().toJson(stored(me.getUid())), UserInfo.class);
        MyProfileActivityCreator.create(user).from("2").start(AppUtils.appContext);
        MyProfileActivity activity = start(MyProfileActivity.class);
        // Polling getCover until it is non-null means the cover from the stored avatar has been
        // set, so the editor is filled in.
        waitFor("the cover", () -> activity.getPhotoPanel().getCover());
        return activity;
    }

    /** A signed-in user named Ann, with a cover photo. */
    static UserInfo ann(String phone) throws Exception {
        UserInfo me = StandInAccount.signIn(phone);
        stored(me.getUid()).put("nickname", "Ann");
        stored(me.getUid()).put("avatar", BackendServer.baseUrl() + "api/app-api/user/photo_file?id=cover");
        return me;
    }

    /** Taps the slot's add, the sheet's photo entry, answers the picker and the clip screen. */
    private static File addPhoto(MyProfileActivity activity, UploadImageView slot) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        slot.addView.performClick();
        idleFor(0.2);
        // The sheet is the latest dialog; its photo entry is the secondText of the first
        // StatsStripBinding in it.
        bindings(ShadowDialog.getLatestDialog().getWindow().getDecorView(), StatsStripBinding.class).get(0).secondText.performClick();
        idleFor(0.2);
        ShadowActivity shadow = shadowOf(activity);
        // The picker is answered with an 8x8 PNG written to the app's files dir and returned as a
        // file Uri.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idleFor(0.2);
        // Taking the picker's result starts the clip screen, whose result is faked with a 6x6 JPEG
        // under UploadPaths.CACHE_DIR, passed by path in clip_result.
        Intent clip = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ClipPhotoActivity.class.getName(), clip.getComponent().getClassName());
        File clipped = new File(UploadPaths.CACHE_DIR, "clipped-me.jpg");
        // The cache dir may not exist yet in a fresh run, so it is made before the JPEG is
        // written.
        clipped.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(6, 6, BufferedImage.TYPE_INT_RGB), "jpg", clipped);
        shadow.receiveResult(clip, Activity.RESULT_OK, new Intent().putExtra("clip_result", clipped.getPath()));
        // Done once the slot has upload info and is no longer uploading; the clipped file is
        // returned so the caller can compare its bytes with what the backend stored.
        waitFor("the photo's upload", () -> slot.getUploadInfo() != null && !slot.getUploading());
        return clipped;
    }

    @Test
    public void nameIntroSizeAndAPhotoAreSavedAndShownAgain() throws Exception {
        UserInfo me = ann("15551431");
        MyProfileActivity activity = open(me);
        MyProfileBinding binding = binding(activity, MyProfileBinding.class);
        assertEquals("Ann", binding.birthdayInput.getText().toString());

        File photo = addPhoto(activity, activity.getPhotoPanel().photoView1);
        // As the seeded Ann and the saved fields show, birthdayInput edits the nickname,
        // emailInput the height and nicknameInput the weight.
        binding.birthdayInput.setText("Anna");
        binding.introInput.setText("Likes long walks");
        binding.emailInput.setText("170");
        binding.nicknameInput.setText("60");
        // mboundView17 is the save tap.
        binding.mboundView17.performClick();

        // Waits on the nickname, then reads the other saved fields from the same record.
        waitFor("the saved name", () -> "Anna".equals(stored(me.getUid()).get("nickname")));
        Map<String, Object> saved = stored(me.getUid());
        assertEquals("Likes long walks", saved.get("intro"));
        assertEquals("170", saved.get("height"));
        assertEquals("60", saved.get("weight"));
        List<?> album = (List<?>) saved.get("album");
        assertEquals(1, album.size());
        // The single album entry's show_url leads to the bytes of the clipped file, so the
        // uploaded photo is the one saved.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), MeEndpoints.photo((String) ((Map<?, ?>) album.get(0)).get("show_url")));
        waitFor("the editor to close", activity::isFinishing);

        // Reopening from the stored record checks that the saved photo and name come back.
        MyProfileActivity again = open(me);
        waitFor("the photo shown again", () -> again.getPhotoPanel().photoView1.getUploadInfo());
        assertEquals("Anna", binding(again, MyProfileBinding.class).birthdayInput.getText().toString());
    }

    @Test
    public void savingKeepsTheAlbumPhotosBeyondTheEightSlots() throws Exception {
        UserInfo me = ann("15551434");
        List<Map<String, Object>> album = new ArrayList<>();
        // Nine photos, one more than the eight slots, each with its own id and file URL.
        for (int i = 1; i <= 9; i++) {
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("photo_id", "p" + i);
            photo.put("show_url", BackendServer.baseUrl() + "api/app-api/user/photo_file?id=p" + i);
            album.add(photo);
        }
        stored(me.getUid()).put("album", album);
        MyProfileActivity activity = open(me);
        // Info in the eighth slot shows the album has been spread over the slots.
        waitFor("the album shown", () -> activity.getPhotoPanel().photoView8.getUploadInfo());

        binding(activity, MyProfileBinding.class).birthdayInput.setText("Anna");
        binding(activity, MyProfileBinding.class).mboundView17.performClick();
        waitFor("the editor to close", activity::isFinishing);
        // The ninth photo, held in no slot, still survives the save.
        assertEquals(9, ((List<?>) stored(me.getUid()).get("album")).size());
    }

    @Test
    public void anEditTheServerRefusesKeepsTheEditorAndTheOldProfile() throws Exception {
        UserInfo me = ann("15551432");
        MyProfileActivity activity = open(me);
        MyProfileBinding binding = binding(activity, MyProfileBinding.class);
        // Changing the stored token makes the backend refuse the token the editor holds.
        stored(me.getUid()).put("token", "ended-elsewhere");

        binding.birthdayInput.setText("Zed");
        binding.mboundView17.performClick();
        // There is no success to wait on, so a fixed three seconds lets the refusal arrive before
        // the checks.
        idleFor(3);

        assertEquals("Ann", stored(me.getUid()).get("nickname"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void interestsPickedOnTheInterestScreenAreSaved() throws Exception {
        UserInfo me = ann("15551433");
        MyProfileActivity activity = open(me);
        // nicknameView opens the interest screen.
        binding(activity, MyProfileBinding.class).nicknameView.performClick();
        // MeSteps.open is written in full because this class's own open(UserInfo) hides the
        // statically imported one.
        InterestActivity interests = MeSteps.open(InterestActivity.class, shadowOf(activity).getNextStartedActivity());
        View window = interests.getWindow().getDecorView();
        waitFor("the interests offered", () -> withText(window, "Music")).performClick();
        withText(window, "Travel").performClick();
        idleFor(0.2);
        // The title bar's end word ("Save") runs InterestClickAction.
        new InterestClickAction(interests).invoke(window);
        idleFor(0.5);
        assertTrue(interests.isFinishing());
        // Back in the editor, the picked interests show once the interest screen's result lands.
        waitFor("the interests shown", () -> withText(activity.getWindow().getDecorView(), "Travel"));
        // Its add mark, with its word, opens the interest screen again.
        InterestTagBinding mark = bindings(activity.getWindow().getDecorView(), InterestTagBinding.class).stream()
                .filter(tag -> tag.tagIcon.getVisibility() == View.VISIBLE).findFirst().get();
        // The only visible tagIcon is the add mark, described as Interests.
        assertEquals("Interests", mark.tagIcon.getContentDescription());
        mark.tagIcon.performClick();
        assertEquals(InterestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        binding(activity, MyProfileBinding.class).mboundView17.performClick();
        // Interests are saved as one comma-joined string, in the order they were picked.
        waitFor("the saved interests", () -> "Music,Travel".equals(stored(me.getUid()).get("interests")));
    }
}
