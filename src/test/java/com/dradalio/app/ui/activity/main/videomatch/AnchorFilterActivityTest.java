package com.dradalio.app.ui.activity.main.videomatch;

import static com.dradalio.app.ui.activity.main.videomatch.VideoMatchActivityTest.matchOf;
import static com.dradalio.app.ui.activity.main.videomatch.VideoMatchActivityTest.next;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import backend.HostPhone;
import backend.StandInAccount;
import backend.UserEndpoints;
import backend.VideoMatchEndpoints;
import com.dradalio.app.ui.activity.call.CallActivity;
import com.dradalio.app.ui.activity.call.CallSteps;
import com.dradalio.app.ui.activity.main.MainScreenSteps;

/**
 * The user's side: a match with a host who is online but not on the match page (the
 * vmatch_result push opens AnchorFilterActivity); a choice that is withdrawn or not made in time
 * closes it, an accepted one invites the host, whose accept starts the call.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorFilterActivityTest {
    /** The hosts a test put online, and the screens it opened. */
    private final List<String> online = new ArrayList<>();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    /** A test's phones leave the match with it: its screens close, its hosts go offline, the queue and the matches end. */
    @After
    public void leaveTheMatch() {
        for (ActivityController<?> screen : opened) {
            screen.destroy();
        }
        for (String uid : online) {
            UserEndpoints.user(uid).put("on_show", "0");
        }
        BackendServer.store().table(VideoMatchEndpoints.QUEUE).clear();
        BackendServer.store().table(VideoMatchEndpoints.MATCHES).clear();
    }

    /** A new host, online (waiting for calls). */
    private HostPhone onlineHost(String phone) throws Exception {
        HostPhone host = HostPhone.register(phone);
        host.onShow(true);
        online.add(host.uid());
        return host;
    }

    /** The signed-in user's choice screen the app starts. */
    private AnchorFilterActivity choice() throws Exception {
        ActivityController<AnchorFilterActivity> screen = next(AnchorFilterActivity.class);
        opened.add(screen);
        return screen.get();
    }

    @Test
    public void theUserChoosesTheHostWhoseAcceptStartsTheCallAndAWithdrawnChoiceCloses() throws Exception {
        HostPhone host = onlineHost("15552701");
        opened.add(VideoMatchActivityTest.openMatch("15552702", 200));
        AnchorFilterActivity withdrawn = choice();
        assertEquals(host.uid(), withdrawn.getData().getAnchorUid());

        // The host takes another call: the user's next tick withdraws the choice.
        JsonObject other = host.call(StandInAccount.register("15552703").getUid());
        assertTrue(MainScreenSteps.await(withdrawn::isFinishing));
        host.hangUp(other.get("sid").getAsString());

        // Free again: the next tick offers the host again; the user accepts and the host is invited.
        AnchorFilterActivity filter = choice();
        filter.acceptClick.clickListener.invoke(null);
        assertTrue(MainScreenSteps.await(() -> "invite".equals(matchOf(host.uid()).get("state"))));
        host.videoMatch("vmatch_invite_accept", (String) matchOf(host.uid()).get("mid"));
        Intent call = CallSteps.nextStarted();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertTrue(call.getExtras().toString().contains(host.uid()));
    }

    @Test
    public void aChoiceNotMadeInTimeIsSkipped() throws Exception {
        HostPhone host = onlineHost("15552721");
        opened.add(VideoMatchActivityTest.openMatch("15552722", 200));
        AnchorFilterActivity filter = choice();
        Map<String, Object> match = matchOf(host.uid());

        // The countdown runs out: the screen closes and the stand-in has the match skipped.
        CallSteps.idle(11_000);
        assertTrue(filter.isFinishing());
        assertEquals("closed", match.get("state"));
    }

}
