/*
 * Holds three optional hooks, for activities, activity results and fragments. Every field starts
 * null and neither constructor sets one, so callers must check for null before invoking.
 */
package app.config5;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.Unit;

public final class LifecycleCallbacks {
    public Function1<? super Activity, Unit> activityCallback;
    public Function2<? super Activity, ? super Intent, Unit> activityResultCallback;
    public Function1<? super Fragment, Unit> fragmentCallback;

    public LifecycleCallbacks() {}

    public LifecycleCallbacks(DefaultConstructorMarker marker) {}
}
