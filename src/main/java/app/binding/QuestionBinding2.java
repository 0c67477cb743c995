/*
 * Binds a question card: the question text and a grid list of its answers. setVariable stores the
 * Question (id 20) in tertiaryView or the QuestionBinder (id 1) in extraView, then sets a dirty
 * bit and schedules a rebind. executeBindings updates only the views whose inputs changed, taking
 * the item binder and spacing decoration from the QuestionBinder.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.decoration.GridSpacingDecoration;
import ui.edittext2.ListBindingAdapter;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.post.QuestionBinder;
import com.dradalio.app.bind.binder.main.post.SmallQuestionOptionBinder;
import com.dradalio.app.model.main.post.Question;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;

import java.util.List;

public class QuestionBinding2 extends ContentBinding2 {
	/**
	 * Dirty bits: 0x1 means the question changed, 0x2 means the binder changed, 0x4 marks the
	 * first pass set by the constructor. Access locks on this instance.
	 */
	public long dirtyFlags = -1;

	public QuestionBinding2(
	      DataBindingComponent bindingComponent,
	      View root) {
		this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 3, null));
	}

	private QuestionBinding2(
	      DataBindingComponent bindingComponent,
	      View root,
	      Object[] objects) {
		// objects[2] is the list and objects[1] the question text; the root layout is objects[0].
		super(bindingComponent, root, 0,
		      (HRecycleView) objects[2],
		      (TextView) objects[1]);

		ConstraintLayout constraintLayout = (ConstraintLayout) objects[0];
		constraintLayout.setTag(null);
		((HRecycleView) this.primaryView).setTag(null);
		((TextView) this.secondaryView).setTag(null);
		root.setTag(R.id.gr, this);
		synchronized (this) {
			dirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirty;
		synchronized (QuestionBinding2.this) {
			dirty = dirtyFlags;
			dirtyFlags = 0;
		}
        String question = null;
        List answers = null;
        SmallQuestionOptionBinder itemBinder = null;
        GridSpacingDecoration decoration = null;

        // Example: setVariable(1, binder) gives 0x2, so the decoration and the items are rebound
        // while the text is left as it is. A new question (0x1) instead updates the text and the
        // items.
        long masked = dirty & 0x7L;
		Question extra = (Question) this.tertiaryView;
		QuestionBinder question2 = (QuestionBinder) this.extraView;
		if (masked != 0L) {
			if ((dirty & 0x5L) != 0L) {
				if (extra != null) {
					question = extra.getQuestion();
				}
			}
            // Answers are read on every pass that has any bit set, because the item list depends
            // on both variables.
            if (extra != null) {
                answers = extra.getAnswer();
            }

            if (question2 != null) {
                itemBinder = question2.getOptionBinder();
            }

			if ((dirty & 0x6L) != 0L) {
				if (question2 != null) {
					decoration = question2.getItemDecoration();
				}
			}
		}
		// The decoration is set before the items so the new list is laid out with the current
		// spacing.
		if ((dirty & 0x6L) != 0)
			ListBindingAdapter.setItemDecoration((HRecycleView) this.primaryView, decoration);
		if (masked != 0) {
			// With no binder, itemBinder is null and is still passed along with the answers.
			ListBindingAdapter.setItems((HRecycleView) this.primaryView, answers, itemBinder, null);
		}
		if ((dirty & 0x5L) != 0)
			TextViewBindingAdapter.setText((TextView) this.secondaryView, question);
	}
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int sec, Object excluded) {
		boolean var = true;
		if (20 == sec) {
			this.tertiaryView = (Question) excluded;
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			notifyPropertyChanged(20);
			requestRebind();
		} else if (1 == sec) {
			this.extraView = (QuestionBinder) excluded;
			synchronized (this) {
				dirtyFlags |= 0x2L;
			}
			notifyPropertyChanged(1);
			requestRebind();
		} else var = false;
		return var;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int field) {
		// Nothing is registered for observation, so edits inside a Question need another
		// setVariable call to show.
		return false;
	}
}
