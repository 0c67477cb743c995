/*
 * Binds a PopupView onto a dialog layout with a title, a message, an image, and a positive and a
 * negative button. The model's plain fields provide the texts, visibilities, image and click
 * listeners. Its countdownText LiveData is observed in local field slot 0 and written as the
 * negative button's text. Setters and LiveData changes only set bits in dirtyFlags, and
 * executeBindings consumes those bits and updates the views that depend on them.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.adapter.TextBindingAdapter;
import com.dradalio.app.BR;
import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.view.common.CommonConstraintLayout;
import com.dradalio.app.ui.view.common.CommonTextButton;
import app.holder.ClickHolder;
import ui.edittext2.ImageBindingAdapter;
import app.livedata.StringLiveData;
import app.page.PopupView;
import app.view.ViewExtensionsKt;

public class PostDetailBinding extends ConfirmDialogBinding {

    public final NImageView imageView;
    /**
     * Bit 1 means countdownText changed, bit 2 means the model was replaced, and bit 4 asks for
     * the first bind. Bits 0x8 to 0x100 are set only on executeBindings' local copy.
     */
    public long dirtyFlags = -1;

    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    static {
        // Only slot 6 is listed here. The count 7 in the public constructor gives a bindings array
        // of slots 0 to 6.
        VIEW_INDEXES.put(R.id.hi, 6);
    }

    public PostDetailBinding(DataBindingComponent $component, View view) {
        this($component, view, ViewDataBinding.k($component, view, 7, VIEW_INDEXES));
    }

    private PostDetailBinding(DataBindingComponent $component, View view, Object[] bindings) {
        // The local field count of 1 matches the single LiveData slot 0 that executeBindings
        // registers. Slot 0 is the root layout and slot 5 is the image view; the remaining slots
        // go to the parent binding.
        super(
            $component, view, 1,
            (TextView) bindings[2],
            (CommonConstraintLayout) bindings[6],
            (TextView) bindings[1],
            (CommonTextButton) bindings[3],
            (CommonTextButton) bindings[4]
        );
        titleView.setTag(null);
        messageView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        imageView = (NImageView) bindings[5];
        imageView.setTag(null);
        positiveButton.setTag(null);
        negativeButton.setTag(null);
        view.setTag(R.id.gr, this);
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Sets bit 2 and reports property 8, which matches setVariable. The countdown LiveData of the
     * new model is registered later, in executeBindings, not here.
     */
    @Override
    public void setViewModel(PopupView model) {
        viewModel = model;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (8 == variableId) {
            setViewModel((PopupView) value);
            return true;
        }
        return false;
    }

    /**
     * Local field 0 is the countdownText registration. A change on any other id is ignored.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (0 == localFieldId) {
            return onChangeCountdownText((StringLiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Only a BR._all change counts. A true result marks the binding as needing a rebind, which
     * re-reads the countdown value.
     */
    private boolean onChangeCountdownText(StringLiveData liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long flags;
        boolean posIsEmpty, titIsEmpty, msgIsEmpty;
        ClickHolder negCtr, posCtr;
        Integer imgRes;
        int posVisibility, titVisibility, msgVisibility;
        String countdown, posText, title, message;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        PopupView vm = this.viewModel;

        // 0x7 covers all three input bits. For example, flags = 1 (countdown only) gives 1 & 6 =
        // 0, so the model's plain fields are skipped, but the countdown is still re-read and
        // written to the negative button.
        boolean anyDirty = ((flags & 0x7L) != 0);
        if (anyDirty) {
            // The model's plain fields are read only when the model bit or the first-bind bit is
            // set.
            if ((flags & 6L) != 0L) {
                if (vm != null) {
                    posText = vm.positiveText;
                    imgRes = vm.imageRes;
                    title = vm.title;
                    posCtr = vm.getConfirmHolder();
                    negCtr = vm.getCancelHolder();
                    message = vm.message;
                } else {
                    // A null model gives null texts, so the empty checks below hide the title, the
                    // message and the positive button. Because its holders are null, the click
                    // set-up further down is skipped and the buttons keep their current listeners.
                    posText = null; posCtr = null; imgRes = null; negCtr = null; title = null; message = null;
                }
                posIsEmpty = TextUtils.isEmpty(posText); titIsEmpty = TextUtils.isEmpty(title); msgIsEmpty = TextUtils.isEmpty(message);
                if ((flags & 6L) != 0) {
                    if (posIsEmpty) { flags |= 0x10L; } else { flags |= 0x8L; }
                }
                if ((flags & 0x6L) != 0L) {
                    if (titIsEmpty) { flags |= 0x40L; } else { flags |= 0x20L; }
                }
                if ((flags & 0x6L) != 0L) {
                    if (msgIsEmpty) { flags |= 0x100L; } else { flags |= 0x80L; }
                }

                // Null or empty text hides its view. For
                // example, titleText "" hides titleView.
                posVisibility = posIsEmpty ? View.GONE : View.VISIBLE;
                titVisibility = titIsEmpty ? View.GONE : View.VISIBLE;
                msgVisibility = msgIsEmpty ? View.GONE : View.VISIBLE;
            } else {
                posVisibility = View.VISIBLE; titVisibility = View.VISIBLE; msgVisibility = View.VISIBLE;
                posCtr = null; negCtr = null; posText = null; imgRes = null; title = null; message = null;
            }
            // The registration is repeated on every pass that has any bit set. A new model's
            // LiveData therefore replaces the old observer in slot 0, and a null LiveData
            // unregisters it.
            countdown = null;
            LiveData<String> live = null;
            if (vm != null) {
                live = vm.countdownText;
            }
            updateLiveDataRegistration(0, live);
            if (live != null) {
                countdown = live.getValue();
            }
        } else {
            posVisibility = View.VISIBLE; titVisibility = View.VISIBLE; msgVisibility = View.VISIBLE;
            posCtr = null; negCtr = null; countdown = null;
            posText = null; imgRes = null; title = null; message = null;
        }

        if ((flags & 0x6L) != 0L) {
            TextBindingAdapter.setText(this.titleView, title);
            this.titleView.setVisibility(titVisibility);
            TextBindingAdapter.setText(this.messageView, message);
            this.messageView.setVisibility(msgVisibility);
            // Only the image resource from the model is passed, and every other argument is null.
            ImageBindingAdapter.loadImage(this.imageView, null, null, imgRes, null, null, null, null, null, null, null, null, null, null, null);
            TextBindingAdapter.setText(this.positiveButton, posText);
            if (posCtr != null) {
                ViewExtensionsKt.setOnClickDebounced(this.positiveButton, posCtr.clickListener);
            }
            this.positiveButton.setVisibility(posVisibility);
            if (negCtr != null) {
                ViewExtensionsKt.setOnClickDebounced(this.negativeButton, negCtr.clickListener);
            }
        }
        // The negative button's text comes from the countdown on any change, even when only bit 1
        // is set. A missing LiveData or a null value passes null.
        if (anyDirty) {
            TextBindingAdapter.setText(this.negativeButton, countdown);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
