/*
 * Declares the abstract data-binding base for the incoming call screen: the constructor passes the
 * binding component, root and local field count to ViewDataBinding and keeps eight child views as
 * public final fields. The host activity and IncomingCallViewModel are plain mutable fields that
 * concrete subclasses fill through the two abstract setters, so callers reach views through these
 * fields instead of looking them up.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.call.livechat.IncomingCallViewModel;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.activity.call.IncomingCallActivity;
import com.dradalio.app.widgets.UserSexView;

/**
 * Base binding for the incoming call screen. It keeps the caller's name, age, avatar and sex views
 * plus the reject and answer texts. Subclasses set the activity and IncomingCallViewModel.
 */
public abstract class IncomingCallBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final NImageView avatarImage;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView rejectText;
    @NonNull
    public final TextView answerText;
    @NonNull
    public final UserSexView userSexView;
    @NonNull
    public final TextView ageText;
    public IncomingCallActivity mIncomingCallActivity;
    public IncomingCallViewModel mViewModel;

    public IncomingCallBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView nameText, NImageView avatarImage, ImageView iconImage
        , ConstraintLayout rootLayout, TextView hintText, TextView rejectText
        , TextView answerText, UserSexView userSexView, TextView ageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.hintText = hintText;
        this.rejectText = rejectText;
        this.answerText = answerText;
        this.userSexView = userSexView;
        this.ageText = ageText;
    }
    /**
     * Abstract: the concrete subclass decides how the stored activity and view model reach the
     * views.
     */
    public abstract void setActivity(@Nullable IncomingCallActivity incomingCallActivity);
    public abstract void setViewModel(@Nullable IncomingCallViewModel viewModel);
}
