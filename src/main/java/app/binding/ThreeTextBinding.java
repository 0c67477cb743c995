/*
 * Abstract binding that keeps three text views in constructor order and carries a LoadingPage
 * reference as viewModel, whose setter is abstract here.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.page.LoadingPage;

public abstract class ThreeTextBinding extends ViewDataBinding {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
    }

    @NonNull
    public final TextView firstText;


    @NonNull
    public final TextView secondText;


    @NonNull
    public final TextView thirdText;


    /**
     * Public and assigned by nothing in this class, so it stays null until a subclass setter or a
     * caller sets it.
     */
    public LoadingPage viewModel;

    public ThreeTextBinding(Object _bindingComponent, View _root,
                               int _localFieldCount,
                               TextView firstText,
                               TextView secondText,
                               TextView thirdText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    public abstract void setViewModel(@Nullable LoadingPage viewModel);
}
