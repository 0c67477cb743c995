/*
 * Binds one click handler, taken from an InterviewActivity, to a permission button; the other
 * views are passed to the superclass as plain references. Bit 0x1 marks a new activity and 0x2 the
 * first bind set by the constructor. c() takes and clears both bits under the lock and acts when
 * either is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import app.holder.ClickHolder;
import app.view.ViewExtensionsKt;
import com.dradalio.app.ui.activity.InterviewActivity;
import com.dradalio.app.ui.view.common.CommonTextButton;

public class InterviewBinding extends InterviewActivityBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.a_3, 2);
        sViewsWithIds.put(R.id.a_2, 3);
        sViewsWithIds.put(R.id.sb, 4);
        sViewsWithIds.put(R.id.q4, 5);
        sViewsWithIds.put(R.id.sc, 6);
        sViewsWithIds.put(R.id.q5, 7);
        sViewsWithIds.put(R.id.sd, 8);
        sViewsWithIds.put(R.id.q6, 9);
        sViewsWithIds.put(R.id.a_4, 10);
    }
    // views
    @NonNull
    public final CommonTextButton permissionButton;

    // runtime states
    public long dirtyFlags = -1L;

    /**
     * 11 is the bindings array size. Positions 2 to 10 come from sViewsWithIds, 0 is the root
     * layout and 1 is the permission button.
     */
    public InterviewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 11, sViewsWithIds));
    }

    private InterviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 matches l(), which observes nothing and always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (ImageView) bindings[9]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[10]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.permissionButton = (CommonTextButton) bindings[1];
        this.permissionButton.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
            // 0x2 lies in mask 0x3, so the first c() pass tries to attach the button listener.
            dirtyFlags = 0x2L;
        }
        o();
    }

    /**
     * When the activity or its handler is null, setOnClick is skipped entirely, so the button
     * keeps whatever listener it already had. Replacing an activity with null therefore leaves the
     * previous listener attached.
     */
    @Override
    public void c() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // variables
        InterviewActivity activity = this.activity;
        ClickHolder mActivityPermissionClickHandler = null;

        if ((dirtyFlags & 0x3L) != 0) {

            if (activity != null) {
                // read activity.permissionClickHandler
                mActivityPermissionClickHandler = activity.permissionClickHandler;
            }

            // The handler is dereferenced via .clickListener. It is null whenever the activity is null.
            if (mActivityPermissionClickHandler != null) {
                ViewExtensionsKt.setOnClick(permissionButton, mActivityPermissionClickHandler.clickListener);
            }
        }
    }
    /**
     * Reports whether 0x1 or 0x2 is still pending, under the same lock as the writers.
     */
    @Override
    public boolean g() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }


    /**
     * No observed fields exist here, so every change report is declined.
     */
    @Override
    public boolean l(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only id 26 is handled: it stores the activity, flags 0x1, notifies property 26 and calls
     * o(). Any other id returns false and changes nothing, and a non-InterviewActivity object
     * throws ClassCastException.
     */
    @Override
    public boolean s(int index, Object object) {
        switch(index) {
            case 26 :
            {
                this.activity = (InterviewActivity) object;
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(26);
                o();
            }
            return true;
        }
        return false;
    }
}
