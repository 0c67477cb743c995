/*
 * Binds one country-code list row to a CountryCode and a PhoneCouBinder, kept in the inherited
 * progressBar and titleView fields. setVariable stores each one and sets a dirty bit.
 * executeBindings uses those bits to fill the name, initial and code texts and to show either the
 * title layout or the normal row. Clicks on rootLayout go through an IndexedClickListener built
 * with this binding as its callback, and onItemClick hands the current CountryCode to the binder.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.click.IndexedClickListener;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.PhoneCouBinder;
import com.dradalio.app.model.login.CountryCode;
import app.binding.adapter.TextBindingAdapter;

public class ItemCountryCodeBinding
        extends ProgressImageBinding implements IndexedClickListener.Callback2 {

    // Views
    public final ConstraintLayout rootLayout;
    public final TextView enNameView, initialView,couCodeView;
    public final ConstraintLayout initialLayout ;

    // Dirty Flag
    public long dirtyFlags = -1L;

    // Click Listeners
    public final View.OnClickListener clickListener;

    /**
     * Constructor
     */
    public ItemCountryCodeBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 1, 2);
        // Six slots are cast in fixed order: root LinearLayout, rootLayout, enNameView,
        // couCodeView, initialLayout, initialView.
        Object[] bindings = ViewDataBinding.k(bindingComponent, view, 6, null);

        // Initialize Views
        ((LinearLayout) bindings[0]).setTag(null);
        rootLayout = (ConstraintLayout) bindings[1];
        rootLayout.setTag(null);
        enNameView = (TextView) bindings[2];
        enNameView.setTag(null);
        couCodeView = (TextView) bindings[3];
        couCodeView.setTag(null);
        initialLayout = (ConstraintLayout) bindings[4];
        initialLayout.setTag(null);
        initialView = (TextView) bindings[5];
        initialView.setTag(null);

        view.setTag(R.id.bindView, this);

        clickListener = new IndexedClickListener(this, 1);
        synchronized (this) {
            // 0x04 marks the first bind, 0x01 the CountryCode and 0x02 the PhoneCouBinder. Only
            // the first pass has 0x04, so the click listener is attached exactly once.
            dirtyFlags = 0x04L;
        }

        // Invalidate All View
        o();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Reads both variables at click time and ignores position and view. Nothing happens when
        // no binder is set, but a null CountryCode is still passed on.
        CountryCode presenter = (CountryCode) progressBar;
        PhoneCouBinder binder = (PhoneCouBinder) titleView;
        boolean viewModelJavaLangObjectNull = (binder != null) ? true : false;
        if (viewModelJavaLangObjectNull) {
            binder.onClick(presenter);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlag;
        synchronized (this) {
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlag & 7) != 0) {
            CountryCode data = (CountryCode) progressBar;
            PhoneCouBinder presenter = (PhoneCouBinder) titleView;
            String enName = null, couCodeNum = null, letter = null;
            int rootLayoutVisibility = 0, initialLayoutVisibility = View.VISIBLE;

            // Mask 5 means the CountryCode changed or this is the first bind, and only then are
            // the texts and visibilities read and applied. With a null CountryCode, isTitle stays
            // false, giving rootLayout VISIBLE, initialLayout GONE and null texts.
            if ((dirtyFlag & 5) != 0) {
                boolean isTitle = false;

                if (data != null) {
                    enName = data.getEnName();
                    letter = data.getInitial();
                    isTitle = data.isTitle();
                }

                if ((dirtyFlag & 5) != 0) {
                    dirtyFlag |= isTitle ? 0x10L : 0x08L;
                    dirtyFlag |= isTitle ? 0x40L : 0x20L;
                }

                // Exactly one layout shows. A title entry, for example, gets initialLayout VISIBLE
                // and rootLayout GONE.
                initialLayoutVisibility = isTitle ? View.VISIBLE : View.GONE;
                rootLayoutVisibility = isTitle ? View.GONE : View.VISIBLE;
            }
            // The code text depends on both the binder and the data, so it is recomputed when
            // either changes.
            if (presenter != null) {
                couCodeNum = presenter.getCouCode(data);
            }

            // Binding Views
            if ((dirtyFlag & 0x04) != 0) {
                rootLayout.setOnClickListener(clickListener);
            }

            if ((dirtyFlag & 5) != 0) {
                rootLayout.setVisibility(rootLayoutVisibility);
                TextBindingAdapter.setText(enNameView, enName);
                initialLayout.setVisibility(initialLayoutVisibility);
                TextBindingAdapter.setText(initialView, letter);
            }

            if ((dirtyFlag & 7) != 0)
                TextBindingAdapter.setText(couCodeView, couCodeNum);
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
        switch (localFieldId) {
            case 0 : return onChangeViewModel((CountryCode) object, fieldId);
            default:   return false;
        }
    }

    @Override
    public boolean setVariable(int bindingVariableId, Object variable) {
        boolean dataChanged = false;

        if (20 == bindingVariableId) {
            dataChanged = true;
            CountryCode presenter = (CountryCode) variable;
            // Only the CountryCode is observed, in slot 0, so its property changes reach
            // onChangeViewModel. The binder under id 1 is stored without observation.
            updateRegistration(0, presenter);
            progressBar = presenter;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            o();

        } else if (1 == bindingVariableId) {
            dataChanged = true;
            PhoneCouBinder presenter = (PhoneCouBinder) variable;
            titleView = presenter;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            o();
        }

        return dataChanged;
    }

    // Change
    private boolean onChangeViewModel(CountryCode data, int fieldId) {

        // Field id 0 marks the whole CountryCode as changed, which re-runs the text and visibility
        // part of the bind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x01L;
            }
            return true;
        }

        return false;
    }
}
