package app.config5;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ji.l_2;
import ji.p_2;

import app.callbacks.e_2;

import zh.h_2;

public final class LifecycleCallbacks {
    public l_2<? super Activity, h_2> activityCallback;
    public p_2<? super Activity, ? super Intent, h_2> activityResultCallback;
    public l_2<? super Fragment, h_2> fragmentCallback;

    public LifecycleCallbacks() {}

    /**
     * The marker argument is ignored, so this constructor behaves like the no-argument one.
     */
    public LifecycleCallbacks(e_2 marker) {}
}
