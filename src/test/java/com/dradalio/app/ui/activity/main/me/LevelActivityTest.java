package com.dradalio.app.ui.activity.main.me;

import static com.dradalio.app.ui.activity.main.me.MeSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.binding.LevelActivityBinding;
import app.binding.UpgradeLevelActivityBinding;
import app.util.AppUtils;
import backend.BackendServer;
import backend.StandInAccount;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;

/** The level screen as the me tab's level entry starts it, and the reward screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    private static LevelActivityBinding openLevel(String level) {
        LevelActivityCreator.create().start(AppUtils.appContext);
        LevelActivity activity = start(LevelActivity.class);
        LevelActivityBinding binding = binding(activity, LevelActivityBinding.class);
        // Waiting on the title instead of a fixed delay makes sure the user's level has come back
        // from the backend before callers read the other views.
        waitFor("the level " + level, () -> level.equals(binding.titleText.getText().toString()));
        return binding;
    }

    @Test
    public void aReachedLevelsRewardIsClaimedAndShown() throws Exception {
        UserInfo me = StandInAccount.signIn("15551451");
        // 350 exp places the user at Lv2, with nameText showing progress as 350/600.
        stored(me.getUid()).put("exp", 350);
        LevelActivityBinding binding = openLevel("Lv2");
        assertEquals("350/600", binding.nameText.getText().toString());
        assertTrue(binding.expText.isEnabled());

        binding.expText.performClick();
        // The binding's root context is the activity, which is how the test reaches the activity
        // openLevel doesn't return.
        LevelActivity activity = (LevelActivity) binding.getRoot().getContext();
        Intent reward = waitFor("the reward screen", () -> shadowOf(activity).getNextStartedActivity());

        // At Lv2 the first claim pays Lv1's reward and the second Lv2's; each shows what it paid.
        assertEquals("10", stored(me.getUid()).get("coin"));
        // The first claim stores 10 coins, and the gem extra carries the same 10 to the reward
        // screen.
        assertEquals("10", reward.getStringExtra("gem"));
        LevelRewardActivity rewardScreen = open(LevelRewardActivity.class, reward);
        assertTrue(texts(rewardScreen.getWindow().getDecorView()).contains("10"));
        binding.expText.performClick();
        Intent second = waitFor("the second reward screen", () -> shadowOf(activity).getNextStartedActivity());
        // The second claim adds Lv2's 20 to the earlier 10, so the stored coin reads 30.
        assertEquals("30", stored(me.getUid()).get("coin"));
        assertEquals("20", second.getStringExtra("gem"));
        // With both rewards taken nothing is left to claim, so expText ends up disabled.
        waitFor("the claim to be shown taken", () -> !binding.expText.isEnabled());
    }

    @Test
    public void aLevelNotReachedHasNothingToClaim() throws Exception {
        UserInfo me = StandInAccount.signIn("15551452");
        // 60 exp leaves the user at Lv0.
        stored(me.getUid()).put("exp", 60);
        LevelActivityBinding binding = openLevel("Lv0");

        assertFalse(binding.expText.isEnabled());
        binding.expText.performClick();
        // After a second of idling, the tap on the disabled claim has started no screen, left
        // expText visible and written no claimed_level.
        idleFor(1);
        assertNull(shadowOf((LevelActivity) binding.getRoot().getContext()).getNextStartedActivity());
        assertEquals(View.VISIBLE, binding.expText.getVisibility());
        assertNull(stored(me.getUid()).get("claimed_level"));
    }

    /** The level-up screen, from the Intent MainActivity builds for a /channel/user_uplevel push. */
    @Test
    public void theLevelUpScreenShowsTheLevelAndOpensTheLevels() throws Exception {
        StandInAccount.signIn("15551453");
        // The creator carries the level, 5 here, that the screen puts into its congratulations
        // text.
        UpgradeLevelActivityCreator.create().level(5).start(AppUtils.appContext);
        UpgradeLevelActivity upgrade = start(UpgradeLevelActivity.class);
        UpgradeLevelActivityBinding binding = binding(upgrade, UpgradeLevelActivityBinding.class);
        assertEquals("Congratulations! You reached Lv5", binding.levelTextView.getText().toString());

        binding.mLevelText.performClick();
        idleFor(0.5);
        // mLevelText opens the level screen and finishes the level-up screen as well.
        assertEquals(LevelActivity.class.getName(), shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());
        assertTrue(upgrade.isFinishing());
    }
}
