/*
 * Binds a layout built around one animation view with no variables: the constructor clears that
 * view's tag, records this binding on the root and schedules one pass, which only clears the dirty
 * flags.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.R;

public class LottieLoadingBinding2 extends LottieAnimationBinding {
    public long dirtyFlags;

    public LottieLoadingBinding2(DataBindingComponent component, final View root) {
        this(component, root, k(component, root, 1, null));
    }

    private LottieLoadingBinding2(DataBindingComponent component,
                                final View root, Object[] objects) {
        super(component, root, 0, (LottieAnimationView) objects[0]);
        this.dirtyFlags = -1L;
        lottieItem.setTag((Object) null);
        root.setTag(R.id.dataBinding, (Object) this);
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (zero local fields), so no field change can dirty this binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing it, so setVariable reports success for every id.
        return true;
    }
}
