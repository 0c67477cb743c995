/*
 * Binds the question screen's recycler to a QuestionActivity and a HobbyViewModel. The activity
 * supplies the item decoration and the QuestionBinder; the view model's hobby LiveData holds a
 * Hobby whose question list becomes the recycler's items. Bits in mDirtyFlags record why a rebind
 * is needed: 0x1 for a change reported by the Hobby, 0x2 for one reported through local field 1,
 * 0x4 for the activity, 0x8 for the handler and 0x10 for the initial or invalidated state.
 * executeBindings re-registers both the LiveData and its current Hobby on every dirty pass, so a
 * new value or a changed Hobby triggers another pass that re-reads the list.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.post.publish.HobbyViewModel;
import app.ui.decoration.BottomSpaceDecoration;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.post.QuestionBinder;
import com.dradalio.app.model.main.post.Hobby;
import com.dradalio.app.ui.activity.post.QuestionActivity;

import java.util.List;

import ui.edittext2.ListBindingAdapter;

public class QuestionActivityBinding extends QuestionBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // This id goes to slot 2, which the constructor hands to the superclass as a TextView.
        sViewsWithIds.put(R.id.a_z, 2);
    }

    public QuestionActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 3, sViewsWithIds));
    }
    private QuestionActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots are used: 0 for the Hobby and 1 for the hobby LiveData.
        super(bindingComponent, root, 2
            , (com.dradalio.app.sns.feature.frame.widget.list.HRecycleView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.mRecycler.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
                // Bit 0x10 falls inside both masks that executeBindings checks, so the first pass
                // applies both the decoration and the items.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses the same 0x10 bit as the constructor, so both the decoration and the item
                // list are reapplied.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 26 takes the activity and id 45 the handler; any other id returns false.
        if (26 == variableId) {
            setActivity((com.dradalio.app.ui.activity.post.QuestionActivity) variable);
        }
        else if (45 == variableId) {
            setHandler((app.post.publish.HobbyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(com.dradalio.app.ui.activity.post.QuestionActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // A new activity sets 0x4, which refreshes both the decoration and the items, since
            // the binder also comes from the activity.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }
    @Override
    public void setHandler(app.post.publish.HobbyViewModel Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // A new handler sets 0x8, which refreshes the items but not the decoration.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerQuestion((com.dradalio.app.model.main.post.Hobby) object, fieldId);
            case 1 :
                return onChangeHandlerLive((com.dradalio.app.sns.feature.frame.network.model.NLive) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerQuestion(com.dradalio.app.model.main.post.Hobby HandlerQuestion, int fieldId) {
        // Only fieldId 0 marks bit 0x1; other field ids are reported as not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerLive(com.dradalio.app.sns.feature.frame.network.model.NLive HandlerLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing happen in one locked step, so a notification that arrives
            // meanwhile marks the next pass.
            mDirtyFlags = 0;
        }
        QuestionActivity activity = mActivity;
        HobbyViewModel handler = mHandler;
        long anyDirtyFlags = 0x1fL & dirtyFlags;
        BottomSpaceDecoration decoration;
        QuestionBinder binder;
        List questionList;

        if (anyDirtyFlags != 0) {
            // The decoration is read only when the activity changed or on the initial pass (mask
            // 0x14); otherwise it stays null and is not applied.
            decoration = (dirtyFlags & 0x14L) != 0 && activity != null ? activity.decoration : null;
            binder = activity != null ? activity.binder : null;
            LiveData handlerQuestion;
            if (handler != null) {
                handlerQuestion = handler.hobby;
            } else {
                handlerQuestion = null;
            }
            // Registering the LiveData in slot 1 on each pass keeps the observation on whichever
            // handler is current; with no handler, null is registered.
            updateLiveDataRegistration(1, handlerQuestion);
            Hobby hobby;
            if (handlerQuestion != null) {
                // getValue returns the value held at the time of this pass, which is null before
                // any value is set, and that leads to a null list.
                hobby = (Hobby) handlerQuestion.getValue();
            } else {
                hobby = null;
            }
            // Registering the Hobby in slot 0 sends its change notifications back through
            // onChangeHandlerQuestion.
            updateRegistration(0, hobby);
            questionList = hobby != null ? hobby.getQuestion_list() : null;
        } else {
            binder = null;
            questionList = null;
            decoration = null;
        }
        if ((dirtyFlags & 0x14L) != 0) {
            ListBindingAdapter.setItemDecoration(this.mRecycler, decoration);
        }
        if (anyDirtyFlags != 0) {
            // For example, when only the handler changes (0x8), the list and binder are set again
            // while the decoration is left alone. A null Hobby passes a null list.
            ListBindingAdapter.setItems(this.mRecycler, questionList, binder, null);
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
}
