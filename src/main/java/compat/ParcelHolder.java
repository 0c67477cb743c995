/*
 * Reads a VersionedParcelable back out of a Bundle, where it is stored as a nested Bundle under
 * the given key whose entry "a" holds a ParcelImpl.
 */
package compat;

import compat.listener.ActivityListener;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.VersionedParcelable;

import java.util.concurrent.ScheduledExecutorService;

public class ParcelHolder implements ActivityListener {
    public static volatile ScheduledExecutorService scheduler;

    public ParcelHolder(int mode) {
    }

    /**
     * Any failure yields null rather than an exception: a missing key, a value under key that is
     * not a Bundle (ClassCastException), or an "a" entry that is not a ParcelImpl, because the
     * IllegalArgumentException thrown below is caught by the RuntimeException handler.
     */
    @Nullable
    public static <T extends VersionedParcelable> T readParcel(@NonNull Bundle bundle, @NonNull String key) {
        try {
            Bundle parcelBundle = (Bundle) bundle.getParcelable(key);
            if (parcelBundle == null) {
                return null;
            } else {
                // Sets this class's loader on the inner bundle so that unparcelling entry "a" can
                // resolve ParcelImpl.
                parcelBundle.setClassLoader(ParcelHolder.class.getClassLoader());
                Parcelable p = parcelBundle.getParcelable("a");
                if (!(p instanceof ParcelImpl)) {
                    throw new IllegalArgumentException("Invalid parcel");
                } else {
                    return ((ParcelImpl) p).getVersionedParcel();
                }
            }
        } catch (RuntimeException r) {
            return null;
        }
    }
    
    @Override
    public void onActivity(Activity activity) {
        
    }
}
