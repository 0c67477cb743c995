package com.dradalio.app.ui.activity.login;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;


import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.binding.BirthdayBinding2;
import backend.StandInAccount;
import com.evroren.app.date_select.timepicker.DateTimePicker;
import com.dradalio.app.R;

/** What the registration tests share: a signed-in new user, opening a screen, finding its views. */
final class RegisterSteps {

    private RegisterSteps() {
    }

    /**
     * Makes a new account on the stand-in by phone and code, and stores the answer in the app's
     * session as a code sign-in does. Returns the new uid.
     */
    static String signUp(String phone) {
        try {
            return StandInAccount.signIn(phone).getUid();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the birthday field's date dialog, moves its year back two steps and confirms. */
    static String pickBirthdayTwoYearsBack(BirthdayBinding2 birthdayViews) {
        birthdayViews.mNickname.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        DateTimePicker picker = find(dialog.getWindow().getDecorView(), DateTimePicker.class);
        picker.yearPicker.decrementButton.performClick();
        picker.yearPicker.decrementButton.performClick();
        ViewGroup pickerColumn = (ViewGroup) picker.getParent();
        pickerColumn.getChildAt(pickerColumn.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return birthdayViews.mNickname.getText().toString();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("no screen started", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The data binding the screen inflated (its root carries it under R.id.gr or R.id.dataBinding). */
    static <T> T binding(Activity activity, Class<T> type) {
        T found = search(activity.getWindow().getDecorView(), view -> {
            Object tag = view.getTag(R.id.gr);
            if (!type.isInstance(tag)) {
                tag = view.getTag(R.id.dataBinding);
            }
            return type.isInstance(tag) ? type.cast(tag) : null;
        });
        assertNotNull("no " + type.getSimpleName(), found);
        return found;
    }

    static <T extends View> T find(View root, Class<T> type) {
        T found = search(root, view -> type.isInstance(view) ? type.cast(view) : null);
        assertNotNull("no " + type.getSimpleName(), found);
        return found;
    }

    private static <T> T search(View view, java.util.function.Function<View, T> test) {
        T hit = test.apply(view);
        if (hit != null) {
            return hit;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hit = search(group.getChildAt(i), test);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * The text a toast shows. Its data binding waits for the window to attach the view, which
     * Robolectric's toasts never do, so the binding is run here as attaching would run it.
     */
    static String toastText(android.widget.Toast toast) {
        Object binding = toast.getView().getTag(R.id.gr);
        if (binding instanceof androidx.databinding.ViewDataBinding) {
            ((androidx.databinding.ViewDataBinding) binding).executePendingBindings();
        }
        return find(toast.getView(), android.widget.TextView.class).getText().toString();
    }

    /** Idles the main looper until the condition holds, for at most 30 seconds. */
    static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** The next screen that activity (or the app) starts once its request is answered. */
    static Intent awaitNext(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            if (next[0] == null) {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return next[0] != null;
        });
        if (next[0] == null) {
            android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
            throw new AssertionError("no next screen from " + activity.getClass().getSimpleName()
                    + (toast == null ? "" : ", toast: " + toastText(toast)));
        }
        return next[0];
    }
}
