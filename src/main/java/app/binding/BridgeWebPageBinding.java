/*
 * Keeps a web page's title bar in step with the bridge handler's LiveData and with the view
 * model's back-press handler. setVariable, the two setters and the LiveData callbacks only set
 * bits in dirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * the lock, reads only the values whose bits are set, and writes them to the container, title,
 * progress bar and back icon. Each LiveData read also re-registers that LiveData in its slot, so
 * replacing the handler moves observation to the new handler's LiveData. Each view write is gated
 * by its own mask, and every mask includes 0x200, so the first bind writes all views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.adapter.TextBindingAdapter;
import app.view.ViewExtensionsKt;
import app.jsbridge.JsBridgeHandler;
import com.dradalio.app.R;
import com.dradalio.app.sns.feature.js_bridge.web.BridgeWebView;
import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.livedata.FloatLiveData;
import app.livedata.IntLiveData;
import app.livedata.StringLiveData;
import app.web2.BaseWebActivity;

/**
 * Binds a web page's title bar: container visibility, alpha, background and top margin, title text
 * and color, progress bar, and the back click on the icon. Dirty bits: 0x1 to 0x40 are the seven observed LiveData slots
 * 0 to 6, in the field order used below. 0x80 is the view model, 0x100 the bridge handler, and
 * 0x200 the first full bind.
 */
public class BridgeWebPageBinding extends WebViewBinding3 {

