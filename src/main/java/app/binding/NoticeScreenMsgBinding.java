/*
 * Binds a notice message and a message binder to one TextView. c() asks the binder for the
 * message's display text and for a MovementMethod, then applies both. s() accepts two variable
 * ids, each setting one dirty bit, and the constructor sets a start bit. c() takes and clears
 * these bits under the lock and updates the text or the movement method only for the bits that
 * changed.
 */
package app.binding;

import android.text.method.MovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapter.TextBindingAdapter;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.NoticePublicMessageBinder;
import com.dradalio.app.model.im.bean.NoticePublicScreenMsg;

public class NoticeScreenMsgBinding extends BaseItemBinding  {

    public NoticeScreenMsgBinding(DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.k(component, rootView, 2, null));
    }

    private NoticeScreenMsgBinding(DataBindingComponent component, View rootView, Object[] tags) {
        super(component, rootView, 0, (TextView) tags[1], 2);

        ConstraintLayout layout = (ConstraintLayout) tags[0];
        layout.setTag(null);

        TextView textView = (TextView) tags[1];
        textView.setTag(null);

        rootView.setTag(R.id.gr, this);
        synchronized(this) {
            // Start bit 0x4 is in both masks of c() (0x7 and 0x6), so the first pass sets both the
            // text and the movement method.
            mDirtyFlags = 0x4l;
        }
        o();
    }


    @Override
    public boolean s(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 20 stores the NoticePublicScreenMsg and sets bit 0x1. Id 4 stores the
        // NoticePublicMessageBinder and sets bit 0x2. Any other id returns false with nothing
        // stored.
        if (20 == variableId) {
            this.primaryVariable = ((NoticePublicScreenMsg) variable);
            synchronized(this) {
                mDirtyFlags |= 0x1l;
            }
            notifyPropertyChanged(20);
            o();
        } else if (4 == variableId) {
            this.secondaryVariable = ((NoticePublicMessageBinder) variable);
            synchronized(this) {
                mDirtyFlags |= 0x2l;
            }
            notifyPropertyChanged(4);
            o();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean l(int i, Object data, int localFieldId) {
        // No fields are observed, so every index returns false.
        switch (i) {
            default :
                return false;
        }
    }

    @Override
    public boolean g() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void c() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MovementMethod handlerGetMovementMethod = null;
        NoticePublicScreenMsg viewModel = (NoticePublicScreenMsg) this.primaryVariable;
        CharSequence viewModelGetMsg = null;
        NoticePublicMessageBinder handler = (NoticePublicMessageBinder) this.secondaryVariable;



        // The text depends on both the message and the binder, so mask 0x7 covers all three bits.
        // A null handler leaves the text null even when a message is set.
        if ((dirtyFlags & 0x7l) != 0) {


                if (handler != null) {
                    // read handler.getMsg(viewModel)
                    viewModelGetMsg = handler.getMsg(viewModel);
                }
            // The movement method comes from the binder alone. A message change (0x1) skips it,
            // and only a binder change or the start bit (0x6) refreshes it.
            if((dirtyFlags & 0x6l) != 0) {

                    if (handler != null) {
                        // read handler.getMovementMethod()
                        handlerGetMovementMethod = handler.getMovementMethod();
                    }
            }
        }
        if ((dirtyFlags & 0x7l) != 0) {

            TextBindingAdapter.setText((TextView) this.boundView, viewModelGetMsg);
        }
        if ((dirtyFlags & 0x6l) != 0) {

            ((TextView) this.boundView).setMovementMethod(handlerGetMovementMethod);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffl;
}
