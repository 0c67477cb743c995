package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.feature.post.HobbyQuestionFragment;
import app.post.publish.HobbyViewModel;

public abstract class FrameLayoutBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public HobbyQuestionFragment firstViewModel;

    public final TextView titleText;

    public HobbyViewModel secondViewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The container and nextText are accepted but not stored, and only actionText is kept, as
     * titleText. The fragment and view model come through the subclass setters.
     */
    public FrameLayoutBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, TextView actionText, TextView nextText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = actionText;
    }

    public abstract void setFirstViewModel(HobbyQuestionFragment fragment);

    public abstract void setSecondViewModel(HobbyViewModel viewModel);

    public static FrameLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.frag_post_question, null, false);
    }
}
