/*
 * Abstract binding for a points history screen. It carries a view model and a fragment, both set
 * through abstract setters, and inflates its layout detached from any parent.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.frag.main.me.PointsDetailsFrag;

import app.viewmodel2.PointsHistoryViewModel;

public abstract class PointsDetailsBinding2 extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public PointsHistoryViewModel viewModel;

    public PointsDetailsFrag fragment;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * No views are passed in; the constructor only forwards the component, the root and the local
     * field count.
     */
    public PointsDetailsBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }


    public abstract void setViewModel(PointsHistoryViewModel viewModel);


    public abstract void setFragment(PointsDetailsFrag fragment);

    public static PointsDetailsBinding2 inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.frag_points_details, null, false);
    }
}