    /**
     * Pairs one layout view id with index 5, the same index the private constructor casts to
     * BridgeWebView and passes to the superclass.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.dn, 5);
    }

    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true until the constructor
     * replaces the value with 0x200; every write to this field shown here happens under
     * synchronized(this).
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final RelativeLayout container;
    public final ImageView image;
    public final TextView title;
    public final ProgressBar progressBar;

    public BridgeWebPageBinding(DataBindingComponent bindingComponent, View root) {
        // The count 6 matches the six binding indexes, 0 to 5, that the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 6, viewIds));
    }

    private BridgeWebPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed LiveData slots, 0 to 6, used by onFieldChange and
        // executeBindings. Index 0 is the root layout: its tag is cleared but no field keeps it,
        // while indexes 1 to 4 are cleared and kept.
        super(bindingComponent, root, 7, (BridgeWebView) bindings[5]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.container = (RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.image = (ImageView) bindings[2];
        this.image.setTag(null);
        this.title = (TextView) bindings[3];
        this.title.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        // Stores this binding on the root view under R.id.gr, the same key TaskItemBinding2 uses
        // for its root.
        root.setTag(R.id.gr, this);
        synchronized (this) {
            // Replaces the -1 start value with only the first-bind bit, which every write mask in
            // executeBindings contains. The first pass therefore sets every view even while the
            // handler and view model are still null.
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a first-bind bit that no pass has consumed
            // yet.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 and 45 are the variable ids for the view model and the bridge handler, the same ids
        // their setters pass to notifyPropertyChanged. Any other id returns false and leaves all
        // state unchanged.
        if (26 == variableId) {
            setViewModel((BaseWebActivity) variable);
        }
        else if (45 == variableId) {
            setBridgeHandler((JsBridgeHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BaseWebActivity viewModel) {
        // The field is inherited, because this class does not declare it; executeBindings reads it
        // into a local at the start of the next pass.
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x80 appears only in the back-click mask 0x280, so a new view model never rewrites the
            // title views.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public void setBridgeHandler(@Nullable JsBridgeHandler bridgeHandler) {
        // 0x100 is part of every LiveData mask (0x301 to 0x340) and of the margin mask 0x300. A
        // new handler therefore re-reads and re-registers all seven LiveData and rewrites the top
        // margin from its titleBarInset.
        this.bridgeHandler = bridgeHandler;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that executeBindings passes to
        // updateLiveDataRegistration, and slot n sets bit 1 << n. An unknown slot returns false
        // and sets no bit.
        switch (localFieldId) {
            case 0 :
                return onChangeBridgeHandlerTitleColor((IntLiveData) object, fieldId);
            case 1 :
                return onChangeBridgeHandlerTitleProgress((IntLiveData) object, fieldId);
            case 2 :
                return onChangeBridgeHandlerTitleShow((BooleanLiveData) object, fieldId);
            case 3 :
                return onChangeBridgeHandlerTitleBackgroundColor((IntLiveData) object, fieldId);
            case 4 :
                return onChangeBridgeHandlerTitleText((StringLiveData) object, fieldId);
            case 5 :
                return onChangeBridgeHandlerTitleAlpha((FloatLiveData) object, fieldId);
            case 6 :
                return onChangeBridgeHandlerTitleProgressShow((BooleanLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks slot 0 dirty with 0x1 and returns true; any other fieldId is ignored.
     * The six handlers below follow the same pattern with bits 0x2 to 0x40.
     */
    private boolean onChangeBridgeHandlerTitleColor(IntLiveData bridgeHandlerTitleColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBridgeHandlerTitleProgress(IntLiveData bridgeHandlerTitleProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBridgeHandlerTitleShow(BooleanLiveData bridgeHandlerTitleShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBridgeHandlerTitleBackgroundColor(IntLiveData bridgeHandlerTitleBackgroundColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBridgeHandlerTitleText(StringLiveData bridgeHandlerTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBridgeHandlerTitleAlpha(FloatLiveData bridgeHandlerTitleAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBridgeHandlerTitleProgressShow(BooleanLiveData bridgeHandlerTitleProgressShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the handler and view model into locals once, computes a value only for each slot whose
     * bit is set, and then writes each view only when that view's mask matches.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a change that arrives during
            // this pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseWebActivity viewModel = this.viewModel;
        JsBridgeHandler bridgeHandler = this.bridgeHandler;
        // The back click is read only on the first bind or after a view model change (0x280).
        ClickHolder viewModelBackPressHandler = (dirtyFlags & 0x280L) != 0L && viewModel != null ? viewModel.getBackPressHandler() : null;

        // Alpha stays 0 when the handler, its LiveData or the stored Float is null. That 0 is
        // written, making the container fully transparent, whenever mask 0x320 matches.
        float bridgeHandlerTitleAlpha = 0f;
        int bridgeHandlerTitleColor;
        int bridgeHandlerTitleBackgroundColor;
        String bridgeHandlerTitleText;
        int bridgeHandlerTitleMarginTop;
        int bridgeHandlerTitleProgress;
        int titleShowVisibility;
        int titleProgressShowVisibility;

        // 0x37f covers all seven LiveData bits plus the handler and first-bind bits, but not 0x80.
        // A change to the view model alone skips every read below, and none of the defaults is
        // written, because no title-view mask includes 0x80.
        if ((dirtyFlags & 0x37fL) != 0) {

            // Example: if only the title color LiveData fires, the flags are 0x1. 0x1 & 0x301 is
            // nonzero, so the color is read here, while 0x1 & 0x302 is zero, so progress keeps a
            // placeholder of 0 that setProgress never receives.
            if ((dirtyFlags & 0x301L) != 0) {
                LiveData bridgeHandlerTitleColorLive = bridgeHandler != null ? bridgeHandler.titleColor : null;
                // With a null handler, null is passed for slot 0, so this slot then has no
                // LiveData of the handler registered.
                updateLiveDataRegistration(0, bridgeHandlerTitleColorLive);
                // safeUnbox turns a missing Integer into 0, so an unset title color is written as
                // 0.
                bridgeHandlerTitleColor = ViewDataBinding.safeUnbox(bridgeHandlerTitleColorLive != null ? (Integer) bridgeHandlerTitleColorLive.getValue() : null);
            } else {
                bridgeHandlerTitleColor = 0;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                LiveData bridgeHandlerTitleProgressLive = bridgeHandler != null ? bridgeHandler.progress : null;
                updateLiveDataRegistration(1, bridgeHandlerTitleProgressLive);
                bridgeHandlerTitleProgress = ViewDataBinding.safeUnbox(bridgeHandlerTitleProgressLive != null ? (Integer) bridgeHandlerTitleProgressLive.getValue() : null);
            } else {
                bridgeHandlerTitleProgress = 0;
            }
            long titleShowFlags = dirtyFlags & 0x304L;
            if (titleShowFlags != 0) {
                // A true value shows the container. False or a null Boolean, which unboxes to
                // false, gives GONE, which hides the bar and frees its space.
                LiveData bridgeHandlerTitleShowLive = bridgeHandler != null ? bridgeHandler.titleBarVisible : null;
                updateLiveDataRegistration(2, bridgeHandlerTitleShowLive);
                boolean bridgeHandlerTitleShow = ViewDataBinding.safeUnbox(bridgeHandlerTitleShowLive != null ? (Boolean) bridgeHandlerTitleShowLive.getValue() : null);
                if (titleShowFlags != 0) {
                    if (bridgeHandlerTitleShow) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // titleShow ? View.VISIBLE : View.GONE
                titleShowVisibility = bridgeHandlerTitleShow ? View.VISIBLE : View.GONE;
            } else {
                // This VISIBLE is only a placeholder, since the container visibility write uses
                // the same mask 0x304 and is skipped in this case.
                titleShowVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x308L) != 0) {
                LiveData bridgeHandlerTitleBackgroundColorLive = bridgeHandler != null ? bridgeHandler.titleBarColor : null;
                updateLiveDataRegistration(3, bridgeHandlerTitleBackgroundColorLive);
                bridgeHandlerTitleBackgroundColor = ViewDataBinding.safeUnbox(bridgeHandlerTitleBackgroundColorLive != null ? (Integer) bridgeHandlerTitleBackgroundColorLive.getValue() : null);
            } else {
                bridgeHandlerTitleBackgroundColor = 0;
            }
            if ((dirtyFlags & 0x310L) != 0) {
                // The title text has no unboxing default: an absent LiveData or a null value
                // passes null to TextBindingAdapter.setText.
                LiveData bridgeHandlerTitleTextLive = bridgeHandler != null ? bridgeHandler.title : null;
                updateLiveDataRegistration(4, bridgeHandlerTitleTextLive);
                if (bridgeHandlerTitleTextLive != null) {
                    bridgeHandlerTitleText = (String) bridgeHandlerTitleTextLive.getValue();
                } else {
                    bridgeHandlerTitleText = null;
                }
            } else {
                bridgeHandlerTitleText = null;
            }
            // titleBarInset is read directly rather than through LiveData. The top margin
            // therefore follows it only on the first bind or when a handler is set (0x300), not
            // when the inset changes later.
            bridgeHandlerTitleMarginTop = (dirtyFlags & 0x300L) != 0 && bridgeHandler != null ? bridgeHandler.titleBarInset : 0;
            if ((dirtyFlags & 0x320L) != 0) {
                LiveData bridgeHandlerTitleAlphaLive = bridgeHandler != null ? bridgeHandler.titleBarAlpha : null;
                updateLiveDataRegistration(5, bridgeHandlerTitleAlphaLive);
                // A null Float leaves alpha at the 0 set above rather than keeping the container's
                // previous alpha.
                Float bridgeHandlerTitleAlphaValue = bridgeHandlerTitleAlphaLive != null ? (Float) bridgeHandlerTitleAlphaLive.getValue() : null;
                if (bridgeHandlerTitleAlphaValue != null) {
                    bridgeHandlerTitleAlpha = bridgeHandlerTitleAlphaValue;
                }
            }
            long titleProgressShowFlags = dirtyFlags & 0x340L;
            if (titleProgressShowFlags != 0) {
                // Progress-bar visibility follows the same rule as the title bar: true gives
                // VISIBLE, while false or null gives GONE.
                LiveData bridgeHandlerTitleProgressShowLive = bridgeHandler != null ? bridgeHandler.progressVisible : null;
                updateLiveDataRegistration(6, bridgeHandlerTitleProgressShowLive);
                boolean bridgeHandlerTitleProgressShow = ViewDataBinding.safeUnbox(bridgeHandlerTitleProgressShowLive != null ? (Boolean) bridgeHandlerTitleProgressShowLive.getValue() : null);
                if (titleProgressShowFlags != 0) {
                    if (bridgeHandlerTitleProgressShow) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // titleProgressShow ? View.VISIBLE : View.GONE
                titleProgressShowVisibility = bridgeHandlerTitleProgressShow ? View.VISIBLE : View.GONE;
            } else {
                titleProgressShowVisibility = View.VISIBLE;
            }
        } else {
            // Reached when only the view-model bit is set. Only the back click is written then, so
            // these placeholders just give every local a definite value.
            bridgeHandlerTitleAlpha = 0f;
            bridgeHandlerTitleProgress = 0;
            titleProgressShowVisibility = View.VISIBLE;
            bridgeHandlerTitleBackgroundColor = 0;
            bridgeHandlerTitleColor = 0;
            titleShowVisibility = View.VISIBLE;
            bridgeHandlerTitleText = null;
            bridgeHandlerTitleMarginTop = 0;
        }

        if ((dirtyFlags & 0x304L) != 0) {
            this.container.setVisibility(titleShowVisibility);
        }
        // setAlpha on a View needs API level 11 or higher, and getBuildSdkInt reads the level of
        // the running device.
        if ((dirtyFlags & 0x320L) != 0 && getBuildSdkInt() >= 11) {
            this.container.setAlpha(bridgeHandlerTitleAlpha);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            this.container.setBackgroundColor(bridgeHandlerTitleBackgroundColor);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // Without a handler this writes a top margin of 0.
            ViewExtensionsKt.setMargins(this.container, null, bridgeHandlerTitleMarginTop, null, null);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            // A missing view model or holder passes a null listener. On the first bind, before any
            // view model is set, the back icon gets null here.
            ViewExtensionsKt.setOnClick(this.image, viewModelBackPressHandler != null ? viewModelBackPressHandler.clickListener : null);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            TextBindingAdapter.setText(this.title, bridgeHandlerTitleText);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.title.setTextColor(bridgeHandlerTitleColor);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // The progress value comes from a plain int, so a null value in the LiveData is
            // written as 0.
            this.progressBar.setProgress(bridgeHandlerTitleProgress);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            this.progressBar.setVisibility(titleProgressShowVisibility);
        }
    }

    private  long getBuildSdkInt() {
        return android.os.Build.VERSION.SDK_INT;
    }
}
