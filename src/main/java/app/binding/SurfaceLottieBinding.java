/*
 * Holds a surface view, a frame layout and a Lottie view with no bound variables. c() only clears
 * the dirty flags, so after the first pass g() reports nothing pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.R;

public class SurfaceLottieBinding extends LottieFrameBinding {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        // Maps three layout ids to slots 1 to 3 of the array that k() fills; slot 0 holds the
        // ConstraintLayout.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ac5, 1);
        viewIdMap.put(R.id.sf, 2);
        viewIdMap.put(R.id.abz, 3);
    }

    public SurfaceLottieBinding(DataBindingComponent component, View root) {
        this(component, root, k(component, root, 4, viewIdMap));
    }

    private SurfaceLottieBinding(DataBindingComponent component, View root, Object[] list) {
        // Slot 2 is the FrameLayout, slot 3 the Lottie view and slot 1 the SurfaceView, in the
        // order the base constructor takes them.
        super(component, root, 0, (FrameLayout) list[2], (LottieAnimationView) list[3], (SurfaceView) list[1]);
        dirtyFlags = -1;
        ((ConstraintLayout) list[0]).setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            dirtyFlags = 1;
        }
        o();
    }

    @Override
    public void c() {
        synchronized (this) {
            dirtyFlags = 0;
        }

    }

    @Override
    public boolean g() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean s(int id, Object object) {
        return true;
    }

    @Override
    public boolean l(int id, Object object, int fieldId) {
        return false;
    }
}
