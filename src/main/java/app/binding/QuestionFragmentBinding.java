/*
 * Binds a question screen: a text view holding the question and a horizontal recycler list of its
 * answer options. The only variable is a view model, variable id 26. Setting it marks bit 0 and
 * requests a rebind. executeBindings then takes the item decoration and option binder from the
 * view model, and reads the Question parcelable from the view model's arguments. It pushes the
 * list, the decoration and the text to the views in one step. Nothing is registered for field
 * changes, so only a new view model triggers rebinding.
 */
package app.binding;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.edittext2.ListBindingAdapter;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.post.QuestionOptionBinder;
import com.dradalio.app.model.main.post.Question;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import app.ui.decoration.GridSpacingDecoration;
import app.feature.post.PostCategoryBinding;
import app.binding.adapter.TextBindingAdapter;

import java.util.List;

import kotlin.collections.EmptyList;

public class QuestionFragmentBinding extends ListBaseBinding {

    // bit 0: view model, 1: bind everything
    public long dirtyFlags = -1L;

    public QuestionFragmentBinding(DataBindingComponent bindingComponent,
                                   View root) {
        // The private constructor reads this three-entry array by index: 0 is the root
        // ConstraintLayout, 1 the question text and 2 the horizontal recycler view.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 3, null));
    }

    private QuestionFragmentBinding(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        super(bindingComponent, root, 0,
                (HRecycleView) bindings[2],
                (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        this.questionText.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            // 0x2 is the bind-everything bit, so the first pass passes the 0x3 mask and writes all
            // views even before a view model is set. With no view model, those first values are
            // null.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PostCategoryBinding viewModel = this.viewModel;
        long viewModelFlags = dirtyFlags & 0x3L;
        GridSpacingDecoration adapterConfig;
        QuestionOptionBinder optionBinder;
        List answer;
        String question;
        // A null view model leaves every value null, and those nulls are still applied below,
        // clearing the decoration, the list and the text.
        if (viewModelFlags != 0L && viewModel != null) {
            adapterConfig = viewModel.adapterConfig;
            optionBinder = viewModel.optionBinder;
            Bundle arguments = viewModel.getArguments();
            Question questionEntity;
            if (arguments != null) {
                // The Question is read as a parcelable from the view model's arguments under
                // ARGS_QUESTION_ENTITY; missing arguments give null.
                questionEntity = (Question) arguments.getParcelable("ARGS_QUESTION_ENTITY");
            } else {
                questionEntity = null;
            }
            // A missing question or a null answer list becomes Kotlin's EmptyList. So when a view
            // model exists, the list adapter gets an empty list rather than null.
            if (questionEntity == null || (answer = questionEntity.getAnswer()) == null) {
                answer = EmptyList.INSTANCE;
            }
            // The question text repeats the same arguments lookup. A missing entity or a null
            // question both become an empty string, so the text view is blanked rather than given
            // null.
            Bundle questionArguments = viewModel.getArguments();
            Question questionEntityForText;
            if (questionArguments != null) {
                questionEntityForText = (Question) questionArguments.getParcelable("ARGS_QUESTION_ENTITY");
            } else {
                questionEntityForText = null;
            }
            if (questionEntityForText != null) {
                question = questionEntityForText.getQuestion();
                if (question == null) {
                    question = "";
                }
            } else {
                question = "";
            }
        } else {
            adapterConfig = null;
            optionBinder = null;
            question = null;
            answer = null;
        }
        if (viewModelFlags != 0L) {
            // The decoration is set before the items, and all three views are written together
            // whenever bit 0 or bit 1 is dirty.
            ListBindingAdapter.setItemDecoration(this.recyclerView, adapterConfig);
            ListBindingAdapter.setItems(this.recyclerView, answer, optionBinder, null);
            TextBindingAdapter.setText(this.questionText, question);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Variable id 26 is the view model. setViewModel stores it, marks bit 0, notifies
        // listeners of id 26 and schedules a rebind; every other id returns false.
        if (26 == variableId) {
            setViewModel((PostCategoryBinding) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PostCategoryBinding viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered with updateRegistration here, so field change events never
        // mark anything dirty.
        return false;
    }

}
