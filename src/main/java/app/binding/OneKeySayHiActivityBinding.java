/*
 * Binds a say-hi activity's anchor list, grid layout manager, anchor item binder and two click
 * handlers to a recycler view, an image view and a text view. setActivity marks a dirty bit and
 * requests a rebind. executeBindings then takes and clears the bits under the lock, reads every
 * value from the activity once, and applies them in a single pass. The view model setter stores
 * nothing, so only the activity and the first bind ever change the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.OneKeySayHiAnchorBinder;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.ui.activity.main.OneKeySayHiActivity;
import com.dradalio.app.ui.view.recycleview.CustomGridLayoutManager;
import com.dradalio.app.widgets.RoundClipLottieAnimationView;

import java.util.List;

import ui.edittext2.ListBindingAdapter;
import app.holder.ClickHolder;
import app.view.ViewExtensionsKt;
import app.viewmodel2.SettingsViewModel;

/**
 * Binds OneKeySayHiActivity to the layout. Bit 0x1 is the activity and 0x4 is the first bind.
 * Nothing is observed, so onFieldChange always returns false.
 */
public class OneKeySayHiActivityBinding extends OneKeySayHiBinding {

    /**
     * Views that only need lookup by id; slots 4 and 5 are passed to the superclass.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rc, 4);
        sViewsWithIds.put(R.id.uf, 5);
    }
    
    /**
     * Starts with every bit set; the constructor narrows it to 0x4 before asking for the first
     * rebind.
     */
    public long mDirtyFlags = -1L;
    public final ImageView mboundView3;

    public OneKeySayHiActivityBinding(DataBindingComponent bindingComponent, View view) {
        // The 6 slots cover bindings[0..5].
        this(bindingComponent, view, ViewDataBinding.k(bindingComponent, view, 6, sViewsWithIds));
    }

    private OneKeySayHiActivityBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero observed fields, matching the onFieldChange below that ignores every callback.
        super(bindingComponent, view, 0
			, (ImageView) bindings[4]
			, (RoundClipLottieAnimationView) bindings[5]
			, (HRecycleView) bindings[1]
			, (TextView) bindings[2]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        this.emptyText.setTag(null);
        view.setTag(R.id.gr, this);
        synchronized(this) {
            // 0x4 lies inside the 0x5 mask in executeBindings, so the first pass attaches the
            // click handlers, layout manager and list.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set reports pending work, for example after setActivity but before the
            // scheduled rebind runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The bits are taken and cleared under the same lock that setActivity uses, so an activity
        // set during a bind sets 0x1 again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final OneKeySayHiActivity activity = this.activity;
        // Example: after setActivity alone, dirtyFlags is 0x1, and 0x1 & 0x5 = 0x1, so everything
        // is rebound. A pass with no bit inside 0x5 applies nothing.
        long activityDirty = dirtyFlags & 0x5L;
        List<UserInfo> activityAnchorsList;
        CustomGridLayoutManager activityLayoutManagerValue;
        ClickHolder activityImageClick;
        OneKeySayHiAnchorBinder activityAnchorBinderValue;
        ClickHolder activityTextClick;

        // 0x5 is activity or first bind. All values come from the activity, so nothing is read
        // without it.
        if (activityDirty != 0 && activity != null) {
            activityAnchorsList = activity.getAnchorsList();
            // LiveData values are read once here and are never registered. A later change to
            // layoutManager or anchorBinder shows only after the activity is set again.
            activityLayoutManagerValue = (CustomGridLayoutManager) activity.layoutManager.getValue();
            activityImageClick = activity.closeClickHandler;
            activityAnchorBinderValue = (OneKeySayHiAnchorBinder) activity.anchorBinder.getValue();
            activityTextClick = activity.sayHiClickHandler;
        } else {
            // With a null activity every value is null, so the layout manager, the list items and
            // both click listeners are cleared on the views.
            activityAnchorsList = null;
            activityLayoutManagerValue = null;
            activityTextClick = null;
            activityImageClick = null;
            activityAnchorBinderValue = null;
        }

        if (activityDirty != 0) {
            // The closeClickHandler holder drives the image view; a null holder passes a null
            // listener.
            ViewExtensionsKt.setOnClick(this.mboundView3, activityImageClick != null ? activityImageClick.clickListener : null);
            // The layout manager is set on the view directly rather than through the list adapter.
            this.recyclerView.setLayoutManager(activityLayoutManagerValue);
            // The list is bound with the activity's anchors and the current anchor binder value.
            ListBindingAdapter.setItems(this.recyclerView, activityAnchorsList, activityAnchorBinderValue, null);
            // sayHiClickHandler is attached to the emptyText view.
            ViewExtensionsKt.setOnClick(this.emptyText, activityTextClick != null ? activityTextClick.clickListener : null);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 26 goes to setActivity and 45 to setViewModel; any other id returns false.
        boolean variableSet = true;
            if (26 == variableId) {
                setActivity((OneKeySayHiActivity) variable);
            }
            else if (45 == variableId) {
                setViewModel((SettingsViewModel) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(OneKeySayHiActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // The bit is set before requestRebind, so the scheduled pass sees the new activity.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }
    /**
     * The value is not stored and no bit is set, so setVariable with id 45 returns true but leaves
     * the views unchanged.
     */
    @Override
    public void setViewModel(SettingsViewModel ViewModel) {
    }
}
