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
import app.util.AppUtils;
import backend.BackendServer;
import backend.StandInAccount;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;

/** Job 45: the level screen as the me tab's level entry starts it, and the reward screen it opens. */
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
        waitFor("the level " + level, () -> level.equals(binding.titleText.getText().toString()));
        return binding;
    }

    @Test
    public void aReachedLevelsRewardIsClaimedAndShown() throws Exception {
        UserInfo me = StandInAccount.signIn("15551451");
        stored(me.getUid()).put("exp", 150);
        LevelActivityBinding binding = openLevel("Lv1");
        assertEquals("150/300", binding.nameText.getText().toString());
        assertTrue(binding.expText.isEnabled());

        binding.expText.performClick();
        LevelActivity activity = (LevelActivity) binding.getRoot().getContext();
        Intent reward = waitFor("the reward screen", () -> shadowOf(activity).getNextStartedActivity());

        assertEquals("10", stored(me.getUid()).get("coin"));
        assertEquals("10", reward.getStringExtra("gem"));
        LevelRewardActivity rewardScreen = open(LevelRewardActivity.class, reward);
        assertTrue(texts(rewardScreen.getWindow().getDecorView()).contains("10"));
        waitFor("the claim to be shown taken", () -> !binding.expText.isEnabled());
    }

    @Test
    public void aLevelNotReachedHasNothingToClaim() throws Exception {
        UserInfo me = StandInAccount.signIn("15551452");
        stored(me.getUid()).put("exp", 60);
        LevelActivityBinding binding = openLevel("Lv0");

        assertFalse(binding.expText.isEnabled());
        binding.expText.performClick();
        idleFor(1);
        assertNull(shadowOf((LevelActivity) binding.getRoot().getContext()).getNextStartedActivity());
        assertEquals(View.VISIBLE, binding.expText.getVisibility());
        assertNull(stored(me.getUid()).get("claimed_level"));
    }
}
