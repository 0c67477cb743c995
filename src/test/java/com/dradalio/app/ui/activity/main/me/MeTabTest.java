package com.dradalio.app.ui.activity.main.me;

import static com.dradalio.app.ui.activity.main.me.MeSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import account.me.MeFragment;
import app.binding.LiveRoomBinding;
import app.status.TabManager;
import backend.StandInAccount;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.setting.SettingActivity;

/** The main screen's me tab shows the signed-in user from the backend, and its entries open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    /** The me tab of a signed-in main screen, opened as its bottom tab is. */
    public static MeFragment meTab(String phone, String nickname) throws Exception {
        UserInfo me = StandInAccount.signIn(phone);
        stored(me.getUid()).put("nickname", nickname);
        stored(me.getUid()).put("coin", "25");
        stored(me.getUid()).put("is_vip", true);
        MainActivity main = MainScreenSteps.launch();
        TabManager.instance.selectTab(TabManager.TAB_IDX_ME);
        // A MeFragment can be in the manager before its view is made, so only one with a view
        // counts.
        return waitFor("the me tab", () -> main.getSupportFragmentManager().getFragments().stream()
                .filter(MeFragment.class::isInstance).map(MeFragment.class::cast)
                .filter(fragment -> fragment.getView() != null).findFirst().orElse(null));
    }

    @Test
    public void showsTheSignedInUserAndOpensEachEntry() throws Exception {
        MeFragment tab = meTab("15551421", "Mia");
        View view = tab.getView();
        // Coins: 25 comes from the seeded coin; waiting for it means the backend user is shown
        // before the nickname and VIP checks.
        waitFor("the user from the backend", () -> texts(view).contains("Coins: 25"));
        assertTrue(texts(view).contains("Mia"));
        assertTrue(texts(view).contains("VIP"));

        // Each row pairs a view of the first LiveRoomBinding under the tab with the screen its tap
        // must start.
        LiveRoomBinding binding = bindings(view, LiveRoomBinding.class).get(0);
        Object[][] entries = {
                {binding.leftLayout, SettingActivity.class},
                {binding.tagLayout, LevelActivity.class},
                {binding.rightLayout, TaskActivity.class},
                {binding.extraLayout, MyProfileActivity.class},
                {binding.imageView, ProfileActivity.class},
        };
        // Each tap is checked before the next, since getNextStartedActivity takes the Intent off
        // the shadow's queue.
        for (Object[] entry : entries) {
            ((View) entry[0]).performClick();
            idleFor(0.5);
            assertEquals(((Class<?>) entry[1]).getName(),
                    shadowOf(tab.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
