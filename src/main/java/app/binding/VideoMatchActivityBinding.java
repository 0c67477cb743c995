/*
 * Binds the video-match screen. mboundView1's visibility follows UserSession.Companion.isOn(), and
 * once a VideoMatchViewModel2 handler is set, mboundView2 shows a string built from the zi
 * resource and the call_anchor_per_got_point setting. The constructor marks bit 0x4 for the first
 * pass and setVideoMatchHandler marks 0x2; executeBindings snapshots and clears these bits and
 * updates only the views whose bits are present.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.binding.adapter.TextBindingAdapter;
import app.storage2.AppConfig;
import app.storage2.UserSession;
import app.util.AppUtils;

import com.dradalio.app.R;

import java.util.Arrays;

public class VideoMatchActivityBinding extends VideoMatchBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These ids go to slots 3 and 4, which the constructor passes to the superclass as a
        // ConstraintLayout and an ImageView.
        sViewsWithIds.put(R.id.f5, 3);
        sViewsWithIds.put(R.id.cs, 4);
    }
    public final android.widget.LinearLayout mboundView1;
    public final android.widget.TextView mboundView2;

    public VideoMatchActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root, 1 and 2 are the bound views, and 3 and 4 are the id-mapped
        // views.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 5, sViewsWithIds));
    }
    private VideoMatchActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
                // Only bit 0x4 reapplies the visibility, so isOn() is read on the first pass and
                // again only if 0x4 is set once more.
                mDirtyFlags = 0x4L;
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
        // Id 26 expects a VideoMatchActivity and id 45 a VideoMatchViewModel2; any other id
        // returns false.
        if (26 == variableId) {
            setVideoMatchActivity((com.dradalio.app.ui.activity.main.videomatch.VideoMatchActivity) variable);
        }
        else if (45 == variableId) {
            setVideoMatchHandler((app.viewmodel2.VideoMatchViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideoMatchActivity(com.dradalio.app.ui.activity.main.videomatch.VideoMatchActivity Activity) {
    }
    @Override
    public void setVideoMatchHandler(app.viewmodel2.VideoMatchViewModel2 Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 refreshes only the text, not the visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing happen in one locked step, so a setter that runs meanwhile
            // marks the next pass.
            mDirtyFlags = 0;
        }
        String javaLangStringFormatMTextViewContextGetStringRIdStringZiAppConfigSettingsStoreGetStringCallAnchorPerGotPoint25Boolean = null;
        app.viewmodel2.VideoMatchViewModel2 handler = mHandler;
        int mboundView0AndroidVisibilityVISIBLEViewVISIBLEViewGONEInt16VISIBLEViewGONEInt8;

        if ((dirtyFlags & 0x4L) != 0) {
                boolean userSessionCompanionIsOn = UserSession.Companion.isOn();

            // Bits 0x8 and 0x10 only record which branch was taken and are not read again.
            if((dirtyFlags & 0x4L) != 0) {
                if(userSessionCompanionIsOn) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                mboundView0AndroidVisibilityVISIBLEViewVISIBLEViewGONEInt16VISIBLEViewGONEInt8 = ((userSessionCompanionIsOn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        } else {
                // This default is never applied, because the visibility is written only under the
                // same 0x4 bit.
                mboundView0AndroidVisibilityVISIBLEViewVISIBLEViewGONEInt16VISIBLEViewGONEInt8 = View.VISIBLE;
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // The handler only decides whether the text is built. On the first pass, before
                // setVideoMatchHandler, bit 0x4 alone leads to a null text; after a handler is
                // set, bit 0x2 leads to the formatted text.
                if (handler != null) {
                    // The setting is read as a string with "2.5" as the default argument and
                    // formatted into the zi resource string taken from the application context.
                    javaLangStringFormatMTextViewContextGetStringRIdStringZiAppConfigSettingsStoreGetStringCallAnchorPerGotPoint25Boolean = java.lang.String.format(AppUtils.appContext.getString(R.string.zi), Arrays.copyOf(new Object[]{AppConfig.Companion.getStore().getString("call_anchor_per_got_point", "2.5")}, 1));
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setVisibility(mboundView0AndroidVisibilityVISIBLEViewVISIBLEViewGONEInt16VISIBLEViewGONEInt8);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextBindingAdapter.setText(this.mboundView2, javaLangStringFormatMTextViewContextGetStringRIdStringZiAppConfigSettingsStoreGetStringCallAnchorPerGotPoint25Boolean);
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
}
