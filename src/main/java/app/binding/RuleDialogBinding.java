/*
 * Abstract binding for the layout_work_policy rule dialog: it keeps three texts and a footer view
 * as final fields, holds the RuleDialog that a subclass stores through setRuleDialog, and offers a
 * static inflate that returns a detached binding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.main.me.RuleDialog;

public abstract class RuleDialogBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final TextView ruleView;
    @NonNull
    public final TextView countdownView;
    @NonNull
    public final View footerView;
    public RuleDialog ruleDialog;

    public RuleDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstText, TextView secondText, TextView thirdText, TextView rulesText
        , View footerView) {
        super(_bindingComponent, _root, _localFieldCount);
        // Texts are mapped by position: the first becomes confirmButton, the second ruleView and
        // the third countdownView.
        this.confirmButton = firstText;
        this.ruleView = secondText;
        this.countdownView = thirdText;
        this.footerView = footerView;
    }
    public abstract void setRuleDialog(@Nullable RuleDialog ruleDialog);

    /**
     * Null parent and no attach, so the dialog must place getRoot() into its own window itself.
     */
    public static RuleDialogBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.layout_work_policy, null, false);
    }
}
