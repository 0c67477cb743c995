package com.dradalio.app.ui.activity.post;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppUtils;
import backend.BackendServer;
import backend.PostEndpoints;
import backend.StandInAccount;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void savesTheChosenAnswersAndCloses() throws Exception {
        UserInfo user = StandInAccount.signIn("15570001");
        QuestionActivityCreator.create("post").start(AppUtils.appContext);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();

        List<RecyclerView> options = new ArrayList<>();
        long end = System.currentTimeMillis() + 5_000;
        while (options.size() < 2 && System.currentTimeMillis() < end) {
            PostPublishActivityTest.idleFor(0.1);
            options.clear();
            optionLists(activity.getWindow().getDecorView(), options);
        }
        assertEquals("one option list per question", 2, options.size());
        options.get(0).getChildAt(1).performClick(); // the first question's second answer
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSubmitButton().performClick();
        end = System.currentTimeMillis() + 5_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            PostPublishActivityTest.idleFor(0.1);
        }

        assertTrue(activity.isFinishing());
        Map<String, Object> saved = PostEndpoints.answers(user.getUid());
        List<?> first = (List<?>) saved.get("What do you like to watch?");
        assertEquals(1.0, ((Map<?, ?>) first.get(1)).get("value"));
        assertEquals(0.0, ((Map<?, ?>) first.get(0)).get("value"));
    }

    /** The option lists: recycler views inside a recycler view's rows. */
    private static void optionLists(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView && view.getParent() != null && insideList(view)) {
            found.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                optionLists(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static boolean insideList(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }
}
