/*
 * Binds an UpdateDialog model onto a layout with a progress bar, a thumbnail, a title and several
 * text views. Six LiveData values from the model are observed in local field slots 0 to 5, and
 * each slot has its own dirty bit. Two more bits mark a model change and the first bind.
 * executeBindings reads and registers each LiveData only when its own bit, the model bit or the
 * first-bind bit is set. It then pushes the progress, visibilities, click listeners and texts to
 * the matching views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.adapter.TextBindingAdapter;
import com.dradalio.app.BR;
import com.dradalio.app.R;
import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.livedata.IntLiveData;
import app.livedata.StringLiveData;
import app.page.UpdateDialog;
import app.view.ViewExtensionsKt;

public class ProgressItemBinding extends LoadingItemBinding {

    public final ImageView thumbnailView;
    public final TextView titleView;
    /**
     * 0x1 is loading visibility, 0x2 the tip, 0x4 progress visibility, 0x8 the progress value,
     * 0x10 the hint, 0x20 the progress text, 0x40 the model and 0x80 the first bind. Every view
     * mask in executeBindings includes 0xc0, so a new model or the first bind refreshes all of
     * them.
     */
    public long dirtyFlags = -1;

    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    static {
        // Pairs three ids with slots 7, 8 and 9. The count 10 in the public constructor gives a
        // bindings array of slots 0 to 9.
        VIEW_INDEXES.put(R.id.abi, 7);
        VIEW_INDEXES.put(R.id.a2g, 8);
        VIEW_INDEXES.put(R.id.abk, 9);
    }

    public ProgressItemBinding(DataBindingComponent $component, View view) {
        this($component, view, ViewDataBinding.k($component, view, 10, VIEW_INDEXES));
    }

    private ProgressItemBinding(DataBindingComponent $component, View view, Object[] bindings) {
        // The local field count of 6 matches slots 0 to 5 in onFieldChange. Slot 0 is the root,
        // slot 1 the thumbnail and slot 6 the title; the other slots go to the parent binding.
        super(
            $component, view, 6,
            (ProgressBar) bindings[5],
            (ImageView) bindings[8],
            (ImageView) bindings[7],
            (TextView) bindings[4],
            (ImageView) bindings[9],
            (TextView) bindings[3],
            (TextView) bindings[2]
        );
        progressBar.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        thumbnailView = (ImageView) bindings[1];
        thumbnailView.setTag(null);
        titleView = (TextView) bindings[6];
        titleView.setTag(null);
        nameView.setTag(null);
        contentView.setTag(null);
        timeView.setTag(null);
        view.setTag(R.id.gr, this);
        synchronized (this) {
            // 128 is 0x80, the first-bind bit.
            dirtyFlags = 128L;
        }
        requestRebind();
    }

    /**
     * Sets the model bit 0x40 and reports property 26. executeBindings then re-reads every
     * LiveData from the new model and registers it again.
     */
    @Override
    public void setViewModel(UpdateDialog model) {
        viewModel = model;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (26 == variableId) {
            setViewModel((UpdateDialog) value);
            return true;
        }
        return false;
    }

    /**
     * The slot numbers must match the ids passed to updateLiveDataRegistration: 0 is loading
     * visibility, 1 the tip, 2 progress visibility, 3 the progress value, 4 the hint and 5 the
     * progress text. Any other slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVisibleState((BooleanLiveData) object, fieldId);
            case 1:
                return onChangeTipState((StringLiveData) object, fieldId);
            case 2:
                return onChangeEnabledState((BooleanLiveData) object, fieldId);
            case 3:
                return onChangeCountState((IntLiveData) object, fieldId);
            case 4:
                return onChangeHintState((StringLiveData) object, fieldId);
            case 5:
                return onChangePercentState((StringLiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each of the six handlers below sets its single bit, and only for a BR._all change. A true
     * result marks the binding for rebind.
     */
    private boolean onChangeVisibleState(BooleanLiveData liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTipState(StringLiveData liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledState(BooleanLiveData liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCountState(IntLiveData liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHintState(StringLiveData liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePercentState(StringLiveData liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each block below registers its LiveData before reading it, so the observer always follows
     * the current model. A null model registers null, which drops the old observer for that slot.
     */
    @Override
    public void executeBindings() {
        long flags;
        int visibility, visibility2, hidden, count;
        boolean visible, enabled;
        ClickHolder cp, cp2;
        String percent, tip, hint;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        UpdateDialog vm = this.viewModel;

        // 0xff covers all eight input bits. When none of them is set, no view below is touched.
        boolean anyDirty = ((flags & 0xffL) != 0);
        if (anyDirty) {
            if ((flags & 0xc1L) != 0L) {
                LiveData<Boolean> live = null;
                if (vm != null) {
                    live = vm.getLoadingVisibleState();
                }
                updateLiveDataRegistration(0, live);
                // safeUnbox turns a missing LiveData or a null value into false, which shows the
                // thumbnail.
                visible = ViewDataBinding.safeUnbox(live != null ? live.getValue() : null);
                if ((flags & 0xc1L) != 0L) {
                    if (visible) { flags |= 0x800L; } else { flags |= 0x400L; }
                }
                // This is inverted: visibleState true hides thumbnailView (GONE), while false
                // or null shows it.
                hidden = visible ? View.GONE : View.VISIBLE;
            } else {
                hidden = View.VISIBLE;
            }

            if ((flags & 0xc2L) != 0L) {
                LiveData<String> live = null;
                if (vm != null) {
                    live = vm.tipState;
                }
                updateLiveDataRegistration(1, live);
                // With no model, or no value, the tip is null and contentView gets null text.
                tip = live != null ? live.getValue() : null;
            } else {
                tip = null;
            }

            if ((flags & 0xc4L) != 0L) {
                LiveData<Boolean> live = null;
                if (vm != null) {
                    live = vm.getProgressVisibleState();
                }
                updateLiveDataRegistration(2, live);
                // A null progress visibility becomes false. That hides the progress bar and the
                // title, and shows nameView.
                enabled = ViewDataBinding.safeUnbox(live != null ? live.getValue() : null);
                if ((flags & 0xc4L) != 0L) {
                    if (enabled) { flags |= 0x2000L; } else { flags |= 0x1000L; }
                }
                // enabled true shows progressBar and titleView and makes nameView INVISIBLE,
                // so nameView keeps its space. false gives GONE for the first two and
                // VISIBLE for nameView.
                visibility = enabled ? View.VISIBLE : View.GONE;
                if ((flags & 0xc4L) != 0L) {
                    if (enabled) { flags |= 0x200L; } else { flags |= 0x100L; }
                }
                visibility2 = enabled ? View.INVISIBLE : View.VISIBLE;
            } else {
                visibility = View.VISIBLE;
                visibility2 = View.VISIBLE;
            }

            // The click holders are read only for a model change or the first bind. A null model
            // leaves both null, and the 0xc0 block then clears both listeners.
            if ((flags & 0xc0L) != 0L && vm != null) {
                cp = vm.getCloseClick();
                cp2 = vm.getConfirmClick();
            } else {
                cp = null; cp2 = null;
            }

            if ((flags & 0xc8L) != 0L) {
                LiveData<Integer> live = null;
                if (vm != null) {
                    live = vm.getProgressState();
                }
                updateLiveDataRegistration(3, live);
                // A null progress becomes 0. For example, a progress LiveData holding 42 leads to
                // setProgress(42) when bit 0x8, 0x40 or 0x80 is set.
                count = ViewDataBinding.safeUnbox(live != null ? live.getValue() : null);
            } else {
                count = 0;
            }

            if ((flags & 0xd0L) != 0L) {
                LiveData<String> live = null;
                if (vm != null) {
                    live = vm.hintState;
                }
                updateLiveDataRegistration(4, live);
                hint = live != null ? live.getValue() : null;
            } else {
                hint = null;
            }

            if ((flags & 0xe0L) != 0L) {
                LiveData<String> live = null;
                if (vm != null) {
                    live = vm.getProgressTextState();
                }
                updateLiveDataRegistration(5, live);
                percent = live != null ? live.getValue() : null;
            } else {
                percent = null;
            }
        } else {
            visibility = View.VISIBLE; visibility2 = View.VISIBLE; hidden = View.VISIBLE;
            cp = null; cp2 = null;
            count = 0; percent = null; tip = null; hint = null;
        }

        // For example, flags = 0x10 (hint only) gives 0x10 & 0xc8 = 0, so the bar is skipped,
        // while 0x10 & 0xd0 is not 0, so only timeView's text is written.
        if ((flags & 0xc8L) != 0L) {
            this.progressBar.setProgress(count);
        }
        // titleView's visibility follows progress visibility, but its text follows the separate
        // progress text below.
        if ((flags & 0xc4L) != 0L) {
            this.progressBar.setVisibility(visibility);
            this.titleView.setVisibility(visibility);
            this.nameView.setVisibility(visibility2);
        }
        if ((flags & 0xc0L) != 0L) {
            // The thumbnail gets the close click and nameView gets the confirm click.
            ViewExtensionsKt.setOnClickDebounced(this.thumbnailView, cp != null ? cp.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.nameView, cp2 != null ? cp2.clickListener : null);
        }
        if ((flags & 0xc1L) != 0L) {
            this.thumbnailView.setVisibility(hidden);
        }
        if ((flags & 0xe0L) != 0L) {
            // titleView shows the progress text, contentView the tip and timeView the hint. Each
            // is written only when its own bit or 0xc0 is set.
            TextBindingAdapter.setText(this.titleView, percent);
        }
        if ((flags & 0xc2L) != 0L) {
            TextBindingAdapter.setText(this.contentView, tip);
        }
        if ((flags & 0xd0L) != 0L) {
            TextBindingAdapter.setText(this.timeView, hint);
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
