/*
 * Holds the views and variables of the act_about layout as a data-binding base class. inflate
 * creates the concrete binding, and the constructor keeps twelve of the fifteen views it receives
 * in named final fields. The activity and viewModel fields sit beside abstract setters, so the
 * concrete subclass decides how they are applied.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.feedback.ReportViewModel;
import com.dradalio.app.ui.activity.setting.AboutActivity;

public abstract class AboutBinding extends ViewDataBinding {
    public static final int BINDING_ID = 0;

    public AboutActivity activity;

    public final View checkUpdate;

    public final View copy;

    public final LinearLayout copyAppInfo;

    public final TextView copyAppInfoText;

    public final TextView copyText;

    public final View feedback;

    public final TextView feedbackText;

    public final LinearLayout openEasterEgg;

    public final TextView openEasterEggText;

    public final ConstraintLayout rootContainer;

    public final View share;

    public final TextView shareText;

    public ReportViewModel viewModel;

    /**
     * Arguments map by position, not by type. The first TextView becomes feedbackText and the
     * second shareText. The four plain Views become feedback, share, checkUpdate and copy, in that
     * order. The ImageView and the sixth and seventh TextViews are dropped, so swapping two
     * arguments of the same type swaps what each field names.
     */
    public AboutBinding(Object obj, View view, int i2, TextView textView, TextView textView2, View view2, View view3, View view4, View view5, ImageView imageView, TextView textView3, LinearLayout linearLayout, TextView textView4, LinearLayout linearLayout2, TextView textView5, TextView textView6, TextView textView7, ConstraintLayout constraintLayout) {
        super(obj, view, i2);
        this.feedbackText = textView;
        this.shareText = textView2;
        this.feedback = view2;
        this.share = view3;
        this.checkUpdate = view4;
        this.copy = view5;
        this.copyText = textView3;
        this.openEasterEgg = linearLayout;
        this.openEasterEggText = textView4;
        this.copyAppInfo = linearLayout2;
        this.copyAppInfoText = textView5;
        this.rootContainer = constraintLayout;
    }

    public abstract void setActivity(AboutActivity aboutActivity);

    public abstract void setViewModel(ReportViewModel reportViewModel);

    public static AboutBinding inflate(android.view.LayoutInflater inflater) {
        // With a null parent and attachToParent false, the returned root is not attached to
        // anything, so the caller must add it to a hierarchy or set it as content.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_about, null, false);
    }
}
