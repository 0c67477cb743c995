/*
 * Shares a ViewDataBinding base among layouts whose views have different types by keeping up to
 * three of them in untyped slots, primaryView, secondaryView and tertiaryView. Each constructor
 * hands the component, root and local field count to ViewDataBinding and then fills the slots from
 * its view arguments in order. Subclasses cast the slots back to the types they passed. extraView,
 * option, data and binder1 are untyped fields for subclasses to use: TaskItemBinding2, for one,
 * keeps its Task in tertiaryView and its TaskBinder in extraView.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;

public abstract class ContentBinding2 extends ViewDataBinding {


    /**
     * Every constructor assigns this slot, and it is non-null only as far as callers pass non-null
     * views.
     */
    @NonNull
    public final Object primaryView;

    /**
     * The single-view constructor leaves this slot null; every other constructor fills it with its
     * second view.
     */
    @Nullable
    public Object secondaryView;

    /**
     * Only the three-view constructor sets this slot, so other subclasses can hold non-view data
     * here, as TaskItemBinding2 does with its Task.
     */
    @Nullable
    public Object tertiaryView;


    /**
     * No constructor sets this field, so it stays null until a subclass assigns it.
     */
    @Nullable
    public Object extraView;

    public Object option;

    public Object data;

    public Object binder1;


    public ContentBinding2(Object _bindingComponent, View _root,
                              int _localFieldCount,
                              NImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryView = imageView;

    }

    public ContentBinding2(Object _bindingComponent, View _root,
                              int _localFieldCount,
                              FrameLayout topestView,
                              TextView taskTitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryView = topestView;

        this.secondaryView = taskTitleText;
    }

    /**
     * The trailing int is not stored. TaskItemBinding2 reaches this constructor by passing 8 there
     * after an ImageView and a TextView.
     */
    public ContentBinding2(Object _bindingComponent, View _root,
                              int _localFieldCount,
                              ImageView taskLogoView,
                              TextView taskCoinText,
                              int unused
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryView = taskLogoView;

        this.secondaryView = taskCoinText;
    }

    public ContentBinding2(Object _bindingComponent, View _root,
                              int _localFieldCount,
                              ImageView topestView,
                              HRecycleView listView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryView = topestView;

        this.secondaryView = listView;
    }

    public ContentBinding2(Object _bindingComponent, View _root,
                              int _localFieldCount,
                              NImageView topestView,
                              ImageView messageBtn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryView = topestView;

        this.secondaryView = messageBtn;
    }

    public ContentBinding2(Object _bindingComponent, View _root,
                              int _localFieldCount,
                              NImageView topestView,
                              TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryView = topestView;

        this.secondaryView = titleText;
    }

    public ContentBinding2(Object _bindingComponent, View _root,
                              int _localFieldCount,
                              HRecycleView topestView,
                              TextView contentInput
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryView = topestView;

        this.secondaryView = contentInput;
    }

    /**
     * The only constructor that fills all three slots.
     */
    public ContentBinding2(Object _bindingComponent, View _root,
                              int _localFieldCount,
                              TextView topestView,
                              ImageView taskStatusView,
                              ConstraintLayout taskQuestionView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryView = topestView;

        this.secondaryView = taskStatusView;

        this.tertiaryView = taskQuestionView;
    }

}
