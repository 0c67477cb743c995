package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainViewBinding extends ViewDataBinding {
    // Every variant is set up the same way.
    public PlainViewBinding(Object bindingComponent, View el, int attrCnt, int variant) {
        // The variant argument is ignored, and only attrCnt reaches the base class.
        super(bindingComponent, el, attrCnt);
    }
}
