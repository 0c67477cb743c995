/*
 * Binds a language picker layout to a dialog state object and a LanguageViewModel: the dialog
 * provides the item binder, layout manager and close click, and the view model provides two
 * observed LiveData values. Bits 1 and 2 mark changes of the showClear and languageOptions
 * LiveData (slots 0 and 1), 4 a new dialog state, 8 a new view model and 16 the first pass.
 * executeBindings takes and clears the bits under the lock and updates only the views whose inputs
 * are marked.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import ui.edittext2.ListBindingAdapter;
import app.call.livechat.LanguageViewModel;
import app.holder.ClickHolder;
import app.list.LayoutManagerFactory;
import app.livedata.BooleanLiveData;
import app.livedata.ListLiveData;
import app.page.LanguageSelectDialog;
import app.view.ViewExtensionsKt;
import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.LanguageSelectBinder;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;

import java.util.List;

public class LanguageSelectBinding2 extends FrameListBinding {
    public long dirtyFlags;

    public LanguageSelectBinding2(DataBindingComponent component, final View root) {
        this(component, root, k(component, root, 4, null));
    }

    private LanguageSelectBinding2(DataBindingComponent component,
                                   final View root, Object[] objects) {
        // Two local fields are reserved for the two observed LiveData; the image, animation and
        // list views come from objects indexes 1, 3 and 2.
        super(component, root, 2, (ImageView) objects[1],
                (LottieAnimationView) objects[3], (HRecycleView) objects[2]);
        this.dirtyFlags = -1L;
        imageView.setTag((Object) null);
        animationView.setTag((Object) null);
        ((ConstraintLayout) objects[0]).setTag((Object) null);
        recyclerView.setTag((Object) null);
        root.setTag(R.id.dataBinding, (Object) this);
        synchronized (this) {
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LanguageSelectDialog frameState = this.frameState;
        LanguageViewModel viewModel = this.viewModel;
        LanguageSelectBinder languageSelectBinder;
        LayoutManagerFactory layoutManagerFactory;
        ClickHolder closeHolder;
        // Mask 0x1e (options, dialog state, view model or first pass) decides when the item binder
        // is reread, so a showClear-only change skips every dialog read.
        if ((flags & 0x1eL) != 0L) {
            languageSelectBinder = frameState != null ? frameState.languageBinder : null;
            // 0x14 = frameState | first bind. The layout manager is read once per pass and not
            // observed.
            if ((flags & 0x14L) != 0L && frameState != null) {
                layoutManagerFactory = frameState.getLayoutManager();
                closeHolder = frameState.getCloseClick();
            } else {
                closeHolder = null;
                layoutManagerFactory = null;
            }
        } else {
            languageSelectBinder = null;
            closeHolder = null;
            layoutManagerFactory = null;
        }
        int visibility = View.VISIBLE;
        List languageOptions;
        if ((flags & 0x1fL) != 0L) {
            // Mask 0x19 is showClear, view model or first pass, the inputs of the animation view's
            // visibility.
            long showClearFlags = flags & 0x19L;
            if (showClearFlags != 0L) {
                LiveData showClear;
                if (viewModel != null) {
                    showClear = viewModel.showClear;
                } else {
                    showClear = null;
                }
                // Re-registering slot 0 on each such pass moves observation to the current view
                // model's showClear; with no view model nothing is observed.
                updateLiveDataRegistration(0, showClear);
                // safeUnbox maps a null LiveData or value to false, so the animation is hidden
                // until showClear holds true; for example, with no view model the animation view
                // is GONE.
                boolean show = safeUnbox(showClear != null ? (Boolean) showClear.getValue() : null);
                if (showClearFlags != 0L) {
                    flags |= show ? 64L : 32L;
                }
                if (!show) {
                    visibility = View.GONE;
                }
            }
            if ((flags & 0x1eL) != 0L) {
                LiveData options;
                if (viewModel != null) {
                    options = viewModel.languageOptions;
                } else {
                    options = null;
                }
                // Slot 1 follows languageOptions the same way, and a null LiveData or value
                // reaches setItems as a null list.
                updateLiveDataRegistration(1, options);
                if (options != null) {
                    languageOptions = (List) options.getValue();
                } else {
                    languageOptions = null;
                }
            } else {
                languageOptions = null;
            }
        } else {
            languageOptions = null;
        }

        if ((flags & 0x14L) != 0L) {
            // The close listener and layout manager change only with the dialog state or on the
            // first pass, so list or showClear updates leave them in place.
            ViewExtensionsKt.setOnClickDebounced(this.imageView,
                    closeHolder != null ? closeHolder.clickListener : null);
            ListBindingAdapter.setLayoutManager(this.recyclerView, layoutManagerFactory);
        }
        if ((flags & 0x19L) != 0L) {
            this.animationView.setVisibility(visibility);
        }
        if ((flags & 0x1eL) != 0L) {
            // The last argument is null, so this list gets no load-more holder.
            ListBindingAdapter.setItems(this.recyclerView, languageOptions, languageSelectBinder, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.setShowClear((BooleanLiveData) object, fieldId);
            case 1:
                return this.setLanguageOptions((ListLiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 means the LiveData emitted a value; returning true lets the framework schedule a
     * rebind with bit 1 set.
     */
    private boolean setShowClear(BooleanLiveData booleanLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 2 alone rereads the item binder and the options list and calls setItems, leaving the
     * close click, layout manager and animation alone.
     */
    private boolean setLanguageOptions(ListLiveData listLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = false;
        if (8 == variableId) {
            this.setFrameState((LanguageSelectDialog) variable);
            handled = true;
        } else if (45 == variableId) {
            this.setViewModel((LanguageViewModel) variable);
            handled = true;
        }
        return handled;
    }

    @Override
    public void setFrameState(LanguageSelectDialog languageSelectDialog) {
        this.frameState = languageSelectDialog;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        int propertyId = 8;
        notifyPropertyChanged(propertyId);
        requestRebind();
    }

    /**
     * Marks bit 8, which reregisters both LiveData slots and refreshes both the animation
     * visibility and the list on the next pass.
     */
    @Override
    public void setViewModel(LanguageViewModel languageViewModel) {
        this.viewModel = languageViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        int propertyId = 45;
        notifyPropertyChanged(propertyId);
        requestRebind();
    }
}
