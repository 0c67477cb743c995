/*
 * Shows the app's version code as text in a five-view item layout. The constructor sets bit 0x1
 * and requests a rebind. executeBindings then writes AppConfig.current.getVersionCode() into
 * textView when that bit is set. No method in this class sets the bit again after the first pass
 * clears it, and setVariable declares no variables.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import app.binding.adapter.TextBindingAdapter;
import app.storage2.AppConfig;

public class CheckItemBinding extends SimpleTextBinding2  {

    public CheckItemBinding(DataBindingComponent bindingComponent,View root) {
        // The count of 5 matches indices 0 to 4 read in the private constructor, and sViewsWithIds
        // supplies indices 2 to 4.
        this(bindingComponent,root,ViewDataBinding.k(bindingComponent,root,5,sViewsWithIds));
    }

    private CheckItemBinding(DataBindingComponent bindingComponent,View root,Object[] bindings) {
        super(bindingComponent,root,0
                ,(TextView)bindings[4]
                ,(CheckBox)bindings[2]
                ,(ImageView)bindings[3]
                ,(TextView)bindings[1]
        );
        ((LinearLayout)bindings[0]).setTag(null);
        // textView comes from the base class, while index 0 is the root LinearLayout whose tag is
        // cleared above.
        textView.setTag(null);
        root.setTag(R.id.gr,this);
        synchronized(this) {
            // Bit 0x1 is the only bit executeBindings tests, so this makes the first pass write
            // the version text.
            dirtyFlags=1;
        }requestRebind();
    }
    // Field
  public long dirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.a3o, 2);
    sViewsWithIds.put(R.id.a3p, 3);
    sViewsWithIds.put(R.id.i0, 4);
        }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return !(dirtyFlags==0);
        }
    }
    @Override
    public boolean setVariable(int variableId,Object object) {
        switch(variableId) {
        } return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId,Object object,int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
    // Reads and clears the flags under the lock before any view work, as in the other bindings.
    final long dirtyFlags;synchronized(this) {dirtyFlags=this.dirtyFlags;this.dirtyFlags=0;}
    if((dirtyFlags & 0x1l) != 0) {
        // The integer version code is turned into text with String.valueOf, so for example 42
        // becomes "42".
        TextBindingAdapter.setText(this.textView,String.valueOf(AppConfig.current.getVersionCode()));
    }
    }

}
