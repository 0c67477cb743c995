/*
 * Data-binding base class for the dialog_pay_feed_back layout that keeps only the RadioGroup out
 * of eight views. It carries a FeedbackView as its viewModel, and inflate produces the concrete
 * binding.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.page.FeedbackView;

public abstract class GenderSelectBinding extends ViewDataBinding {
    public static final int BINDING_ID = 0;

    public final RadioGroup genderGroup;

    public FeedbackView viewModel;

    /**
     * The four RadioButtons are not stored; reach them through genderGroup, whose checked id
     * reflects the selection.
     */
    public GenderSelectBinding(Object obj, View view, int i2, ConstraintLayout constraintLayout, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioGroup radioGroup, TextView textView, TextView textView2) {
        super(obj, view, i2);
        this.genderGroup = radioGroup;
    }

    public abstract void setViewModel(FeedbackView feedbackView);

    public static GenderSelectBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_pay_feed_back, null, false);
    }
}
