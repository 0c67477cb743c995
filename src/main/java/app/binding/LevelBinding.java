/*
 * Binds a level screen's views to an activity and to a view model that exposes sixteen LiveData
 * values, writing each value into text, visibility, image, progress, list or click properties.
 * Every source of change sets one bit in the shared long mDirtyFlags: bits 0x1 to 0x8000 for
 * LiveData slots 0 to 15 through onFieldChange, 0x10000 for the activity, 0x20000 for the view
 * model, and 0x40000 once at construction. c() takes and clears that mask under the object lock,
 * re-reads and re-observes only the LiveData whose bit or the view-model or initial bit is set,
 * then writes only the views whose masks match. Until a view model is set, every observed value
 * reads as null, zero or false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dradalio.app.bind.binder.main.RuleInfoBinder;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.ui.activity.main.me.LevelActivity;
import com.dradalio.app.widgets.LevelView;
import com.opensource.svgaplayer.SVGAImageView;

import app.binding.adapter.TextBindingAdapter;
import app.holder.ClickHolder;
import app.functions.LevelBindingAdapter;
import app.functions.SvgaBindingAdapter;
import app.livedata.BooleanLiveData;
import app.livedata.IntLiveData;
import app.livedata.ListLiveData;
import app.livedata.StringLiveData;
import app.resources.ResourcesHelper;
import app.shape.CircleShaper;
import app.upload2.UiStyles;
import app.view.ViewExtensionsKt;
import app.viewmodel2.LevelViewModel;
import ui.edittext2.ImageBindingAdapter;
import ui.edittext2.ListBindingAdapter;

import java.util.List;

/**
 * Keeps three views of its own (slots 4, 23 and 24 of the mapped array) besides those handed to
 * the superclass constructor; the other view fields and the levelActivity and levelViewModel
 * fields are inherited from LevelActivityBinding.
 */
public class LevelBinding extends LevelActivityBinding  {

    /**
     * Maps two view ids to slots 27 and 28 of the binding array so mapBindings can place those
     * views by id; both slots are then passed on to the superclass.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 27 is cast to ConstraintLayout and slot 28 to TextView in the private constructor.
        sViewsWithIds.put(com.dradalio.app.R.id.f9, 27);
        sViewsWithIds.put(com.dradalio.app.R.id.a9y, 28);
    }


    /**
     * Slot 4; its visibility follows isTopLevel, so it is shown only at the top level.
     */
    public final TextView mSubtitle;

    /**
     * Slot 24; its text is the view model's rewardCoinText.
     */
    public final TextView mTitle;

    /**
     * Slot 23; visible only while carState is 2.
     */
    public final LinearLayout mContainer;

    /**
     * Pending-change mask, read and written only inside synchronized(this). The -1 start value is
     * replaced by 0x40000 in the constructor; bits 0x10000 and up mark the activity, view model
     * and initial pass, the lower sixteen bits the LiveData slots.
     */
    public long mDirtyFlags = -1L;

