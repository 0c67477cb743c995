/*
 * Checks the task center's three tasks. A task with its condition met on the backend offers a
 * reward through its visible animation. Claiming it credits 10 coins and flips the item to its
 * finished mark. A reopened center does not offer it again, and an undone task's button opens the
 * profile editor instead of paying. One test overrides the tall screen with a phone-sized one to
 * check the first task's claim button is not clipped.
 */
package com.dradalio.app.ui.activity.main.me;

import static com.dradalio.app.ui.activity.main.me.MeSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.binding.TaskItemBinding2;
import app.util.AppUtils;
import backend.BackendServer;
import backend.StandInAccount;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;

/** The task center, as the me tab's task entry starts it (a tall screen shows all three tasks; a phone's, the first). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class TaskActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    /**
     * Returns the bindings only once exactly three task items are bound, and null before that,
     * which the wait treats as not yet ready.
     */
    private static List<TaskItemBinding2> tasks(TaskActivity activity) {
        return waitFor("the task list", () -> {
            List<TaskItemBinding2> items = bindings(activity.getWindow().getDecorView(), TaskItemBinding2.class);
            return items.size() == 3 ? items : null;
        });
    }

    private static TaskItemBinding2 receivable(List<TaskItemBinding2> items) {
        // The animation's visibility marks a claimable reward; the first such item is returned, or
        // null when none is claimable.
        return items.stream().filter(item -> item.animation.getVisibility() == View.VISIBLE).findFirst().orElse(null);
    }

    private static TaskActivity open() {
        // The creator starts the screen from the application context; start returns the launched
        // TaskActivity, so each call opens a fresh one.
        TaskActivityCreator.create().start(AppUtils.appContext);
        return start(TaskActivity.class);
    }

    @Test
    public void aDoneTasksRewardIsTakenAndShownFinished() throws Exception {
        UserInfo me = StandInAccount.signIn("15551461");
        // Setting interests on the backend record is what makes the interests task count as done.
        stored(me.getUid()).put("interests", "music,travel");
        TaskActivity activity = open();

        TaskItemBinding2 interests = receivable(tasks(activity));
        assertNotNull("the interests task offers its reward", interests);
        interests.receiveView.performClick();

        // The coin value is compared as the string "10", the form the backend record holds after
        // the claim.
        waitFor("the coins", () -> "10".equals(stored(me.getUid()).get("coin")));
        waitFor("the finished mark", () -> interests.finishedView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, interests.receiveView.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheFirstTaskAndItsClaimShowWhole() throws Exception {
        StandInAccount.signIn("15551463");
        View window = open().getWindow().getDecorView();
        TaskItemBinding2 photo = waitFor("the photo task", () -> bindings(window, TaskItemBinding2.class).stream()
                .filter(item -> "photo".equals(item.titleText.getText().toString())).findFirst().orElse(null));
        Rect shown = new Rect();
        assertTrue(photo.receiveView.getGlobalVisibleRect(shown));
        // A visible rect as tall as the view shows the button is not cut off at the screen's
        // bottom.
        assertEquals(photo.receiveView.getHeight(), shown.height());
    }

    @Test
    public void aTakenRewardIsNotOfferedAgainAndAnUndoneTaskOpensTheProfileEditor() throws Exception {
        UserInfo me = StandInAccount.signIn("15551462");
        // One interest is enough to complete the task; the claim is made once here.
        stored(me.getUid()).put("interests", "music");
        receivable(tasks(open())).receiveView.performClick();
        waitFor("the coins", () -> "10".equals(stored(me.getUid()).get("coin")));

        // The second screen reads the state anew from the backend, so the claim must have been
        // kept there.
        TaskActivity again = open();
        List<TaskItemBinding2> items = tasks(again);
        assertNull("no reward is offered twice", receivable(items));
        long finished = items.stream().filter(item -> item.finishedView.getVisibility() == View.VISIBLE).count();
        assertEquals(1, finished);

        // get() throws if every item is finished; with one finished of three, two remain undone.
        TaskItemBinding2 undone = items.stream().filter(item -> item.finishedView.getVisibility() != View.VISIBLE).findFirst().get();
        undone.receiveView.performClick();
        idleFor(1);
        // Clicking an undone task's button opens MyProfileActivity rather than paying, so the
        // coins stay at 10.
        assertEquals(MyProfileActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("10", stored(me.getUid()).get("coin"));
    }
}
