/*
 * Binds a ViewPagerScrollIndicator to two Integer variables, firstValue and secondValue, held in
 * inherited fields. Each setter stores its value and sets its own dirty bit. executeBindings
 * passes both values to IndicatorBinder.bind whenever any bit is set.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.functions.IndicatorBinder;
import com.dradalio.app.R;
import com.dradalio.app.widgets.ViewPagerScrollIndicator;

public class ScrollIndicatorBinding extends ItemInflateBinding {

    // Views
    public final ViewPagerScrollIndicator indicator;

    // Dirty Flag
    public long dirtyFlags = -1L;

    /**
     * Constructor
     */
    public ScrollIndicatorBinding(DataBindingComponent _bindingComponent, View _root) {

        // Zero observed fields are requested, so onFieldChange has nothing to route and always
        // returns false.
        super(_bindingComponent, _root, 0);

        // Retrieve data binding fields array
        Object[] bindingFields = ViewDataBinding.k(_bindingComponent, _root, 2, null);

        // Initialize binding fields
        FrameLayout container = (FrameLayout) bindingFields[0];
        container.setTag(null);
        indicator = (ViewPagerScrollIndicator) bindingFields[1];
        indicator.setTag(null);

        // Initialize dirty flag
        synchronized (this) {
            // 0x04 marks the first bind, 0x01 firstValue and 0x02 secondValue. Mask 0x07 in
            // executeBindings covers all three.
            dirtyFlags = 0x04L;
        }

        // Set root tag
        _root.setTag(R.id.bindView, this);

        // Invalidate all views
        o();
    }

    /**
     * DataBinding implementation
     */

    @Override
    public void executeBindings() {

        long dirtyFlag;
        synchronized (this) {
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Get binding fields
        Integer distance = firstValue;
        Integer position = this.secondValue;

        if ((dirtyFlag & 0x07L) != 0L) {
            // Both values are passed together even when only one changed. Either may be null if
            // its setter was never called or received null.
            IndicatorBinder.bind(indicator, distance, position, null, null);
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

    @Override
    public boolean setVariable(int bindingVariableId, Object variable) {

        boolean dataChanged = false;

        // Id 20 sets secondValue and id 2 sets firstValue. Other ids change nothing and return
        // false.
        if (20 == bindingVariableId) {
            dataChanged = true;
            setSecondValue((Integer) variable);
        } else if (2 == bindingVariableId) {
            dataChanged = true;
            setFirstValue((Integer) variable);
        }

        return dataChanged;
    }

    @Override
    public void setFirstValue(@Nullable Integer distance) {
        this.firstValue = distance;
        synchronized (this) {
            dirtyFlags |= 0x01L;
        }
        notifyPropertyChanged(2);
        o();
    }

    @Override
    public void setSecondValue(@Nullable Integer Position) {
        secondValue = Position;
        synchronized (this) {
            dirtyFlags |= 0x02L;
        }
        notifyPropertyChanged(20);
        o();
    }
}
