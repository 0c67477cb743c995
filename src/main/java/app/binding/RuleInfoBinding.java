/*
 * Binds one rule entry from a RuleInfo. The RuleInfo's image URL is loaded into firstView with the
 * default stroke, its desc goes into secondView and its topic into thirdView. Only setting the
 * RuleInfo variable triggers a rebind. Nothing is observed, so edits inside the same RuleInfo
 * object show only after it is set again.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.RuleInfoBinder;
import com.dradalio.app.model.main.me.RuleInfo;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

import app.resources.ResourcesHelper;
import app.shape.CircleShaper;
import app.binding.adapter.TextBindingAdapter;
import app.upload2.UiStyles;
import ui.edittext2.ImageBindingAdapter;

public class RuleInfoBinding extends MixedViewBinding {

    /**
     * Bits: 0x1 rule info, 0x4 full refresh.
     */
    public long dirtyFlags = -1L;

    public RuleInfoBinding(DataBindingComponent bindingComponent, View root) {
        // No view-id map is passed; the private constructor reads the four slots by index.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 4, null));
    }

    private RuleInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is ever registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (NImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2], 4);
        ((NImageView) this.firstView).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((TextView) this.secondView).setTag(null);
        ((TextView) this.thirdView).setTag(null);
        root.setTag(R.id.gr, this);
        // mark every binding as dirty
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
            if (20 == variableId) {
                ruleInfo = (RuleInfo) variableValue;
                synchronized(this) {
                    this.dirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(20);
                requestRebind();
            }
            else if (4 == variableId) {
                // The binder is stored without setting a bit or requesting a rebind, so setting it
                // alone never refreshes the views.
                extra = (RuleInfoBinder) variableValue;
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RuleInfo ruleInfo = (RuleInfo) this.ruleInfo;
        // 0x5 means a new RuleInfo or a full refresh; both image and texts are rewritten together.
        long infoDirty = dirtyFlags & 0x5L;
        String desc = null;
        String img;
        String topic;
        CircleShaper shape;

        if (infoDirty != 0L) {
            // The stroke is fetched only on passes that will actually write the image.
            shape = UiStyles.INSTANCE.getDefaultStroke();
            // With a null RuleInfo, all three values stay null, so both texts are cleared and no
            // URL reaches the image loader.
            if (ruleInfo != null) {
                topic = ruleInfo.getTopic();
                desc = ruleInfo.getDesc();
                img = ruleInfo.getImg();
            } else {
                topic = null;
                img = null;
            }
        } else {
            topic = null;
            img = null;
            shape = null;
        }
        if (infoDirty != 0L) {
            NImageView firstView = (NImageView) this.firstView;
            ImageBindingAdapter.loadImage(firstView, img, null, null, null, null, ResourcesHelper.getDrawable(firstView.getContext(), R.drawable.cx), null, null, null, null, shape, null, null, null);
            TextBindingAdapter.setText((TextView) this.secondView, desc);
            TextBindingAdapter.setText((TextView) this.thirdView, topic);
        }
    }
}
