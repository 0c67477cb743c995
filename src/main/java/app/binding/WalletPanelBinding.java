/*
 * Abstract data-binding holder for the recharge package dialog layout. It keeps five of the passed
 * views (title, subtitle, list, panel and footer) as public final fields, and exposes two bound
 * objects as public mutable fields beside three abstract setters. inflate builds it from
 * dialog_recharge_package without a parent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.page.RechargePackageDialog;
import app.viewmodel2.GoodBallCountDown;
import app.viewmodel2.GooglePayViewModel;

public abstract class WalletPanelBinding extends ViewDataBinding {
    public static final int NO_DIRTY = 0;

    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * walletViewModel backs setWalletViewModel and panelViewModel backs setPanelViewModel.
     * setUiModel has no field here.
     */
    public GoodBallCountDown walletViewModel;

    /**
     * Holds a RechargePackageDialog, the same type setPanelViewModel accepts. It stays null until
     * assigned.
     */
    public RechargePackageDialog panelViewModel;
    public final LinearLayout listLayout;
    public final ConstraintLayout panelLayout;
    public final ConstraintLayout footerLayout;

    /**
     * The panel handle, panel title and two inner LinearLayouts are accepted but not stored, so
     * only the five views assigned below can be reached from the binding.
     */
    public WalletPanelBinding(Object dataBindingComponent, View rootView, int bindableVariableCount,
                              ImageView panelHandle, TextView panelTitle,
                              LinearLayout listLayout, ConstraintLayout panelLayout,
                              TextView titleView, TextView subtitleView,
                              ConstraintLayout footerLayout,
                              LinearLayout listContainer, LinearLayout itemContainer) {
        super(dataBindingComponent, rootView, bindableVariableCount);
        this.listLayout = listLayout;
        this.panelLayout = panelLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerLayout = footerLayout;
    }

    public abstract void setWalletViewModel(GoodBallCountDown viewModel);

    public abstract void setPanelViewModel(RechargePackageDialog viewModel);

    public abstract void setUiModel(GooglePayViewModel viewModel);

    /**
     * Inflates with no parent and attachToRoot false, so the dialog code must set the root view as
     * its content.
     */
    public static WalletPanelBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_recharge_package, null, false);
    }
}