    /**
     * Collects 29 views from root into an array, using sViewsWithIds for the two views found by
     * id, and hands that array to the private constructor.
     */
    public LevelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sViewsWithIds));
    }

    /**
     * Casts each array slot to the view type the superclass expects; the 16 passed first is the
     * number of LiveData slots, matching cases 0 to 15 in onFieldChange and the slot numbers in
     * c(). Slot order must match the layout's views, because a slot holding another view type
     * fails at its cast here.
     */
    private LevelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 16
                , (NImageView) bindings[1]
                , (SVGAImageView) bindings[20]
                , (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[27]
                , (FrameLayout) bindings[14]
                , (FrameLayout) bindings[19]
                , (FrameLayout) bindings[10]
                , (FrameLayout) bindings[18]
                , (ImageView) bindings[21]
                , (ImageView) bindings[22]
                , (ImageView) bindings[11]
                , (ImageView) bindings[15]
                , (ImageView) bindings[16]
                , (ImageView) bindings[12]
                , (LevelView) bindings[2]
                , (ProgressBar) bindings[3]
                , (HRecycleView) bindings[26]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[28]
                , (TextView) bindings[7]
                , (TextView) bindings[25]
                , (TextView) bindings[17]
                , (TextView) bindings[13]
                , (TextView) bindings[9]
        );
        // Clears the tag of every mapped view once the array has been filled, including the root
        // ScrollView in slot 0.
        this.avatarView.setTag(null);
        this.svgView.setTag(null);
        this.rootLayout.setTag(null);
        this.levelFrame.setTag(null);
        this.badgeFrame.setTag(null);
        this.progressFrame.setTag(null);
        this.ringFrame.setTag(null);
        this.levelIcon1.setTag(null);
        this.levelIcon2.setTag(null);
        this.levelIcon3.setTag(null);
        this.levelIcon4.setTag(null);
        this.levelIcon5.setTag(null);
        this.levelIcon6.setTag(null);
        this.levelView.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        // The three views this class owns are taken from slots 23, 24 and 4 and have their tags
        // cleared like the rest.
        mContainer = (LinearLayout) bindings[23];
        this.mContainer.setTag(null);
        mTitle = (TextView) bindings[24];
        this.mTitle.setTag(null);
        mSubtitle = (TextView) bindings[4];
        this.mSubtitle.setTag(null);
        this.progressBar.setTag(null);
        this.recycleView.setTag(null);
        this.titleText.setTag(null);
        this.nameText.setTag(null);
        this.rankText.setTag(null);
        this.expText.setTag(null);
        this.nextText.setTag(null);
        this.pointsText.setTag(null);
        this.countText.setTag(null);
        // Stores this binding on root as a tag under a resource id key.
        root.setTag(com.dradalio.app.R.id.gr, this);
        // Seeds the mask with the initial bit 0x40000 under the lock; every mask tested in c()
        // includes that bit, so the first pass reads every LiveData and writes every view.
        synchronized (this) {
            mDirtyFlags = 0x40000L;
        }
        o();
    }

    /**
     * Reports whether a change is still waiting for c(): true while any bit of mDirtyFlags is set,
     * false once c() has zeroed the mask. The read takes the same lock as the setters and c(), so
     * it sees their latest writes.
     */
    @Override
    public boolean g() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by id: 26 goes to setActivity and 45 to setViewModel, each after a cast to
     * its type; any other id is ignored and false is returned so the caller learns it was not
     * accepted. A value of the wrong type for a known id fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            setActivity((LevelActivity) variable);
        }
        else if (45 == variableId) {
            setViewModel((LevelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the activity and sets bit 0x10000, which only the click-listener step in c() tests
     * (mask 0x50000); a new activity therefore re-reads vehicleClick and receiveClick without
     * touching any LiveData. Property 26 is then notified.
     */
    @Override
    public void setActivity(LevelActivity activity) {
        this.levelActivity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(26);
        o();
    }

    /**
     * Stores the view model and sets bit 0x20000, which every LiveData mask in c() includes; the
     * next c() reads all sixteen LiveData from the new model and moves each observation slot onto
     * it. Property 45 is then notified.
     */
    @Override
    public void setViewModel(LevelViewModel viewModel) {
        this.levelViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(45);
        o();
    }

    /**
     * Dispatches a change from observation slot localFieldId to the handler for that LiveData;
     * case order must match the slot numbers passed to updateLiveDataRegistration in c(). Slot n
     * sets bit 1 << n, e.g. slot 12 (carState) sets 0x1000. An id outside 0 to 15 returns false
     * and marks nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLevelValue((IntLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelLevelText((StringLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelProgress((IntLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelRuleList((ListLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelNextLevelText((StringLiveData) object, fieldId);
            case 5 :
                return onChangeViewModelExpText((StringLiveData) object, fieldId);
            case 6 :
                return onChangeViewModelCanUp((BooleanLiveData) object, fieldId);
            case 7 :
                return onChangeViewModelShowUpgrade((BooleanLiveData) object, fieldId);
            case 8 :
                return onChangeViewModelCoinText((StringLiveData) object, fieldId);
            case 9 :
                return onChangeViewModelAvatar((StringLiveData) object, fieldId);
            case 10 :
                return onChangeViewModelRewardLevelText((StringLiveData) object, fieldId);
            case 11 :
                return onChangeViewModelRewardDesc((StringLiveData) object, fieldId);
            case 12 :
                return onChangeViewModelCarState((IntLiveData) object, fieldId);
            case 13 :
                return onChangeViewModelRewardUrl((StringLiveData) object, fieldId);
            case 14 :
                return onChangeViewModelIsTopLevel((BooleanLiveData) object, fieldId);
            case 15 :
                return onChangeViewModelRewardCoinText((StringLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change: it sets the slot's bit and returns true, while any other
     * fieldId returns false without marking. Bit 0x1 makes the next c() re-read levelValue and
     * update levelView.
     */
    private boolean onChangeViewModelLevelValue(IntLiveData ViewModelLevelValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLevelText(StringLiveData ViewModelLevelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 leads the next c() to re-read progress and call setProgress only.
     */
    private boolean onChangeViewModelProgress(IntLiveData ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 re-reads ruleList together with ruleBinder and resets the recycler view's items.
     */
    private boolean onChangeViewModelRuleList(ListLiveData ViewModelRuleList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNextLevelText(StringLiveData ViewModelNextLevelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpText(StringLiveData ViewModelExpText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 only changes whether expText is enabled; its visibility follows showUpgrade
     * instead.
     */
    private boolean onChangeViewModelCanUp(BooleanLiveData ViewModelCanUp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 recomputes the shared visibility of rootLayout and expText.
     */
    private boolean onChangeViewModelShowUpgrade(BooleanLiveData ViewModelShowUpgrade, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCoinText(StringLiveData ViewModelCoinText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 also makes c() fetch the stroke shaper again before the avatar image is loaded.
     */
    private boolean onChangeViewModelAvatar(StringLiveData ViewModelAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRewardLevelText(StringLiveData ViewModelRewardLevelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRewardDesc(StringLiveData ViewModelRewardDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 re-derives all three carState visibilities and rewrites fourteen views in one
     * block.
     */
    private boolean onChangeViewModelCarState(IntLiveData ViewModelCarState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRewardUrl(StringLiveData ViewModelRewardUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 flips mSubtitle against progressBar, titleText, nameText and rankText.
     */
    private boolean onChangeViewModelIsTopLevel(BooleanLiveData ViewModelIsTopLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 reaches mTitle only.
     */
    private boolean onChangeViewModelRewardCoinText(StringLiveData ViewModelRewardCoinText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: first it computes each value whose mask matches, re-registering that
     * LiveData's observer, then it writes views in separate blocks guarded by the same masks, so a
     * value left at its default in the first phase is never written. Example: after only progress
     * changes the mask is 0x4, so only the 0x60004 blocks run, reading progress and calling
     * setProgress, and every other view stays as it was.
     */
    @Override
    public void c() {
        long dirtyFlags;
        // Copying and zeroing the mask in one locked step means a change that arrives while views
        // are being written sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LevelActivity activity = this.levelActivity;
        LevelViewModel viewModel = this.levelViewModel;
        ClickHolder vehicleClick;
        ClickHolder receiveClick;
        // Click holders are read only when the activity or initial bit is set and the activity is
        // non-null; otherwise both stay null, and the same 0x50000 test later decides whether
        // listeners are written at all.
        if ((0x50000L & dirtyFlags) != 0L && activity != null) {
            vehicleClick = activity.vehicleClick;
            receiveClick = activity.receiveClick;
        } else {
            receiveClick = null;
            vehicleClick = null;
        }
        CircleShaper avatarShaper;
        // The stroke shaper comes from UiStyles whenever the avatar, view-model or initial bit is
        // set, and is passed into the avatar image load further down.
        if ((dirtyFlags & 0x60200L) != 0L) {
            UiStyles uiStyles = UiStyles.INSTANCE;
            avatarShaper = UiStyles.getDefaultStroke();
        } else {
            avatarShaper = null;
        }
        String viewModelAvatar;
        RuleInfoBinder viewModelRuleBinder;
        List viewModelRuleList;
        String viewModelLevelText;
        int viewModelProgress;
        String viewModelNextLevelText;
        String viewModelExpText;
        boolean viewModelCanUp;
        String viewModelRewardDesc;
        Integer viewModelLevelValue;
        int topLevelVisibility;
        int upgradeVisibility;
        int carState2Visibility;
        String viewModelRewardUrl;
        String viewModelCoinText;
        String viewModelRewardCoinText;
        String viewModelRewardLevelText;
        int carState3Visibility;
        int carState1Visibility;
        int notTopLevelVisibility;
        // 0x6ffff covers the sixteen LiveData bits, the view-model bit and the initial bit but not
        // the activity bit, so a pass caused only by setActivity falls through to the defaults in
        // the else branch.
        if ((0x6ffffL & dirtyFlags) != 0L) {
            // Each block below has the same shape: take the LiveData from the view model,
            // re-register slot n on it so later changes arrive in onFieldChange with that slot,
            // and read its current value. With no view model, the slot is registered with null and
            // the value reads as null.
            if ((dirtyFlags & 0x60001L) != 0L) {
                LiveData levelValueData;
                if (viewModel != null) {
                    levelValueData = viewModel.levelValue;
                } else {
                    levelValueData = null;
                }
                updateLiveDataRegistration(0, levelValueData);
                if (levelValueData != null) {
                    viewModelLevelValue = (Integer) levelValueData.getValue();
                } else {
                    viewModelLevelValue = null;
                }
            } else {
                viewModelLevelValue = null;
            }
            // ruleBinder is a plain field, not observed; it is re-read only when ruleList's bit or
            // the view-model or initial bit is set, so replacing the binder alone does not reach
            // the list.
            if ((dirtyFlags & 0x60008L) != 0L) {
                LiveData ruleListData;
                if (viewModel != null) {
                    viewModelRuleBinder = viewModel.ruleBinder;
                    ruleListData = viewModel.ruleList;
                } else {
                    ruleListData = null;
                    viewModelRuleBinder = null;
                }
                updateLiveDataRegistration(3, ruleListData);
                viewModelRuleList = ruleListData != null ? (List) ruleListData.getValue() : null;
            } else {
                viewModelRuleList = null;
                viewModelRuleBinder = null;
            }
            if ((dirtyFlags & 0x60002L) != 0L) {
                LiveData levelTextData;
                if (viewModel != null) {
                    levelTextData = viewModel.levelText;
                } else {
                    levelTextData = null;
                }
                updateLiveDataRegistration(1, levelTextData);
                if (levelTextData != null) {
                    viewModelLevelText = (String) levelTextData.getValue();
                } else {
                    viewModelLevelText = null;
                }
            } else {
                viewModelLevelText = null;
            }
            if ((dirtyFlags & 0x60004L) != 0L) {
                LiveData progressData;
                if (viewModel != null) {
                    progressData = viewModel.progress;
                } else {
                    progressData = null;
                }
                updateLiveDataRegistration(2, progressData);
                // safeUnbox turns a null or unset progress value into 0, so the bar is set to 0
                // instead of failing on unboxing.
                viewModelProgress = ViewDataBinding.safeUnbox(progressData != null ? (Integer) progressData.getValue() : null);
            } else {
                viewModelProgress = 0;
            }
            if ((dirtyFlags & 0x60010L) != 0L) {
                LiveData nextLevelTextData;
                if (viewModel != null) {
                    nextLevelTextData = viewModel.nextLevelText;
                } else {
                    nextLevelTextData = null;
                }
                updateLiveDataRegistration(4, nextLevelTextData);
                if (nextLevelTextData != null) {
                    viewModelNextLevelText = (String) nextLevelTextData.getValue();
                } else {
                    viewModelNextLevelText = null;
                }
            } else {
                viewModelNextLevelText = null;
            }
            if ((dirtyFlags & 0x60020L) != 0L) {
                LiveData expTextData;
                if (viewModel != null) {
                    expTextData = viewModel.expText;
                } else {
                    expTextData = null;
                }
                updateLiveDataRegistration(5, expTextData);
                if (expTextData != null) {
                    viewModelExpText = (String) expTextData.getValue();
                } else {
                    viewModelExpText = null;
                }
            } else {
                viewModelExpText = null;
            }
            if ((dirtyFlags & 0x60040L) != 0L) {
                LiveData canUpData;
                if (viewModel != null) {
                    canUpData = viewModel.canUp;
                } else {
                    canUpData = null;
                }
                updateLiveDataRegistration(6, canUpData);
                // A null canUp unboxes to false, which disables expText.
                viewModelCanUp = ViewDataBinding.safeUnbox(canUpData != null ? (Boolean) canUpData.getValue() : null);
            } else {
                viewModelCanUp = false;
            }
            // showUpgrade false gives View.GONE (8) and true gives View.VISIBLE (0); a null value
            // unboxes to false and so hides rootLayout and expText.
            long showUpgradeFlags = dirtyFlags & 0x60080L;
            if (showUpgradeFlags != 0L) {
                LiveData showUpgradeData;
                if (viewModel != null) {
                    showUpgradeData = viewModel.showUpgrade;
                } else {
                    showUpgradeData = null;
                }
                updateLiveDataRegistration(7, showUpgradeData);
                boolean showUpgrade = ViewDataBinding.safeUnbox(showUpgradeData != null ? (Boolean) showUpgradeData.getValue() : null);
                // The branch bits, 1 << 24 when shown and 1 << 23 when hidden, go into the local
                // copy only; mDirtyFlags is not changed.
                if (showUpgradeFlags != 0L) {
                    dirtyFlags |= showUpgrade ? 16777216L : 8388608L;
                }
                if (!showUpgrade) {
                    upgradeVisibility = 8;
                } else {
                    upgradeVisibility = 0;
                }
            } else {
                upgradeVisibility = 0;
            }
            if ((dirtyFlags & 0x60100L) != 0L) {
                LiveData coinTextData;
                if (viewModel != null) {
                    coinTextData = viewModel.coinText;
                } else {
                    coinTextData = null;
                }
                updateLiveDataRegistration(8, coinTextData);
                if (coinTextData != null) {
                    viewModelCoinText = (String) coinTextData.getValue();
                } else {
                    viewModelCoinText = null;
                }
            } else {
                viewModelCoinText = null;
            }
            if ((dirtyFlags & 0x60200L) != 0L) {
                LiveData avatarData;
                if (viewModel != null) {
                    avatarData = viewModel.avatar;
                } else {
                    avatarData = null;
                }
                updateLiveDataRegistration(9, avatarData);
                if (avatarData != null) {
                    viewModelAvatar = (String) avatarData.getValue();
                } else {
                    viewModelAvatar = null;
                }
            } else {
                viewModelAvatar = null;
            }
            if ((dirtyFlags & 0x60400L) != 0L) {
                LiveData rewardLevelTextData;
                if (viewModel != null) {
                    rewardLevelTextData = viewModel.rewardLevelText;
                } else {
                    rewardLevelTextData = null;
                }
                updateLiveDataRegistration(10, rewardLevelTextData);
                if (rewardLevelTextData != null) {
                    viewModelRewardLevelText = (String) rewardLevelTextData.getValue();
                } else {
                    viewModelRewardLevelText = null;
                }
            } else {
                viewModelRewardLevelText = null;
            }
            if ((dirtyFlags & 0x60800L) != 0L) {
                LiveData rewardDescData;
                if (viewModel != null) {
                    rewardDescData = viewModel.rewardDesc;
                } else {
                    rewardDescData = null;
                }
                updateLiveDataRegistration(11, rewardDescData);
                if (rewardDescData != null) {
                    viewModelRewardDesc = (String) rewardDescData.getValue();
                } else {
                    viewModelRewardDesc = null;
                }
            } else {
                viewModelRewardDesc = null;
            }
            // carState is unboxed with null becoming 0, and any value other than 1, 2 or 3 hides
            // all three groups. Example: carState 2 makes svgView, badgeFrame, ringFrame,
            // levelIcon1, levelIcon2 and mContainer visible and hides the state 1 and state 3
            // views.
            long carStateFlags = dirtyFlags & 0x61000L;
            if (carStateFlags != 0L) {
                LiveData carStateData;
                if (viewModel != null) {
                    carStateData = viewModel.carState;
                } else {
                    carStateData = null;
                }
                updateLiveDataRegistration(12, carStateData);
                int carState = ViewDataBinding.safeUnbox(carStateData != null ? (Integer) carStateData.getValue() : null);
                // each car state (1, 2 or 3) shows its own group of views
                boolean isCarState3 = carState == 3;
                boolean isCarState1 = carState == 1;
                boolean isCarState2 = carState == 2;
                // Branch bits 1 << 28 or 1 << 27, 1 << 20 or 1 << 19, and 1 << 26 or 1 << 25 are
                // ORed into the local copy; all lie above every mask tested below, so they do not
                // change which view blocks run.
                if (carStateFlags != 0L) {
                    dirtyFlags |= isCarState3 ? 268435456L : 134217728L;
                }
                if ((dirtyFlags & 0x61000L) != 0L) {
                    dirtyFlags |= isCarState1 ? 1048576L : 524288L;
                }
                if ((dirtyFlags & 0x61000L) != 0L) {
                    dirtyFlags |= isCarState2 ? 67108864L : 33554432L;
                }
                carState3Visibility = isCarState3 ? 0 : 8;
                if (isCarState1) {
                    carState1Visibility = 0;
                } else {
                    carState1Visibility = 8;
                }
                if (!isCarState2) {
                    carState2Visibility = 8;
                } else {
                    carState2Visibility = 0;
                }
            } else {
                // When carState was not re-read all three default to VISIBLE, but the carState
                // view block is skipped by the same 0x61000 test, so these defaults never reach a
                // view.
                carState1Visibility = 0;
                carState3Visibility = 0;
                carState2Visibility = 0;
            }
            if ((dirtyFlags & 0x62000L) != 0L) {
                LiveData rewardUrlData;
                if (viewModel != null) {
                    rewardUrlData = viewModel.rewardUrl;
                } else {
                    rewardUrlData = null;
                }
                updateLiveDataRegistration(13, rewardUrlData);
                if (rewardUrlData != null) {
                    viewModelRewardUrl = (String) rewardUrlData.getValue();
                } else {
                    viewModelRewardUrl = null;
                }
            } else {
                viewModelRewardUrl = null;
            }
            // isTopLevel and its negation drive two opposite groups: at the top level mSubtitle is
            // shown and progressBar, titleText, nameText and rankText are hidden, otherwise the
            // reverse. A null value unboxes to false, giving the not-top-level layout.
            long topLevelFlags = dirtyFlags & 0x64000L;
            if (topLevelFlags != 0L) {
                LiveData isTopLevelData;
                if (viewModel != null) {
                    isTopLevelData = viewModel.isTopLevel;
                } else {
                    isTopLevelData = null;
                }
                updateLiveDataRegistration(14, isTopLevelData);
                boolean isTopLevel = ViewDataBinding.safeUnbox(isTopLevelData != null ? (Boolean) isTopLevelData.getValue() : null);
                // Branch bits 1 << 30 or 1 << 29, and 1 << 22 or 1 << 21, are set in the local
                // copy only, above every mask tested later.
                if (topLevelFlags != 0L) {
                    dirtyFlags |= isTopLevel ? 1073741824L : 536870912L;
                }
                boolean notTopLevel = !isTopLevel;
                topLevelVisibility = isTopLevel ? 0 : 8;
                if ((dirtyFlags & 0x64000L) != 0L) {
                    dirtyFlags |= notTopLevel ? 4194304L : 2097152L;
                }
                if (!notTopLevel) {
                    notTopLevelVisibility = 8;
                } else {
                    notTopLevelVisibility = 0;
                }
            } else {
                topLevelVisibility = 0;
                notTopLevelVisibility = 0;
            }
            if ((dirtyFlags & 0x68000L) != 0L) {
                LiveData rewardCoinTextData;
                if (viewModel != null) {
                    rewardCoinTextData = viewModel.rewardCoinText;
                } else {
                    rewardCoinTextData = null;
                }
                updateLiveDataRegistration(15, rewardCoinTextData);
                if (rewardCoinTextData != null) {
                    viewModelRewardCoinText = (String) rewardCoinTextData.getValue();
                } else {
                    viewModelRewardCoinText = null;
                }
            } else {
                viewModelRewardCoinText = null;
            }
        } else {
            // Reached when no bit other than the activity bit is set, or none at all; the defaults
            // here are never written, because every view block except the click step excludes the
            // activity bit.
            viewModelAvatar = null;
            carState3Visibility = 0;
            viewModelRuleBinder = null;
            viewModelProgress = 0;
            viewModelLevelValue = null;
            viewModelNextLevelText = null;
            viewModelExpText = null;
            viewModelLevelText = null;
            viewModelRuleList = null;
            viewModelRewardUrl = null;
            notTopLevelVisibility = 0;
            carState2Visibility = 0;
            topLevelVisibility = 0;
            upgradeVisibility = 0;
            viewModelRewardLevelText = null;
            viewModelCanUp = false;
            viewModelRewardCoinText = null;
            carState1Visibility = 0;
            viewModelCoinText = null;
            viewModelRewardDesc = null;
        }
        // The avatar is loaded from the avatar string with the stroke shaper and a drawable
        // resolved from avatarView's own context; every other argument is passed as null.
        if ((dirtyFlags & 0x60200L) != 0L) {
            NImageView avatarView = this.avatarView;
            ImageBindingAdapter.loadImage(avatarView, viewModelAvatar, null, null, null, null,
                    ResourcesHelper.getDrawable(avatarView.getContext(), com.dradalio.app.R.drawable.cx), null, null,
                    null, null, avatarShaper, null, null, null);
        }
        // Each view follows exactly one car-state flag: the state 2 group is svgView, badgeFrame,
        // ringFrame, levelIcon1, levelIcon2 and mContainer; state 3 is levelFrame, levelIcon4,
        // levelIcon5 and nextText; state 1 is progressFrame, levelIcon3, levelIcon6 and
        // pointsText.
        if ((dirtyFlags & 0x61000L) != 0L) {
            this.svgView.setVisibility(carState2Visibility);
            this.levelFrame.setVisibility(carState3Visibility);
            this.badgeFrame.setVisibility(carState2Visibility);
            this.progressFrame.setVisibility(carState1Visibility);
            this.ringFrame.setVisibility(carState2Visibility);
            this.levelIcon1.setVisibility(carState2Visibility);
            this.levelIcon2.setVisibility(carState2Visibility);
            this.levelIcon3.setVisibility(carState1Visibility);
            this.levelIcon4.setVisibility(carState3Visibility);
            this.levelIcon5.setVisibility(carState3Visibility);
            this.levelIcon6.setVisibility(carState1Visibility);
            this.mContainer.setVisibility(carState2Visibility);
            this.nextText.setVisibility(carState3Visibility);
            this.pointsText.setVisibility(carState1Visibility);
        }
        // The SVGA animation in svgView is loaded from rewardUrl whatever the car state; carState
        // only decides whether svgView is visible.
        if ((dirtyFlags & 0x62000L) != 0L) {
            SvgaBindingAdapter.loadSvgaUrl(this.svgView, viewModelRewardUrl);
        }
        // rootLayout and expText share the showUpgrade visibility.
        if ((dirtyFlags & 0x60080L) != 0L) {
            this.rootLayout.setVisibility(upgradeVisibility);
            this.expText.setVisibility(upgradeVisibility);
        }
        // Listeners come from the activity's ClickHolder fields, vehicleClick on ringFrame and
        // receiveClick on expText; a null activity or holder passes null as the listener.
        if ((0x50000L & dirtyFlags) != 0L) {
            ViewExtensionsKt.setOnClick(this.ringFrame, vehicleClick != null ? vehicleClick.clickListener : null);
            ViewExtensionsKt.setOnClick(this.expText, receiveClick != null ? receiveClick.clickListener : null);
        }
        // The level value can be null here when its LiveData holds no value; it goes to levelView
        // together with the fixed argument 16.
        if ((dirtyFlags & 0x60001L) != 0L) {
            LevelBindingAdapter.setLevelAndTextSize(this.levelView, viewModelLevelValue, 16);
        }
        if ((dirtyFlags & 0x68000L) != 0L) {
            TextBindingAdapter.setText(this.mTitle, viewModelRewardCoinText);
        }
        // mSubtitle takes the top-level visibility and the other four views take its opposite.
        if ((dirtyFlags & 0x64000L) != 0L) {
            this.mSubtitle.setVisibility(topLevelVisibility);
            this.progressBar.setVisibility(notTopLevelVisibility);
            this.titleText.setVisibility(notTopLevelVisibility);
            this.nameText.setVisibility(notTopLevelVisibility);
            this.rankText.setVisibility(notTopLevelVisibility);
        }
        // progressBar still receives progress updates while it is hidden at the top level.
        if ((dirtyFlags & 0x60004L) != 0L) {
            this.progressBar.setProgress(viewModelProgress);
        }
        // The list and binder are handed to the recycler view together; a null list is passed
        // through unchanged.
        if ((dirtyFlags & 0x60008L) != 0L) {
            ListBindingAdapter.setItems(this.recycleView, viewModelRuleList, viewModelRuleBinder, null);
        }
        // Text views take values whose field names differ from the view names: titleText shows
        // levelText, nameText shows expText and rankText shows nextLevelText.
        if ((dirtyFlags & 0x60002L) != 0L) {
            TextBindingAdapter.setText(this.titleText, viewModelLevelText);
        }
        if ((dirtyFlags & 0x60020L) != 0L) {
            TextBindingAdapter.setText(this.nameText, viewModelExpText);
        }
        if ((dirtyFlags & 0x60010L) != 0L) {
            TextBindingAdapter.setText(this.rankText, viewModelNextLevelText);
        }
        // expText is enabled only while canUp is true; its visibility and click listener come from
        // the showUpgrade and activity steps.
        if ((dirtyFlags & 0x60040L) != 0L) {
            this.expText.setEnabled(viewModelCanUp);
        }
        // nextText and pointsText get their text here but their visibility from carState 3 and 1
        // respectively.
        if ((dirtyFlags & 0x60800L) != 0L) {
            TextBindingAdapter.setText(this.nextText, viewModelRewardDesc);
        }
        if ((dirtyFlags & 0x60100L) != 0L) {
            TextBindingAdapter.setText(this.pointsText, viewModelCoinText);
        }
        // countText is written whenever the rewardLevelText, view-model or initial bit is set, and
        // has no visibility binding of its own.
        if ((dirtyFlags & 0x60400L) != 0L) {
            TextBindingAdapter.setText(this.countText, viewModelRewardLevelText);
        }
    }

}
