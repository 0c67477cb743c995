/*
 * Binds an action sheet's confirm and cancel texts to an ErrorPage. The constructor maps the
 * layout's views, builds one IndexedClickListener per button and sets dirty bit 2, so the first
 * c() pass attaches both listeners. setViewModel, also reached through s() with variable id 8,
 * only stores the page. onItemClick reads the page when a button is clicked: confirm runs its
 * onRetry callback and then dismisses it, and cancel only dismisses it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.overlay.BottomSheetBase;
import app.page.ErrorPage;
import app.ui.click.IndexedClickListener;
import com.dradalio.app.R;

public class ActionSheetBinding extends DetailTextBinding implements IndexedClickListener.Callback2 {

    public static final SparseIntArray VIEWS_WITH_IDS;
    public final View.OnClickListener cancelClickListener;
    public final View.OnClickListener confirmClickListener;

    /**
     * Bit 1 comes from setViewModel and bit 2 from the constructor; g() is true while any bit is
     * set.
     */
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.a7u, 3);
        VIEWS_WITH_IDS.put(R.id.g_, 4);
    }

    public ActionSheetBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.k(dataBindingComponent, view, 5, VIEWS_WITH_IDS));
    }

    // Takes the views mapped from the layout, which the superclass constructor needs.
    private ActionSheetBinding(DataBindingComponent dataBindingComponent, View view, Object[] k) {
        // Slot 4 is passed before slot 3, so the third TextView argument is the view mapped from
        // R.id.g_ and the fourth is the one mapped from R.id.a7u.
        super(dataBindingComponent, view, 0, (TextView) k[1], (TextView) k[2], (TextView) k[4], (TextView) k[3]);
        this.confirmText.setTag(null);
        this.cancelText.setTag(null);
        ((ConstraintLayout) k[0]).setTag(null);
        view.setTag(R.id.gr, this);
        // The indexes given here are the values onItemClick tests: 2 for cancel and 1 for confirm.
        this.cancelClickListener = new IndexedClickListener(this, 2);
        this.confirmClickListener = new IndexedClickListener(this, 1);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        o();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void c() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bit 1 alone does not reach this branch, so storing a new page never reattaches the
        // listeners; they read the page only when clicked.
        if ((j & 2) != 0) {
            this.confirmText.setOnClickListener(this.confirmClickListener);
            this.cancelText.setOnClickListener(this.cancelClickListener);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean g() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean l(int i, Object obj, int i2) {
        return false;
    }

    @Override // app.ui.click.IndexedClickListener.Callback2
    public final void onItemClick(int i, View view) {
        // With no page stored, neither button does anything, and an index other than 1 or 2 is
        // ignored.
        if (i != 1) {
            if (i == 2) {
                BottomSheetBase bottomSheetBase = this.errorPage;
                if (bottomSheetBase != null) {
                    bottomSheetBase.dismiss();
                }
            }
            return;
        }
        ErrorPage errorPage = this.errorPage;
        if (errorPage != null) {
            // The retry callback runs before dismissal; a null callback still lets the page be
            // dismissed.
            kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm = errorPage.onRetry;
            if (onConfirm != null) {
                onConfirm.invoke();
            }
            errorPage.dismiss();
        }
    }

    /**
     * Any id but 8 returns false; a value for id 8 that is not an ErrorPage throws
     * ClassCastException.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean s(int i, Object obj) {
        if (8 != i) {
            return false;
        }
        setViewModel((ErrorPage) obj);
        return true;
    }

    @Override // app.binding.DetailTextBinding
    public void setViewModel(ErrorPage errorPage) {
        this.errorPage = errorPage;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        o();
    }
}
