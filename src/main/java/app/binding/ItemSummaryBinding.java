/*
 * Binds a layout of an image and several text views to a TimeoutDialog handler; its only live
 * binding is the handler's close click, set as a debounced listener on the subtitle text.
 * setContentHandler and setVariable id 26 set dirty bit 1 and request a rebind. The constructor
 * seeds bit 2 so the first executeBindings pass runs before any handler exists.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.holder.ClickHolder;
import app.page.TimeoutDialog;
import app.view.ViewExtensionsKt;

import com.dradalio.app.R;

public class ItemSummaryBinding extends VoiceSettingBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.da, 2);
        viewIds.put(R.id.d0, 3);
        viewIds.put(R.id.a7l, 4);
        viewIds.put(R.id.h4, 5);
        viewIds.put(R.id.a7d, 6);
    }

    public long dirtyFlags = -1L;

    public ItemSummaryBinding(DataBindingComponent component, View v) {
        this(component, v, ViewDataBinding.k(component, v, 7, viewIds));
    }

    // Views are mapped once and handed over to the super constructor.
    private ItemSummaryBinding(DataBindingComponent component, View v, Object[] bindings) {
        // Slot 0 is the root layout, and slots 1 to 6 go to the superclass in the order its
        // constructor expects, not in slot order. viewIds names slots 2 to 6.
        super(component, v, 0, (ImageView) bindings[3], (View) bindings[2], (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[4]);
        this.mSubtitleText.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        v.setTag(R.id.gr, this);
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet;
        // Any other variable id is left unhandled and returns false.
        if (26 == variableId) {
            setContentHandler((TimeoutDialog) value);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContentHandler(TimeoutDialog handler) {
        this.mHandler = handler;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            // Clearing under the same lock as the setter keeps a handler set mid-pass marked for
            // the next pass.
            dirtyFlags = 0L;
        }
        TimeoutDialog handler = this.mHandler;
        // Either bit updates the listener. Without a handler, or after setting it to null, the
        // subtitle gets a null listener.
        long changed = 3L & flags;
        ClickHolder closeClick = null;
        if ((changed != 0L) && (handler != null)) {
            closeClick = handler.getCloseClick();
        }
        if (changed != 0L) {
            ViewExtensionsKt.setOnClickDebounced(this.mSubtitleText, closeClick != null ? closeClick.clickListener : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
