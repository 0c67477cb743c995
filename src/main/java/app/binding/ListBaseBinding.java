/*
 * Abstract data-binding base for a list screen with one recycler view and one TextView.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.feature.post.PostCategoryBinding;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;

public abstract class ListBaseBinding extends ViewDataBinding {

    public PostCategoryBinding viewModel;
    public final TextView questionText;
    public final HRecycleView recyclerView;

    /**
     * The TextView arrives as emptyText and is stored as questionText.
     */
    public ListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, HRecycleView recycleView, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recycleView;
        this.questionText = emptyText;
    }

    public abstract void setViewModel(PostCategoryBinding viewModel);

    public static final int DEFAULT_VALUE = 0;
}
