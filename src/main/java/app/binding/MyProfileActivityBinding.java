/*
 * Declares the view handles and the two variables of the profile-editing layout for a binding
 * subclass to fill in. The constructor keeps fourteen of the views it receives as final fields for
 * callers. inflate returns whichever binding class the library generated for that layout, after
 * which the activity and view model are supplied through the two abstract setters.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.ProfileEditViewModel;
import com.dradalio.app.ui.activity.main.me.MyProfileActivity;
import com.dradalio.app.widgets.FlowLayout;
import com.dradalio.app.widgets.upload.UploadImagePanel;
import com.dradalio.app.widgets.upload.UploadVideoView;

public abstract class MyProfileActivityBinding extends ViewDataBinding {
    public static final int defaultValue = 0;
    public final TextView nicknameView;
    public final TextView genderView;
    public final EditText nicknameInput;
    public final ImageView avatarView;
    public final View avatarDivider;
    public final FlowLayout tagLayout;
    public final EditText introInput;
    public final TextView countView;
    public final EditText birthdayInput;
    public final UploadVideoView videoView;
    public final TextView phoneView;
    public final EditText emailInput;
    public final ImageView coverView;
    public final View coverDivider;
    /**
     * Non-final and not set here, so both stay null until a subclass or caller assigns them.
     */
    public MyProfileActivity activity;
    public ProfileEditViewModel profileViewModel;

    public MyProfileActivityBinding(Object component, View root, int localFieldCount, TextView nicknameView, TextView genderView,
                                    EditText nicknameInput, ImageView imageView, View avatarDivider, Barrier barrier,
                                    FlowLayout tagLayout, TextView textView, EditText introInput, TextView textView1,
                                    TextView countView, EditText birthdayInput, TextView textView2, UploadImagePanel imagePanel,
                                    UploadVideoView videoView, TextView phoneView, EditText emailInput, ImageView imageView2,
                                    View coverDivider) {
        super(component, root, localFieldCount);
        this.nicknameView = nicknameView;
        this.genderView = genderView;
        this.nicknameInput = nicknameInput;
        // imageView becomes avatarView and imageView2 becomes coverView; keep this pairing when
        // reordering parameters.
        this.avatarView = imageView;
        this.avatarDivider = avatarDivider;
        this.tagLayout = tagLayout;
        this.introInput = introInput;
        this.countView = countView;
        this.birthdayInput = birthdayInput;
        this.videoView = videoView;
        this.phoneView = phoneView;
        this.emailInput = emailInput;
        this.coverView = imageView2;
        this.coverDivider = coverDivider;
    }

    public abstract void setActivity(MyProfileActivity myProfileActivity);

    public abstract void setViewModel(ProfileEditViewModel profileEditViewModel);

    /**
     * Passes a null parent with attachToParent false, so the root view is not added anywhere and
     * the caller must attach getRoot() itself, for example as an activity's content view.
     */
    public static MyProfileActivityBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_my_profile, null, false);
    }
}
