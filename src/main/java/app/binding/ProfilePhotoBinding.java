/*
 * Abstract binding for the profile photo fragment with no view fields; it keeps the host fragment
 * in a public field and leaves setting the PlaceholderViewModel and the fragment to subclasses.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.PlaceholderViewModel;
import com.dradalio.app.ui.frag.main.me.ProfilePhotoFrag;

public abstract class ProfilePhotoBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    public ProfilePhotoFrag host;

    public ProfilePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable PlaceholderViewModel ViewModel);
    public abstract void setFragment(@Nullable ProfilePhotoFrag Fragment);
}
