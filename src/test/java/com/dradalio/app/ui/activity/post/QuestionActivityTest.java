/*
 * Tests the hobby questions two ways: QuestionActivity showing every question at once with one
 * submit, and the guide in a new user's post tab showing one question per page. Both choose
 * answers by clicking rows of option RecyclerViews and then read what PostEndpoints saved, where
 * each question text maps to its option list and the chosen option's value is 1.0 and an unchosen
 * one's 0.0. optionLists and insideList find the option lists nested inside the activity's
 * question list; answer waits for the guide's current page to draw enough options before clicking.
 */
package com.dradalio.app.ui.activity.post;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import androidx.fragment.app.Fragment;

import app.feature.post.BottomTabFragment;
import app.feature.post.HobbyQuestionFragment;
import app.feature.post.PostCategoryBinding;
import app.feature.post.PostHostFrag;
import app.feature.post.PostTabTest;
import app.status.StatusView;
import app.status.TabManager;
import app.util.AppUtils;
import com.dradalio.app.R;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import backend.PostEndpoints;
import backend.StandInAccount;
import com.dradalio.app.model.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    @Test
    public void savesTheChosenAnswersAndCloses() throws Exception {
        UserInfo user = StandInAccount.signIn("15570001");
        QuestionActivityCreator.create("post").start(AppUtils.appContext);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();

        List<RecyclerView> options = new ArrayList<>();
        long end = System.currentTimeMillis() + 5_000;
        // The list is cleared on each pass so lists found on earlier passes are not counted twice;
        // two lists means both questions have drawn.
        while (options.size() < 2 && System.currentTimeMillis() < end) {
            PostPublishActivityTest.idleFor(0.1);
            options.clear();
            optionLists(activity.getWindow().getDecorView(), options);
        }
        assertEquals("one option list per question", 2, options.size());
        // Index 1 chosen here is why the saved list has value 1.0 at index 1 and 0.0 at index 0.
        options.get(0).getChildAt(1).performClick(); // the first question's second answer
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSubmitButton().performClick();
        end = System.currentTimeMillis() + 5_000;
        // Submitting saves and then closes, so finishing is awaited before reading the saved
        // answers.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            PostPublishActivityTest.idleFor(0.1);
        }

        assertTrue(activity.isFinishing());
        Map<String, Object> saved = PostEndpoints.answers(user.getUid());
        List<?> first = (List<?>) saved.get("What do you like to watch?");
        assertEquals(1.0, ((Map<?, ?>) first.get(1)).get("value"));
        assertEquals(0.0, ((Map<?, ?>) first.get(0)).get("value"));
    }

    @Test
    public void aNewUsersPostTabAsksTheQuestionsOneByOneAndSavesTheAnswers() throws Exception {
        UserInfo user = StandInAccount.signIn("15570002");
        MainActivity main = MainScreenSteps.launch();
        // The post tab's view is the StatusView whose item is the post entry of TabManager.tabs.
        PostTabTest.find(main.getWindow().getDecorView(), StatusView.class,
                v -> v.getItem() == TabManager.tabs.get(TabManager.TAB_IDX_POST)).performClick();
        BottomTabFragment tab = MainScreenSteps.page(main, BottomTabFragment.class);
        // R.id.lr holds the guide until it finishes, then PostHostFrag takes its place.
        HobbyQuestionFragment guide = (HobbyQuestionFragment) tab.getChildFragmentManager().findFragmentById(R.id.lr);
        View next = guide.requireView().findViewById(R.id.a_c);

        answer(guide, 0); // "What do you like to watch?": Dance
        // The button reads Next on the first question and Finish on the second, so the guide has
        // two questions.
        assertEquals("Next", ((TextView) next).getText().toString());
        next.performClick();
        MainScreenSteps.idle(1);
        answer(guide, 1); // "Who do you like to meet?": Chat
        assertEquals("Finish", ((TextView) next).getText().toString());
        Thread.sleep(600); // the button takes one click in 500 ms
        next.performClick();

        // The posts replacing the guide in R.id.lr is the sign that the guide finished.
        assertTrue("the posts in the guide's place", MainScreenSteps.await(
                () -> tab.getChildFragmentManager().findFragmentById(R.id.lr) instanceof PostHostFrag));
        Map<String, Object> saved = PostEndpoints.answers(user.getUid());
        // Dance is option 0 of the first question and Chat option 1 of the second, the options
        // clicked above.
        assertEquals(1.0, ((Map<?, ?>) ((List<?>) saved.get("What do you like to watch?")).get(0)).get("value"));
        assertEquals(1.0, ((Map<?, ?>) ((List<?>) saved.get("Who do you like to meet?")).get(1)).get("value"));
    }

    /** Taps an option on the guide's page once it shows; the next/submit button then enables. */
    private static void answer(HobbyQuestionFragment guide, int option) {
        // A one-element array lets the lambda hand the found list back.
        RecyclerView[] list = {null};
        assertTrue("the question's options", MainScreenSteps.await(() -> {
            // The guide's current question page sits in R.id.s7 of its child fragment manager and
            // counts only once it is a PostCategoryBinding with a view.
            Fragment page = guide.getChildFragmentManager().findFragmentById(R.id.s7);
            list[0] = page instanceof PostCategoryBinding && page.getView() != null
                    ? PostTabTest.find(page.getView(), RecyclerView.class, v -> v.getChildCount() > option) : null;
            return list[0] != null;
        }));
        list[0].getChildAt(option).performClick();
        MainScreenSteps.idle(1);
        // The next or finish button enables only after an option is chosen.
        assertTrue(guide.requireView().findViewById(R.id.a_c).isEnabled());
    }

    /** The option lists: recycler views inside a recycler view's rows. */
    private static void optionLists(View view, List<RecyclerView> found) {
        // A non-null parent excludes a detached view, and insideList excludes the outer question
        // list, whose ancestors hold no RecyclerView.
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
        // Walks up while the parent is a View, so the loop ends at the window root above the decor
        // view.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }
}
