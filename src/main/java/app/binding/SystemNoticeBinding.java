/*
 * Binds a system notice row in a message list. A SystemNoticePublicScreenMsg (variable 20, stored
 * in extraView) and a SystemNoticePublicMessageBinder (variable 4, stored in tertiaryView) produce
 * the text and the movement method for the message TextView. The binder builds the text from the
 * message through getMsg and supplies the movement method. The dirty bits are 0x1 for the message,
 * 0x2 for the binder and 0x4 for the initial pass, all guarded by the instance lock.
 */
package app.binding;

import android.text.method.MovementMethod;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapter.TextBindingAdapter;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.SystemNoticePublicMessageBinder;
import com.dradalio.app.model.im.bean.SystemNoticePublicScreenMsg;

public class SystemNoticeBinding extends ContentBinding2  {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The icon is reached only through its id and gets slot 2 of the 3-slot array.
        viewIdMap.put(R.id.notice_icon, 2);
    }

    public long dirtyFlags = -1L;

    public SystemNoticeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 3, viewIdMap));
    }

    private SystemNoticeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                    , (ImageView) bindings[2]
                , (TextView) bindings[1]
                        , 7
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((TextView) this.secondaryView).setTag(null);
        // Storing the binding under R.id.dataBinding on the root lets it be found again from the
        // row's view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // The initial bit 0x4 lies in both masks, 0x7 and 0x6, so the first pass sets both the
            // text and the movement method.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SystemNoticePublicScreenMsg model = (SystemNoticePublicScreenMsg) this.extraView;
        SystemNoticePublicMessageBinder binder = (SystemNoticePublicMessageBinder) this.tertiaryView;
        // The text depends on both variables, so any bit rebuilds it. A missing binder yields null
        // text.
        long changed = dirtyFlags & 0x7L;
        MovementMethod noMovementMethod = null;
        CharSequence binderGetMsgModelR = null;
        MovementMethod binderGetMovementMethodR;
        if (changed != 0L) {
            binderGetMsgModelR = binder != null ? binder.getMsg(model) : null;
            // The movement method depends only on the binder, so it is fetched only for bit 0x2 or
            // 0x4. A message-only change (0x1) keeps the current method, because the setter below
            // is guarded by the same mask.
            binderGetMovementMethodR = (dirtyFlags & 0x6L) != 0L && binder != null ? binder.getMovementMethod() : noMovementMethod;
        } else {
            binderGetMovementMethodR = null;
        }
        if (changed != 0L) {
            TextBindingAdapter.setText((TextView) this.secondaryView, binderGetMsgModelR);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            ((TextView) this.secondaryView).setMovementMethod(binderGetMovementMethodR);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable 20 replaces the message and sets only bit 0x1, so only the text is recomputed.
        if (20 == variableId) {
            this.extraView = (SystemNoticePublicScreenMsg) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            requestRebind();
        }
        else if (4 == variableId) {
            this.tertiaryView = (SystemNoticePublicMessageBinder) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(4);
            requestRebind();
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so this never marks the binding dirty.
        return false;
    }
}
