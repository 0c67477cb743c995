/*
 * Binds a settings screen's list. The activity supplies a SettingBinder and the view model a
 * LiveData list, and c() hands both to ListBindingAdapter.setItems for the HRecycleView. Setting
 * the activity (id 26), setting the view model (id 45) and each change of the observed list each
 * set a dirty bit, and the constructor adds a start bit. Any set bit re-runs the whole update,
 * since one mask, 0xf, covers them all.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.feedback.SettingViewModel;
import app.livedata.ListLiveData;
import ui.edittext2.ListBindingAdapter;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.setting.SettingBinder;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.ui.activity.setting.SettingActivity;

import java.util.List;

public class SettingBinding extends SettingActivityBinding  {

    public final HRecycleView settingList;

    public SettingBinding(DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.k(component, rootView, 2, null));
    }

    private SettingBinding(DataBindingComponent component, View rootView, Object[] tags) {
        super(component, rootView, 1);

        LinearLayout layout = (LinearLayout) tags[0];
        layout.setTag(null);

        settingList = (HRecycleView) tags[1];
        settingList.setTag(null);

        rootView.setTag(R.id.gr, this);
        synchronized(this) {
            // Start bit 0x8 falls inside mask 0xf, so the first c() pushes the items and the
            // binder.
            mDirtyFlags = 0x8l;
        }
        o();
    }


    @Override
    public boolean s(int variableId, Object variable) {
        // Unknown ids return false with nothing stored.
        boolean variableSet = true;
        if (26 == variableId) {
            setActivity((SettingActivity) variable);
        } else if (45 == variableId) {
            setViewModel((SettingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x2, and c() then re-reads settingBinder from the new activity.
     */
    @Override
    public void setActivity(SettingActivity activity) {
        this.activity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(26);
        o();
    }
    /**
     * Sets bit 0x4. The list LiveData is re-read from the new view model in c() and passed to t()
     * under index 0.
     */
    @Override
    public void setViewModel(SettingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4l;
        }
        notifyPropertyChanged(45);
        o();
    }

    /**
     * Index 0 is the settingLiveData passed to t(0, ...) in c(). A change with localFieldId 0 sets
     * bit 0x1, and anything else returns false.
     */
    @Override
    public boolean l(int i, Object data, int localFieldId) {
        switch (i) {
            case 0 :
                return onFieldChangeViewModelSettingLiveData((ListLiveData) data, localFieldId);
        }
        return false;
    }

    private boolean onFieldChangeViewModelSettingLiveData(ListLiveData ViewModelSettingLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1l;
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean g() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void c() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingActivity activity = this.activity;
        List viewModelSettingLiveDataD = null;
        SettingBinder activitySettingBinder = null;
        SettingViewModel viewModel = this.viewModel;
        LiveData viewModelSettingLiveData = null;


        // With a single mask, a change to the list alone still re-reads activity.settingBinder and
        // passes it again with the new items.
        if ((dirtyFlags & 0xfl) != 0) {



                if (activity != null) {
                    // read activity.settingBinder
                    activitySettingBinder = activity.settingBinder;
                }


                if (viewModel != null) {
                    // read viewModel.settingLiveData
                    viewModelSettingLiveData = viewModel.settingLiveData;
                }


            // Called even when viewModel is null, in which case it passes null under index 0.
            t(0, viewModelSettingLiveData);


                if (viewModelSettingLiveData != null) {
                        // read viewModel.settingLiveData.getValue()
                        viewModelSettingLiveDataD = ((List) viewModelSettingLiveData.getValue());
                }

        }
        if ((dirtyFlags & 0xfl) != 0) {

            // A null activity gives a null binder, and a null view model or LiveData gives a null
            // list. Both are passed as they are, with null as the last argument.
            ListBindingAdapter.setItems(this.settingList, viewModelSettingLiveDataD, activitySettingBinder, null);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffl;
}
