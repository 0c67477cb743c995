/*
 * Abstract binding for the video intro screen. The constructor keeps the cover image, avatar, name
 * text, one more text view and the video view, and inflate creates a detached instance from
 * activity_video_intro. The view model and activity are public fields with abstract setters, so
 * assigning them and refreshing views is left to a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.activity.main.me.VideoIntroActivity;
import com.dradalio.app.widgets.VideoView;
import app.viewmodel2.UserInfoViewModel;

public abstract class VideoIntroActivityBinding extends ViewDataBinding {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
    }

    @NonNull
    public final ImageView coverImage;


    @NonNull
    public final NImageView avatar;


    @NonNull
    public final TextView nameText;


    @NonNull
    public final TextView videoCallButton;


    @NonNull
    public final VideoView videoContainer;


    /**
     * Public and assigned by nothing in this class; it stays null until a subclass setter or a
     * caller sets it.
     */
    public UserInfoViewModel viewModel;

    public VideoIntroActivity activity;

    public VideoIntroActivityBinding(Object _bindingComponent, View _root,
                                        int _localFieldCount,
                                        ImageView coverImage,
                                        NImageView avatar,
                                        TextView nameText,
                                        TextView descText,
                                        VideoView videoView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.avatar = avatar;
        this.nameText = nameText;
        // The descText argument is stored as videoCallButton, so code that reads videoCallButton
        // gets that text view.
        this.videoCallButton = descText;
        this.videoContainer = videoView;
    }

    public abstract void setViewModel(@Nullable UserInfoViewModel viewModel);

    public abstract void setActivity(@Nullable VideoIntroActivity activity);

    public static VideoIntroActivityBinding inflate(android.view.LayoutInflater inflater) {
        // The null parent with false leaves the root unattached, so the caller must place it, for
        // example as an activity's content view.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.activity_video_intro, null, false);
    }
}
