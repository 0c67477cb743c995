package app.coroutine;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the call screen's included header layout, found by id when the call layout is bound.
 */
public final class ToolbarBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout headerContent;
    public final TextView headerTitle;
    public final ImageView headerIcon;
    public final ImageView headerAction;

    public ToolbarBinding(ConstraintLayout rootView, ConstraintLayout headerContent,
            TextView headerTitle, ImageView headerIcon, ImageView headerAction) {
        this.rootView = rootView;
        this.headerContent = headerContent;
        this.headerTitle = headerTitle;
        this.headerIcon = headerIcon;
        this.headerAction = headerAction;
    }
}
