/*
 * Exposes the views of the act_call_end layout as an abstract data binding. A caller gets an
 * instance from inflate, then hands the call-end activity to setCallEndInfo, which a concrete
 * subclass implements.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.call.CallEndInfoActivity;

public abstract class CallEndInfoBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    public final TextView costText;
    public CallEndInfoActivity mCallEndInfo;

    public final TextView nameText;

    public final TextView timeText;
    public final TextView summaryText;

    /**
     * Passes the component, root and local field count to ViewDataBinding, then keeps the cost,
     * name, time and summary text views as final fields.
     */
    public CallEndInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView chargeText, TextView nameText, ImageView avatarImageView,
                                 ConstraintLayout root, TextView timeText, TextView costText,
                                 TextView summaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.costText = costText;
        this.nameText = nameText;
        this.timeText = timeText;
        this.summaryText = summaryText;
    }

    public abstract void setCallEndInfo(CallEndInfoActivity callEndInfo);

    /**
     * A null parent with attachToParent false leaves the inflated root detached, so the caller
     * must add it to a view hierarchy.
     */
    public static CallEndInfoBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_call_end, null, false);
    }
}
