/*
 * Binds one Option to an item row made of its key as text, a check image and a background
 * drawable. The image and background depend on whether the option's value equals 1. The option is
 * observed through local field slot 0, so its property notifications reach onFieldChange and set
 * dirty bits that trigger a rebind. Setting the variable sets bit 0x1, a change of property 44
 * sets 0x2, and the constructor sets 0x4 for the first pass.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourcesHelper;
import com.dradalio.app.R;
import com.dradalio.app.model.main.post.Option;
import app.binding.adapter.TextBindingAdapter;

public class OptionItemBinding extends ContentBinding2  {

    public OptionItemBinding(DataBindingComponent bindingComponent,View root) {
        // No id map is passed; by the casts below, index 0 is the root ConstraintLayout, index 1
        // the key text and index 2 the check image.
        this(bindingComponent,root,ViewDataBinding.k(bindingComponent,root,3,null));
    }

    private OptionItemBinding(DataBindingComponent bindingComponent,View root,Object[] bindings) {
        // A local field count of 1 reserves the single observed slot that setVariable registers
        // the option in.
        super(bindingComponent,root,1
                ,(TextView)bindings[1]
                ,(ImageView)bindings[2]
                ,(ConstraintLayout)bindings[0]
        );
        ((TextView)primaryView).setTag(null);
        ((ImageView)secondaryView).setTag(null);
        ((ConstraintLayout)tertiaryView).setTag(null);
        root.setTag(R.id.gr,this);
        synchronized(this) {
            // Bit 0x4 makes the first pass take both the 0x7 and 0x5 branches, so text, image and
            // background are all set.
            dirtyFlags=4;
        }requestRebind();
    }
    // Field
    // 0x1: option set, 0x2: option property 44 changed, 0x4: initial binding
  public long dirtyFlags = -1;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return !(dirtyFlags==0);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId,Object object,int fieldId) {
        // Slot 0 is the only observed object, so changes from any other slot are ignored.
        if(localFieldId==0)
            return onOptionChanged((Option)object,(int)fieldId);
    return false;
}
    private boolean onOptionChanged(Option option,int fieldId) {
        // A notification with field id 0 is treated like replacing the option (bit 0x1), and field
        // 44 sets 0x2. Any other field returns false, so no rebind happens.
        if(fieldId==0) {
            synchronized(this) {dirtyFlags |= 0x00000001L;}
            return true;
        }
        else if(fieldId==44) {
            synchronized(this) {dirtyFlags |= 0x00000002L;}
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        if(20==variableId) {
            // Registering before assigning moves observation from the previous option to the new
            // one, so later property changes on it set dirty bits.
            updateRegistration(0,(Option)object);
            this.option = (Option)object;
            synchronized(this) {
                dirtyFlags |= 0x00000001L;
            }notifyPropertyChanged(20);
            requestRebind();return true;
        }return false;
    }
    @Override
    public void executeBindings() {
        long dirtyFlags;synchronized(this) {dirtyFlags=this.dirtyFlags;this.dirtyFlags=0;}
        Option option = (Option)this.option;
        int uiOptionValueInSelectedState = 0;
        int uiOptionValueSelectedState = 0;
        Drawable optionItemBgColor = null;
        boolean isSelected = false;
        String uiOptionValueKey = null;
        // Any of the three bits recomputes the selection. For example, value 1 selects the option,
        // so the check image is VISIBLE and drawable fx is used, while value 0 or a null option
        // gives GONE and drawable fw.
        if((dirtyFlags & 0x7l) != 0) {
            if(option !=null) {
                uiOptionValueInSelectedState = option.getValue();
            }
            isSelected = (uiOptionValueInSelectedState)==(1);
            if((dirtyFlags & 0x7l) != 0) {
                if(isSelected) {
                    dirtyFlags |= 0x10l;
                    dirtyFlags |= 0x40l;
                }
                else {
                    dirtyFlags |= 0x8l;
                    dirtyFlags |= 0x20l;
                }
            }
            optionItemBgColor = ResourcesHelper.getDrawable(((ConstraintLayout)tertiaryView).getContext(),isSelected?R.drawable.fx:R.drawable.fw);
            uiOptionValueSelectedState = (isSelected)?(View.VISIBLE):(View.GONE);
            // The key is read only for bits 0x1 or 0x4, so a property 44 change alone leaves the
            // text as it is.
            if(((dirtyFlags & 0x5l) != 0)) {
                if(option !=null) {
                    uiOptionValueKey = option.getKey();
                }}}
        if(((dirtyFlags & 0x5l) != 0)) {
            TextBindingAdapter.setText((TextView)this.primaryView,uiOptionValueKey);
        }
        if((dirtyFlags & 0x7l) != 0) {
        ((ImageView)this.secondaryView).setVisibility(uiOptionValueSelectedState);
        ((ConstraintLayout)tertiaryView).setBackground(optionItemBgColor);
    }
    }

}
