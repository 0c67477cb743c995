/*
 * Abstract binding for act_pay. The constructor receives twenty views and keeps thirteen of them
 * as final fields. The PayViewModel, the GoodBallCountDown wallet model and the PayActivity are
 * held in mutable fields that subclass setters assign. inflate creates the binding with no parent
 * and unattached.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.ui.activity.pay.PayActivity;

import app.pay.googleplay.PayViewModel;
import app.viewmodel2.GoodBallCountDown;

public abstract class PayActivityBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final TextView balanceText;
    public final HRecycleView recyclerView;
    public final ConstraintLayout rechargeLayout;
    /**
     * payVm, activity and walletVm stay null until the matching subclass setters run.
     */
    public PayViewModel payVm;
    public PayActivity activity;
    public final TextView priceText;
    public final ConstraintLayout methodLayout;
    public final TextView payButtonText;
    public final ConstraintLayout tipLayout;
    public final ConstraintLayout footerLayout;
    public final TextView titleText;
    public final View divider;
    public GoodBallCountDown walletVm;
    public final View emptyView;
    public final LinearLayout bottomBar;
    public final ConstraintLayout balanceLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Positional: unReadText, message, likeMeIcon, fifteenContent, publishSubtitle, diamondText
     * and plusText are taken but not stored. Because many parameters share a type, swapping two of
     * them binds the wrong view without any error.
     */
    public PayActivityBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, View divider, HRecycleView recyclerView, ImageView unReadText, ImageView message, ConstraintLayout likeMeIcon, View emptyView, LinearLayout bottomBar, ConstraintLayout balanceLayout, LinearLayout fifteenContent, LinearLayout publishSubtitle, ConstraintLayout rechargeLayout, TextView balanceText, TextView priceText, ConstraintLayout methodLayout, ConstraintLayout tipLayout, ConstraintLayout footerLayout, TextView payButtonText, TextView diamondText, TextView plusText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.bottomBar = bottomBar;
        this.balanceLayout = balanceLayout;
        this.rechargeLayout = rechargeLayout;
        this.balanceText = balanceText;
        this.priceText = priceText;
        this.methodLayout = methodLayout;
        this.tipLayout = tipLayout;
        this.footerLayout = footerLayout;
        this.payButtonText = payButtonText;
    }

    /**
     * The three setters are independent, and nothing here fixes the order in which they are
     * called.
     */
    public abstract void setWalletVm(GoodBallCountDown walletVm);

    public abstract void setActivity(PayActivity activity);

    public abstract void setPayVm(PayViewModel payVm);

    public static PayActivityBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_pay, null, false);
    }
}
