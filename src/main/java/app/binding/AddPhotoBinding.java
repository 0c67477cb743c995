/*
 * Abstract data-binding base for a layout with two text views and an upload image view. Subclasses
 * implement the setters for the activity and presenter variables, and inflate builds an instance
 * from the act_add_photo layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.login.AddPhotoActivity;
import com.dradalio.app.widgets.upload.UploadImageView;

import app.onboarding.UserProfileViewModel;

public abstract class AddPhotoBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public AddPhotoActivity activity;
    public UserProfileViewModel presenter;

    static {
        DEFAULT_VALUE = 0;
    }

    public AddPhotoBinding(Object bindingComponent,
                           View root,
                           int localFieldCount,
                           TextView photoHint,
                           TextView nextButton,
                           UploadImageView uploadImage) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setActivity(AddPhotoActivity activity);

    public abstract void setPresenter(UserProfileViewModel presenter);

    public static AddPhotoBinding inflate(android.view.LayoutInflater inflater) {
        // Inflating with a null parent and attachToRoot false leaves the root detached, so the
        // caller must add it to a window or view hierarchy itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_add_photo, null, false);
    }
}
