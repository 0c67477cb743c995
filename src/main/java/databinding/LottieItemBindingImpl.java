/*
 * Binding for the loading dialog that binds no values from its item: setItem ignores its argument,
 * and c() only clears the dirty flags. The private constructor clears the root layout's tag, tags
 * the view with this binding, and hands the animation view from slot 1 to the superclass.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.overlay.LoadingDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.R;

public class LottieItemBindingImpl extends LottieItemBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // Maps the animation view's id to slot 1 of the collected views, which the private
        // constructor casts to LottieAnimationView.
        sViewsWithIds.put(R.id.u2, 1);
    }

    public LottieItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 2, sViewsWithIds));
    }

    @Override
    public boolean l(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void setItem(LoadingDialog item) {
    }

    @Override
    public boolean s(int i, Object obj) {
        // Variable id 26 is reported as set although the cast value is dropped. Other ids return
        // false.
        if (26 == i) {
            LoadingDialog item = (LoadingDialog) obj;
            return true;
        }
        return false;
    }

    private LottieItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (LottieAnimationView) objArr[1]);
        this.mDirtyFlags = -1L;
        ((RelativeLayout) objArr[0]).setTag(null);
        view.setTag(R.id.gr, this);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        o();
    }

    @Override
    public void c() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean g() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
