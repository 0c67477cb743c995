/*
 * Binds one TextView: variable 20 sets its text and variable 43 picks its color. The string is
 * stored in the inherited titleView field and the Boolean in progressBar. The constructor sets bit
 * 0x4 so the first pass sets both text and color. Setting the text sets 0x1 and setting the flag
 * sets 0x2, so each change rewrites only its own property.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import app.binding.adapter.TextBindingAdapter;

public class TextColorBinding extends ProgressImageBinding  {
    // Views

	public final TextView valueView;

    public TextColorBinding(DataBindingComponent bindingComponent,View root) {
        // A single index, holding the TextView that the private constructor stores in valueView.
        this(bindingComponent,root,ViewDataBinding.k(bindingComponent,root,1,null));
    }

    private TextColorBinding(DataBindingComponent bindingComponent,View root,Object[] bindings) {
        // The base receives no views, only the local field count and a second zero.
        super(bindingComponent,root,0,0);
        valueView =(TextView)bindings[0];
        this.valueView.setTag(null);
        root.setTag(R.id.gr,this);
        synchronized(this) {
            // Bit 0x4 passes both the 0x5 and 0x6 masks below.
            dirtyFlags=4;
        }requestRebind();
    }
    // Field
    // 0x1: text set, 0x2: highlight flag set, 0x4: initial binding
  public long dirtyFlags = -1;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return !(dirtyFlags==0);
        }
    }
    @Override
    public boolean setVariable(int variableId,Object object) {
        switch(variableId) {
            case 20 : {
        // The text is kept in the inherited titleView field and is read back in executeBindings.
        titleView = (java.lang.String)object;
        synchronized(this) {
            dirtyFlags |= 0x00000001L;
        }notifyPropertyChanged(20);
        requestRebind();
        return true;
    }
            case 43 : {
        // The color flag is kept in the inherited progressBar field as a Boolean.
        progressBar = (java.lang.Boolean)object;
        synchronized(this) {
            dirtyFlags |= 0x00000002L;
        }notifyPropertyChanged(43);
        requestRebind();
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
        long dirtyFlags;synchronized(this) {dirtyFlags=this.dirtyFlags;this.dirtyFlags=0;}
        java.lang.String mName = (java.lang.String)TextColorBinding.this.titleView;
        java.lang.Boolean progressBoolean1_IsBooleanProgressBarProgress = null;
        boolean autoAnimateLayout0 = false;
        int progressBoolean1 = 0;
        // Mask 0x6 means the color is recomputed only when the flag changed or on the first pass.
        if(((dirtyFlags & 0x6l) != 0)) {
            progressBoolean1_IsBooleanProgressBarProgress = (java.lang.Boolean)progressBar;
            // safeUnbox turns a null Boolean into false, so an unset flag picks color b5 and true
            // picks b4.
            autoAnimateLayout0 = ViewDataBinding.safeUnbox(progressBoolean1_IsBooleanProgressBarProgress);
            if((dirtyFlags & 0x6l) != 0) {
                if(autoAnimateLayout0) {
                    dirtyFlags |= 0x10l;
                }
                else {
                    dirtyFlags |= 0x8l;
                }}
            progressBoolean1 = (autoAnimateLayout0)?(ViewDataBinding.getColorFromResource(valueView,R.color.b4)):(ViewDataBinding.getColorFromResource(valueView,R.color.b5));
        }
        // Mask 0x5 rewrites the text only when it was set or on the first pass, so changing only
        // the flag keeps the current text.
        if((dirtyFlags & 0x5l) != 0) {
            TextBindingAdapter.setText(this.valueView,mName);
        }
        if((dirtyFlags & 0x6l) != 0) {
            this.valueView.setTextColor(progressBoolean1);
        }
    }

}
