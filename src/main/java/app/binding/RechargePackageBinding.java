/*
 * Abstract binding for the act_recharge_package_get_bouns layout that keeps its recycler list and
 * exposes the recharge activity and a RechargeBonusViewModel as variables.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.RechargeBonusViewModel;

import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.ui.activity.main.RechargePackageGetBounsActivity;

public abstract class RechargePackageBinding extends ViewDataBinding {

	public static final int bindingLayoutId = 0;

	public final HRecycleView recyclerView;
	public RechargeBonusViewModel bonusInfo;

	public RechargePackageBinding(Object object, View root, int el, TextView tvPackageDis, ImageView imgOb, HRecycleView recyclerView, TextView tvTitle) {
		// Of the four views passed in, only the recycler view is kept; the texts and image are not
		// stored.
		super(object, root, el);
		this.recyclerView = recyclerView;
	}

	/**
	 * Unlike bonusInfo, the activity has no field in this class.
	 */
	public abstract void setActivity(RechargePackageGetBounsActivity activity);

	public abstract void setBonusInfo(RechargeBonusViewModel bonusInfo);

    public static RechargePackageBinding inflate(android.view.LayoutInflater inflater) {
        // Inflated with a null parent and not attached; the activity sets getRoot() as its
        // content.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_recharge_package_get_bouns, null, false);
    }
}
