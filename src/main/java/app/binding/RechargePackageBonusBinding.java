/*
 * Fills a recycler view with the list held in a RechargeBonusViewModel's LiveData, and uses the
 * view model's binder for the items. Bit 1 marks a change in the observed LiveData (slot 0), bit 4
 * a new view model from setBonusInfo, and bit 8 the first full bind. Whenever any of these bits is
 * set (mask 13), executeBindings re-registers the LiveData and pushes its current list. The
 * empty-data item layout is set only on the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.RechargePackageGetBonusBinder;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.ui.activity.main.RechargePackageGetBounsActivity;

import app.livedata.ListLiveData;
import app.viewmodel2.RechargeBonusViewModel;
import ui.edittext2.ListBindingAdapter;

import java.util.List;

public class RechargePackageBonusBinding extends RechargePackageBinding {

    /**
     * Maps three layout ids to slots 2 to 4, which the private constructor casts into the base
     * class's views.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.m8, 2);
        viewIds.put(R.id.aal, 3);
        viewIds.put(R.id.dg, 4);
    }

    public RechargePackageBonusBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.k(bindingComponent, view, 5, viewIds));
    }

    private RechargePackageBonusBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (TextView) bindings[4], (ImageView) bindings[2], (HRecycleView) bindings[1], (TextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        view.setTag(R.id.gr, this);
        synchronized (this) {
            // Bit 8 alone: the first pass sets the empty-data layout and, through mask 13, loads
            // the list.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        long currentTime;
        RechargeBonusViewModel viewModel;
        List itemsList;
        RechargePackageGetBonusBinder binder;
        LiveData mutableBonusLiveData;
        synchronized (this) {
            currentTime = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        viewModel = this.bonusInfo;
        itemsList = null;
        // A null view model leaves the binder and the LiveData null; registering null on slot 0
        // stops observing any LiveData from an earlier view model, and setItems then receives a
        // null list.
        if ((currentTime & 13) != 0) {
            if (viewModel != null) {
                binder = viewModel.getBonusBinder();
                mutableBonusLiveData = viewModel.getProfitAndTaken();
            } else {
                mutableBonusLiveData = null;
                binder = null;
            }
            updateLiveDataRegistration(0, mutableBonusLiveData);
            if (mutableBonusLiveData != null) {
                itemsList = (List) mutableBonusLiveData.getValue();
            }
        } else {
            mutableBonusLiveData = null;
            binder = null;
        }
        // On the first pass this runs before setItems within the same call.
        if ((currentTime & 8) != 0) {
            ListBindingAdapter.setItemLayout(this.recyclerView, R.layout.layout_list_empty_data);
        }
        if ((currentTime & 13) != 0) {
            ListBindingAdapter.setItems(this.recyclerView, itemsList, binder, null);
        }
    }

    @Override
    public boolean setVariable(int variable, Object obj) {
        if (26 == variable) {
            RechargePackageGetBounsActivity activity = (RechargePackageGetBounsActivity) obj;
        } else if (45 != variable) {
            return false;
        } else {
            setBonusInfo((RechargeBonusViewModel) obj);
        }
        return true;
    }

    @Override
    public void setActivity(RechargePackageGetBounsActivity activity) {
    }

    @Override
    public void setBonusInfo(RechargeBonusViewModel viewModel) {
        // Bit 4 makes the next pass register the new view model's LiveData and reload the list.
        this.bonusInfo = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 with field id 0 is accepted. Example: when the list LiveData changes, bit 1
        // is set, and on the next pass 13 & 1 != 0 re-reads and re-sets the list while 8 & 1 == 0
        // leaves the item layout alone.
        if (localFieldId != 0) {
            return false;
        }
        int i = fieldId;
        ListLiveData liveData = (ListLiveData) object;
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }
}
