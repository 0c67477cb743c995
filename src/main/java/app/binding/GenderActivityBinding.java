/*
 * Abstract binding for act_gender that keeps four SexualItemView options. The GenderActivity and
 * GenderFormViewModel are set by a subclass, and inflate builds the binding detached from any
 * parent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Placeholder;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.login.GenderActivity;
import com.dradalio.app.widgets.SexualItemView;

import app.onboarding.GenderFormViewModel;

public abstract class GenderActivityBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    /**
     * Both activity and viewModel are assigned only through the subclass setters, so they are null
     * before setActivity and setViewModel run.
     */
    public GenderActivity activity;
    public GenderFormViewModel viewModel;
    public final SexualItemView sexualItemFirst;
    public final SexualItemView sexualItemFourth;
    public final SexualItemView sexualItemSecond;
    public final SexualItemView sexualItemThird;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The placeholder v and the two text views are not stored. The item views are kept by name;
     * note that the argument order places the third and fourth items after the text views.
     */
    public GenderActivityBinding(Object bindingComponent, View root, int localFieldCount, Placeholder v, SexualItemView sexualItemFirst, SexualItemView sexualItemSecond, TextView cannotText, TextView cannot, SexualItemView sexualItemThird, SexualItemView sexualItemFourth) {
        super(bindingComponent, root, localFieldCount);
        this.sexualItemFirst = sexualItemFirst;
        this.sexualItemSecond = sexualItemSecond;
        this.sexualItemThird = sexualItemThird;
        this.sexualItemFourth = sexualItemFourth;
    }

    public abstract void setActivity(GenderActivity activity);

    public abstract void setViewModel(GenderFormViewModel viewModel);

    public static GenderActivityBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_gender, null, false);
    }
}
