/*
 * Binds a nine-view image screen to its activity, attaching the activity's click handler to the
 * page-count view as a debounced click. The public constructor builds the view array that the
 * private constructor unpacks by index: most views go to the base class, and pageCountView is kept
 * here. The constructor then sets the initial-binding flag and requests a rebind. Setting the
 * activity (variable 26) sets another flag, and executeBindings reads and clears the flags under
 * the object lock before it touches any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.holder.ClickHolder;
import app.view.ViewExtensionsKt;
import com.dradalio.app.R;
import com.dradalio.app.ui.activity.main.im.ChargeImageActivity;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;

public class ChargeImageBinding2 extends ChargeImageBinding  {

    // Views
    public final TextView pageCountView;

    public ChargeImageBinding2(DataBindingComponent bindingComponent,View root) {
        // The count of 9 matches indices 0 to 8 read in the private constructor, and sViewsWithIds
        // supplies indices 2 to 8 for views looked up by id.
        this(bindingComponent,root,ViewDataBinding.k(bindingComponent,root,9,sViewsWithIds));
    }

    private ChargeImageBinding2(DataBindingComponent bindingComponent,View root,Object[] bindings) {
        super(bindingComponent,root,0
                ,(ImageView)bindings[4]
                ,(ProgressBar)bindings[5]
                ,(SubsamplingScaleImageView)bindings[2]
                ,(PhotoView)bindings[3]
                ,(TextView)bindings[8]
                ,(LinearLayout)bindings[6]
                ,(ImageView)bindings[7]
        );
        ((ConstraintLayout)bindings[0]).setTag(null);
        // Index 0 is the root ConstraintLayout and index 1 is this page-count view, the only view
        // this subclass binds itself.
        pageCountView =(TextView)bindings[1];
        pageCountView.setTag(null);
        // Stores this binding in the root's tag under R.id.gr.
        root.setTag(R.id.gr,this);
        // Flag 2 is the initial-binding bit, so the first pass matches the 0x3 mask and sets the
        // listener even if setActivity is never called.
        synchronized(this) {
            dirtyFlags=2;
        }requestRebind();
    }
    // Field
    // 0x1: activity set, 0x2: initial binding
  public long dirtyFlags = -1;
    /**
     * Maps view ids to array indices, one entry each for indices 2 to 8.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.uc, 2);
    sViewsWithIds.put(R.id.zx, 3);
    sViewsWithIds.put(R.id.ql, 4);
    sViewsWithIds.put(R.id.u1, 5);
    sViewsWithIds.put(R.id.a7g, 6);
    sViewsWithIds.put(R.id.a8l, 7);
    sViewsWithIds.put(R.id.a7f, 8);
        }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so the initial value 2 reports pending until the
            // first executeBindings clears it.
            return !(dirtyFlags==0);
        }
    }
    @Override
    public boolean setVariable(int variableId,Object object) {
        switch(variableId) {
            // 26 is the activity variable id, and any other id returns false to report that it was
            // not handled.
            case 26 : {
        setActivity((ChargeImageActivity)object);
        return true;
    }
        } return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId,Object object,int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        // Copying and zeroing the flags under the lock means a setActivity that arrives during
        // this pass sets a fresh bit and schedules another pass instead of being lost.
        final long dirtyFlags;synchronized(this) {dirtyFlags=this.dirtyFlags;this.dirtyFlags=0;}
        ClickHolder mActivityClickHandler4 = null;
        com.dradalio.app.ui.activity.main.im.ChargeImageActivity activity = ChargeImageBinding2.this.activity;
        // With a null activity the handler stays null, so the call below clears the page-count
        // view's click listener.
        if(((dirtyFlags & 0x3l) != 0) && (activity!=null)) {
            mActivityClickHandler4 = activity.clickHandler;
        }
        if((dirtyFlags & 0x3l) != 0) {
            ViewExtensionsKt.setOnClickDebounced(this.pageCountView,mActivityClickHandler4 != null ? mActivityClickHandler4.clickListener : null);
        }
    }
    @Override
    public void setActivity(ChargeImageActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // Bit 0x1 marks the activity as changed, and requestRebind then schedules
            // executeBindings to apply it.
            dirtyFlags |= 0x1l;
        }notifyPropertyChanged(26);
        requestRebind();
    }

}
