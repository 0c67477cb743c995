package app.debug2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.binding.AboutBinding;
import app.binding.DebugButtonsBinding;
import app.storage2.AppConfig2;
import backend.BackendServer;
import com.dradalio.app.R;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.UIDebugActivity;
import com.dradalio.app.ui.activity.UIDebugActivityCreator;
import com.dradalio.app.ui.activity.setting.AboutActivity;
import com.dradalio.app.ui.activity.setting.AboutActivityCreator;

@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The property is set once before any screen in this class is built, since the screens'
        // requests go to the address it names.
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    /** Five taps on the About screen's easter egg ask the debug server, which refuses: debug stays off. */
    @Test
    public void easterEggUnlockIsRefused() throws Exception {
        AboutActivityCreator.create().start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // The binding is found through the decor view's tag search, because the activity exposes
        // no binding field to the test.
        AboutBinding binding = (AboutBinding) find(about.getWindow().getDecorView());
        Map<String, Map<String, Object>> asked = BackendServer.store().table("debug_requests");
        // Four taps, each followed by 100 ms of looper time, stay below the unlock count.
        for (int tap = 0; tap < 4; tap++) {
            binding.openEasterEgg.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Thread.sleep(200);
        assertFalse(asked.containsKey("cu"));
        // the fifth quick tap asks the debug server
        binding.openEasterEgg.performClick();
        for (int i = 0; i < 100 && !(asked.containsKey("cu") && !about.viewModel.getStateHolder().enabling); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The count must be exactly one: the fifth tap asks the debug server once, not once per
        // tap.
        assertEquals(1, ((Number) asked.get("cu").get("requests")).intValue());
        assertFalse(about.viewModel.getStateHolder().enabling);
        // After the refusal, the stored easter_egg flag, the view model's info value and the
        // feedback text all stay off.
        assertFalse(AppConfig2.instance.getStorage().getBoolean("easter_egg", false));
        assertFalse(about.viewModel.getStateHolder().getInfo().getBooleanValue());
        assertEquals(View.GONE, binding.feedbackText.getVisibility());
    }

    /** The UI debug page opens from the Intent its creator makes, and its buttons show their dialogs. */
    @Test
    public void uiDebugPageOpensAndShowsADialog() {
        UIDebugActivityCreator.create().start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The creator's Intent names the page's class, so the build below uses the same Intent a
        // real start would.
        assertEquals(UIDebugActivity.class.getName(), intent.getComponent().getClassName());
        UIDebugActivity page = Robolectric.buildActivity(UIDebugActivity.class, intent).setup().get();
        DebugButtonsBinding binding = (DebugButtonsBinding) find(page.getWindow().getDecorView());
        binding.debugButton1.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog gives the most recent dialog Robolectric saw, here the one shown after
        // the button click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    /**
     * Searches depth-first, in child order, for the first view carrying a tag under R.id.gr, and
     * returns that tag. It returns null when no view has one, and the caller's cast then yields
     * null.
     */
    private static Object find(View view) {
        Object binding = view.getTag(R.id.gr);
        if (binding != null) {
            return binding;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Object found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
