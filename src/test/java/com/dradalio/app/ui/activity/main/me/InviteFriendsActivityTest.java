package com.dradalio.app.ui.activity.main.me;

import static com.dradalio.app.ui.activity.main.me.MeSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.binding.InviteFriendsBinding2;
import app.binding.PointsDetailItemBinding;
import app.util.AppUtils;
import backend.BackendServer;
import backend.InviteEndpoints;
import backend.StandInAccount;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager2;

/** Invite friends (the invite code, copied) and the points details of the friends invited. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The address the backend start returns is handed to the app through this system property.
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void showsAndCopiesTheInviteCodeAndListsTheInvitedFriendsPoints() throws Exception {
        // The friend is only registered; signing in as me afterwards leaves me as the user the
        // screen shows.
        UserInfo friend = StandInAccount.register("15551472");
        UserInfo me = StandInAccount.signIn("15551471");
        String code = InviteEndpoints.inviteCode(me.getUid());
        // Linking the friend to me by invite_uid is what puts the friend, with nickname Bo and 30
        // points, into my invited-friends list.
        stored(friend.getUid()).put("invite_uid", me.getUid());
        stored(friend.getUid()).put("nickname", "Bo");
        stored(friend.getUid()).put("point", "30");

        InviteFriendsActivityCreator.create().start(AppUtils.appContext);
        InviteFriendsActivity invite = start(InviteFriendsActivity.class);
        InviteFriendsBinding2 binding = binding(invite, InviteFriendsBinding2.class);
        // Waits for the exact code the backend issued, so a blank or other text doesn't pass.
        waitFor("the invite code", () -> code.equals(binding.inviteCodeView.getText().toString()));

        // countView copies the code; the half-second idle lets the click's work run before the
        // clipboard is read.
        binding.countView.performClick();
        idleFor(0.5);
        ClipboardManager clipboard = (ClipboardManager) AppUtils.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        binding.recordView.performClick();
        // The points screen is started by the invite activity, so its Intent comes from that
        // activity's shadow.
        PointsDetailsActivity points = open(PointsDetailsActivity.class, waitFor("the points screen", () -> shadowOf(invite).getNextStartedActivity()));
        assertTrue(texts(points.getWindow().getDecorView()).contains("Friends"));
        ((HViewPager2) points.findViewById(R.id.viewPager2)).xViewPager2.setCurrentItem(1, false);
        // The invited friends sit on the pager's second page, selected without animation; rows are
        // found by their data bindings and matched on the nickname Bo.
        PointsDetailItemBinding row = waitFor("the invited friend", () -> bindings(points.getWindow().getDecorView(), PointsDetailItemBinding.class)
                .stream().filter(item -> item.nicknameText.getText().toString().equals("Bo")).findFirst().orElse(null));
        // The friend's stored point of 30 is shown with a plus sign.
        assertEquals("+30", row.pointsText.getText().toString());
    }

    @Test
    public void showsTodaysPointsTotalPointsAndThePointsRule() throws Exception {
        UserInfo me = StandInAccount.signIn("15551473");
        stored(me.getUid()).put("point_today", "20");
        stored(me.getUid()).put("point", "120");

        InviteFriendsActivityCreator.create().start(AppUtils.appContext);
        InviteFriendsActivity invite = start(InviteFriendsActivity.class);
        InviteFriendsBinding2 binding = binding(invite, InviteFriendsBinding2.class);
        // Any non-empty code shows the page has loaded before its texts are checked.
        waitFor("the invite code", () -> binding.inviteCodeView.getText().length() > 0);

        View page = invite.getWindow().getDecorView();
        // withText needs an exact full-text match, here of the stored point_today and point
        // values.
        assertNotNull("today's points", withText(page, "20"));
        assertNotNull("total points", withText(page, "120"));
        assertNotNull("the points rule", withText(page, "Earn points for each friend who signs up with your code."));
    }
}
