/*
 * Each test class starts its own backend, then runs one test. The test signs one account in and
 * registers a peer, connects the IM client, and has the peer send a text so the chat has content.
 * It then opens ChatActivity on the peer and taps the app bar's end button, the popup's Report row
 * and a reason in the dialog. Last, it checks the feedback row the backend stored and that the
 * chat finishes.
 */
package com.dradalio.app.ui.activity.main.im;

import static com.dradalio.app.ui.activity.main.MainScreenSteps.idle;
import static com.dradalio.app.ui.activity.main.im.ImSteps.peerSends;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui.media.ProfileMorePopup;

import backend.BackendServer;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import backend.StandInAccount;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;

/** Report a user: the chat's more menu, a reason picked, the report at the backend, the chat closed. */
@RunWith(RobolectricTestRunner.class)
public class ReportDialogTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // @BeforeClass runs this once, before the test, so the property holds the backend's value
        // before any activity is built or any request is made.
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void aReasonPickedFromTheMoreMenuReportsTheUserAndClosesTheChat() throws Exception {
        UserInfo me = StandInAccount.signIn("15551103");
        UserInfo peer = StandInAccount.register("15551104");
        // peerSends needs a connected IM client, and connectIm returns only after getCurrentUserId
        // is non-null, so this call must come first.
        ImSteps.connectIm();
        peerSends(peer.getUid(), me.getUid(), "hello");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                ChatActivityCreator.newIntent(RuntimeEnvironment.getApplication(), peer.getUid())).setup().get();
        idle(1);

        // The first child of the app bar's end area is taken as the more button; if another view
        // is put ahead of it there, this click goes elsewhere.
        activity.chatFragment.appBar().getEnd().getChildAt(0).performClick();
        // The latest popup the application shadow saw is cast to ProfileMorePopup, so this throws
        // if a different popup opened last.
        ProfileMorePopup menu = (ProfileMorePopup) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The menu's drawn Report row, tapped.
        View list = app.feature.post.PostTabTest.find(menu.getContentView(), androidx.recyclerview.widget.RecyclerView.class, view -> true);
        // The row is matched by the string resource's text rather than a literal, so it still
        // matches if that resource's wording changes.
        MainScreenSteps.row(list, activity.getString(com.dradalio.app.R.string.chat_menu_report)).performClick();
        idle(1);
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report.isShowing());
        click(report.getWindow().getDecorView(), "Harassment");
        // The report is sent asynchronously, so the table is polled until it is non-empty; if
        // await gives false, the assertion fails with the message "reported".
        assertTrue("reported", MainScreenSteps.await(() -> !BackendServer.store().table("feedback").isEmpty()));

        // Only the first stored entry is read, so this presumes the feedback table held no row
        // before this report.
        Map<String, Object> entry = BackendServer.store().table("feedback").values().iterator().next();
        assertEquals("report", entry.get("target"));
        assertEquals(peer.getUid(), entry.get("fuid"));
        assertEquals("Harassment", entry.get("reason"));
        assertEquals(me.getUid(), entry.get("from_uid"));
        assertTrue(activity.isFinishing());
    }

    /** Clicks the row that shows text (its nearest clickable view). */
    private static void click(View root, String text) {
        List<View> found = new ArrayList<>();
        // The cast is sound because found was created as an ArrayList. FIND_VIEWS_WITH_TEXT
        // matches any view whose text contains the given string.
        root.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        // This throws if no view shows the text.
        View row = found.get(0);
        // The walk climbs from the matching text view to the first clickable ancestor. It never
        // stops if no ancestor is clickable, because a parent that is not a View fails the cast.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }
}
