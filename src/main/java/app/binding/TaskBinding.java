/*
 * Data-binding base class for the act_task layout that keeps no view references. It exposes only
 * activity and viewModel variables, with abstract setters, plus an inflate helper.
 */
package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.TaskCenterViewModel;
import com.dradalio.app.sns.feature.frame.widget.viewpager.indicator.IconPageIndicator;
import com.dradalio.app.ui.activity.main.me.TaskActivity;

public abstract class TaskBinding extends ViewDataBinding {
    public static final int BINDING_ID = 0;

    public TaskActivity activity;

    public TaskCenterViewModel viewModel;

    /**
     * The page indicator and the CardView are accepted but not stored, so callers cannot reach
     * them through this binding.
     */
    public TaskBinding(Object obj, View view, int i2, IconPageIndicator iconPageIndicator, CardView cardView) {
        super(obj, view, i2);
    }

    public abstract void setActivity(TaskActivity taskActivity);

    public abstract void setViewModel(TaskCenterViewModel taskCenterViewModel);

    public static TaskBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_task, null, false);
    }
}
