/*
 * Abstract data-binding base for the OneKeySayHiActivity screen. It keeps the recycler view and an
 * empty-state text out of the four views passed in, and declares setters for a SettingsViewModel
 * and the activity.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.SettingsViewModel;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.ui.activity.main.OneKeySayHiActivity;
import com.dradalio.app.widgets.RoundClipLottieAnimationView;

public abstract class OneKeySayHiBinding extends ViewDataBinding {

    public final TextView emptyText;
    public final HRecycleView recyclerView;
    /**
     * Not assigned in this class. This class also declares no field for the view model that
     * setViewModel receives.
     */
    public OneKeySayHiActivity activity;

    public OneKeySayHiBinding(Object _bindingComponent, View _root,
                              int _localFieldCount,
                              ImageView matchButton,
                              RoundClipLottieAnimationView lottieAnimationView,
                              HRecycleView recycleView,
                              TextView emptyText) {
        // matchButton and lottieAnimationView are accepted but not stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recycleView;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(SettingsViewModel viewModel);

    public abstract void setActivity(OneKeySayHiActivity activity);

    public static final int DEFAULT_VALUE = 0;

    public static OneKeySayHiBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates act_one_key_say_hi unattached, so the caller attaches the root.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_one_key_say_hi, null, false);
    }
}
