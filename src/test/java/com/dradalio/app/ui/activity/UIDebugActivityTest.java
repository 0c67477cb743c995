package com.dradalio.app.ui.activity;

import static com.dradalio.app.ui.activity.main.me.MeSteps.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.binding.ProfileItemBinding2;
import app.util.AppUtils;
import backend.BackendServer;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.main.MainScreenSteps;

/**
 * The UI debug page's popup with an image outside its card (dialog_common_style): its title and
 * message shown, its close icon cancels it and its button confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class UIDebugActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The String that BackendServer.start returns becomes the backend the app's network layer
        // reads through NetService.BACKEND_PROPERTY. It is set before any test opens a screen.
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    private static ProfileItemBinding2 popup(UIDebugActivity activity) {
        // Runs the debug screen's own click listener for the popup directly, then gives the looper
        // half a second so the dialog is shown before it is read.
        activity.violationCancelDialog.clickListener.invoke(activity.getWindow().getDecorView());
        idleFor(0.5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first ProfileItemBinding2 under the dialog's window is the popup's card; the texts
        // and clicks below are all read from it.
        return bindings(dialog.getWindow().getDecorView(), ProfileItemBinding2.class).get(0);
    }

    @Test
    public void theOutsideImagePopupShowsItsTextsAndTakesItsClicks() {
        UIDebugActivityCreator.create().start(AppUtils.appContext);
        UIDebugActivity activity = start(UIDebugActivity.class);

        ProfileItemBinding2 binding = popup(activity);
        assertEquals("Violation Warning", binding.subtitleText.getText().toString());
        assertTrue(binding.titleText.getText().toString().startsWith("If New user wants you"));
        assertEquals(View.VISIBLE, binding.avatarImage.getVisibility());
        binding.imageView.performClick();
        idleFor(0.5);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        popup(activity).primaryButton.performClick();
        idleFor(0.5);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("OK", MainScreenSteps.toastText());
    }
}
