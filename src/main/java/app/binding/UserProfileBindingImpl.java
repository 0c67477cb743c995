/*
 * Binds three variables, a GoodBallCountDown, a MeFragment and a MeViewModel, to the views of a
 * scrolling profile layout, keeping texts, visibilities, drawables and click listeners in step
 * with their LiveData. Each source of change, whether a setter, a watched LiveData or the current
 * UserInfo object, sets one bit in the shared dirtyFlags word under synchronized(this), and the
 * setters then call requestRebind. executeBindings takes and clears those bits in one locked step,
 * reads only the sources whose bits are set, re-registers observers on them and works out display
 * values. It then writes each view under the same mask used to compute its value. The constructor
 * seeds bit 0x800000, which is in every mask that guards a view write, so the first pass sets
 * every bound view.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dradalio.app.model.UserInfo;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

import java.util.Formatter;

import account.me.MeFragment;
import account.me.RechargeClickHandler;
import app.functions.LevelBindingAdapter;
import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.livedata.IntLiveData;
import app.livedata.ObservableValue;
import app.livedata.StringLiveData;
import app.shape.CircleShaper;
import app.upload2.UiStyles;
import app.view.ViewExtensionsKt;
import app.viewmodel2.GoodBallCountDown;
import app.viewmodel2.MeViewModel;
import ui.edittext2.CheckedBindingAdapter;
import ui.edittext2.ImageBindingAdapter;

/**
 * The liveModel, viewModel and userModel references are assigned through this but not declared
 * here, so they come from the superclass; the setters below write them and executeBindings reads
 * them.
 */
public class UserProfileBindingImpl extends LiveRoomBinding {


    /**
     * Maps twelve view ids to binding-array slots 44 through 55; the private constructor casts
     * every one of those slots and hands it to the superclass.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dradalio.app.R.id.mx, 44);
        sViewsWithIds.put(com.dradalio.app.R.id.ro, 45);
        sViewsWithIds.put(com.dradalio.app.R.id.ab2, 46);
        sViewsWithIds.put(com.dradalio.app.R.id.qu, 47);
        sViewsWithIds.put(com.dradalio.app.R.id.px, 48);
        sViewsWithIds.put(com.dradalio.app.R.id.ge, 49);
        sViewsWithIds.put(com.dradalio.app.R.id.ac8, 50);
        sViewsWithIds.put(com.dradalio.app.R.id.em, 51);
        sViewsWithIds.put(com.dradalio.app.R.id.el, 52);
        sViewsWithIds.put(com.dradalio.app.R.id.a23, 53);
        sViewsWithIds.put(com.dradalio.app.R.id.a21, 54);
        sViewsWithIds.put(com.dradalio.app.R.id.iv_vip, 55);
    }

    /**
     * These views are held here rather than through the superclass; each is cast from its bindings
     * slot and assigned once in the private constructor, and each is written somewhere in
     * executeBindings.
     */
    public final TextView titleText;

    public final ImageView titleIcon;

    public final TextView subtitleText;

    public final ImageView avatarImage;

    public final TextView countText;

    public final ImageView badgeIcon1;

    public final ImageView badgeIcon2;

    public final TextView labelText1;

    public final ImageView selectedIcon1;

    public final ImageView labelIcon;

    public final TextView labelText2;

    public final ImageView selectedIcon2;

    public final ImageView actionIcon1;

    public final ImageView actionIcon2;

    public final ImageView actionIcon3;

    public final ConstraintLayout rootLayout;

    /**
     * Shows either the string resource d2 or a formatted hours and minutes count, and its
     * background, start drawable and text color switch with the pending flag.
     */
    public final TextView timerText;

    // Each bit marks a binding expression that has to be evaluated again.
    public long dirtyFlags = -1L;

    /**
     * Delegates to the private constructor with the Object[] returned by ViewDataBinding.k; the 56
     * is one more than the highest slot, 55, that the private constructor reads from that array.
     */
    public UserProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 56, sViewsWithIds));
    }

    /**
     * Casts each slot of bindings to its expected view type, so a layout whose views differ from
     * those types fails here with ClassCastException.
     */
    private UserProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 20 passed first matches the twenty local field ids, 0 through 19, that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 20
                , (com.dradalio.app.sns.feature.frame.widget.image.NImageView) bindings[3], (android.widget.ImageView) bindings[52], (android.widget.RelativeLayout) bindings[13], (android.widget.TextView) bindings[51], (android.widget.RelativeLayout) bindings[49], (android.widget.LinearLayout) bindings[2], (android.view.View) bindings[15], (android.widget.ImageView) bindings[16], (android.view.View) bindings[44], (android.widget.LinearLayout) bindings[36], (com.airbnb.lottie.LottieAnimationView) bindings[48], (android.widget.ImageView) bindings[47], (com.google.android.material.imageview.ShapeableImageView) bindings[7], (com.google.android.material.imageview.ShapeableImageView) bindings[26], (android.widget.ImageView) bindings[23], (android.widget.ImageView) bindings[25], (android.widget.ImageView) bindings[45], (android.widget.ImageView) bindings[55], (androidx.constraintlayout.widget.ConstraintLayout) bindings[5], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (android.widget.LinearLayout) bindings[27], (com.dradalio.app.widgets.LevelView) bindings[28], (android.widget.TextView) bindings[12], (android.widget.LinearLayout) bindings[30], (android.widget.LinearLayout) bindings[40], (android.widget.ImageView) bindings[54], (android.widget.RelativeLayout) bindings[14], (android.widget.TextView) bindings[53], (android.view.View) bindings[22], (android.widget.LinearLayout) bindings[42], (android.widget.LinearLayout) bindings[32], (android.widget.TextView) bindings[6], (com.dradalio.app.widgets.MarqueeView) bindings[46], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[10], (androidx.constraintlayout.widget.Barrier) bindings[50], (android.view.View) bindings[19]
            );
        this.imageView.setTag(null);
        this.headerLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.dividerView.setTag(null);
        this.avatarView.setTag(null);
        this.footerLayout.setTag(null);
        this.avatarLarge.setTag(null);
        this.avatarSmall.setTag(null);
        this.badgeView.setTag(null);
        this.cornerView.setTag(null);
        this.cardLayout.setTag(null);
        this.infoLayout.setTag(null);
        this.tagLayout.setTag(null);
        this.levelView.setTag(null);
        // Slot 0 holds the ScrollView; it is not kept in a field, and only its tag is cleared.
        final android.widget.ScrollView bindingImpl = (android.widget.ScrollView) bindings[0];
        bindingImpl.setTag(null);
        this.titleText = (android.widget.TextView) bindings[17];
        this.titleText.setTag(null);
        this.titleIcon = (android.widget.ImageView) bindings[18];
        this.titleIcon.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[20];
        this.subtitleText.setTag(null);
        this.avatarImage = (android.widget.ImageView) bindings[21];
        this.avatarImage.setTag(null);
        this.countText = (android.widget.TextView) bindings[24];
        this.countText.setTag(null);
        this.badgeIcon1 = (android.widget.ImageView) bindings[29];
        this.badgeIcon1.setTag(null);
        this.badgeIcon2 = (android.widget.ImageView) bindings[31];
        this.badgeIcon2.setTag(null);
        this.labelText1 = (android.widget.TextView) bindings[33];
        this.labelText1.setTag(null);
        this.selectedIcon1 = (android.widget.ImageView) bindings[34];
        this.selectedIcon1.setTag(null);
        this.labelIcon = (android.widget.ImageView) bindings[35];
        this.labelIcon.setTag(null);
        this.labelText2 = (android.widget.TextView) bindings[37];
        this.labelText2.setTag(null);
        this.selectedIcon2 = (android.widget.ImageView) bindings[38];
        this.selectedIcon2.setTag(null);
        this.actionIcon1 = (android.widget.ImageView) bindings[39];
        this.actionIcon1.setTag(null);
        this.actionIcon2 = (android.widget.ImageView) bindings[41];
        this.actionIcon2.setTag(null);
        this.actionIcon3 = (android.widget.ImageView) bindings[43];
        this.actionIcon3.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.rootLayout.setTag(null);
        this.timerText = (android.widget.TextView) bindings[9];
        this.timerText.setTag(null);
        this.nameView.setTag(null);
        this.rowLayout.setTag(null);
        this.extraLayout.setTag(null);
        this.marqueeLayout.setTag(null);
        this.separatorView.setTag(null);
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        this.hintView.setTag(null);
        this.bottomView.setTag(null);
        // Stores this binding on the root view under R.id.gr, so code that holds only the root
        // view can fetch the binding back from that tag.
        root.setTag(com.dradalio.app.R.id.gr, this);

        // Replaces the field's initial -1L with the single bit 0x800000; because every
        // view-writing mask in executeBindings contains that bit, the first pass sets all bound
        // views even before any variable is supplied, using defaults where a variable is still
        // null.
        synchronized(this) {
                // 处理要计算的绑定
            dirtyFlags = 0x800000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, whether it came from the constructor, a setter or an
        // observed change; this check and the swap in executeBindings share the same lock, so a
        // bit set while a pass runs is still reported here afterwards.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 19 are the same ids used with updateLiveDataRegistration and
        // updateRegistration in executeBindings; each handler sets bit 1 shifted left by its id,
        // so id 12, the nickname, sets 0x1000 and id 16 sets 0x10000. Any other id returns false
        // and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeUserModelAnchorVerifyBadge((BooleanLiveData) object, fieldId);
            case 1 :
                return onChangeLiveModelCountDownText((StringLiveData) object, fieldId);
            case 2 :
                return onChangeUserModelBalance((StringLiveData) object, fieldId);
            case 3 :
                return onChangeUserModelLoadingState((BooleanLiveData) object, fieldId);
            case 4 :
                return onChangeUserModelInviteVisible((BooleanLiveData) object, fieldId);
            case 5 :
                return onChangeUserModelSignedIn((BooleanLiveData) object, fieldId);
            case 6 :
                return onChangeUserModelTitle((StringLiveData) object, fieldId);
            case 7 :
                return onChangeUserModelUnreadCount((IntLiveData) object, fieldId);
            case 8 :
                return onChangeUserModelUidText((StringLiveData) object, fieldId);
            case 9 :
                return onChangeUserModelAnchorAllowed((BooleanLiveData) object, fieldId);
            case 10 :
                return onChangeUserModelRefreshing((BooleanLiveData) object, fieldId);
            case 11 :
                return onChangeUserModelUserInfo((ObservableValue) object, fieldId);
            case 12 :
                return onChangeUserModelNickname((StringLiveData) object, fieldId);
            case 13 :
                return onChangeUserModelTaskVisible((BooleanLiveData) object, fieldId);
            case 14 :
                return onChangeUserModelPendingFlag((BooleanLiveData) object, fieldId);
            case 15 :
                return onChangeLiveModelShowCountDown((BooleanLiveData) object, fieldId);
            case 16 :
                return onChangeUserModelUserInfoValue((UserInfo) object, fieldId);
            case 17 :
                return onChangeLiveModelHasCanReceive((BooleanLiveData) object, fieldId);
            case 18 :
                return onChangeUserModelAnchorVerified((BooleanLiveData) object, fieldId);
            case 19 :
                return onChangeLiveModelShowGoodBallView((BooleanLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole observed value, marks the bit; any other fieldId
     * returns false so nothing is scheduled. The nineteen handlers below follow the same pattern,
     * each with its own bit.
     */
    private boolean onChangeUserModelAnchorVerifyBadge(BooleanLiveData UserModelAnchorVerifyBadge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is tested only by the 0x900002 mask, so a new countdown string re-reads and rewrites
     * titleView's text and nothing else.
     */
    private boolean onChangeLiveModelCountDownText(StringLiveData liveModelCountDownText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserModelBalance(StringLiveData UserModelBalance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserModelLoadingState(BooleanLiveData UserModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserModelInviteVisible(BooleanLiveData UserModelInviteVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserModelSignedIn(BooleanLiveData UserModelSignedIn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserModelTitle(StringLiveData UserModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserModelUnreadCount(IntLiveData UserModelUnreadCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserModelUidText(StringLiveData UserModelUidText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserModelAnchorAllowed(BooleanLiveData UserModelAnchorAllowed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserModelRefreshing(BooleanLiveData UserModelRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 fires when the UserInfo LiveData hands out a new object; a change inside the
     * current object arrives separately through id 16, and both bits are in the 0xc10800 mask that
     * rebuilds the avatar, level, nickname and VIP views.
     */
    private boolean onChangeUserModelUserInfo(ObservableValue UserModelUserInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserModelNickname(StringLiveData UserModelNickname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserModelTaskVisible(BooleanLiveData UserModelTaskVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserModelPendingFlag(BooleanLiveData UserModelPendingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveModelShowCountDown(BooleanLiveData liveModelShowCountDown, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 marks a property change inside the current UserInfo, which executeBindings
     * registers with updateRegistration under id 16.
     */
    private boolean onChangeUserModelUserInfoValue(UserInfo UserModelUserInfoValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveModelHasCanReceive(BooleanLiveData liveModelHasCanReceive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserModelAnchorVerified(BooleanLiveData UserModelAnchorVerified, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000 is tested only by masks that also include 0x100000 from setLiveModel, so this
     * value changing and the live model being replaced lead to the same recomputation of
     * cardLayout's visibility.
     */
    private boolean onChangeLiveModelShowGoodBallView(BooleanLiveData liveModelShowGoodBallView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids 7, 26 and 45 select liveModel, viewModel and userModel, and the setters
        // pass the same ids to notifyPropertyChanged. A value of the wrong type throws
        // ClassCastException from the cast; any other id returns false without touching state.
        if (7 == variableId) {
            setLiveModel((GoodBallCountDown) variable);
        } else if (26 == variableId) {
            setViewModel((MeFragment) variable);
        } else {
            if (45 != variableId) {
                return false;
            }
            setUserModel((MeViewModel) variable);
        }
        return true;
    }

    /**
     * The reference is stored before bit 0x100000 is marked and a rebind is requested, so the pass
     * that follows reads the new value.
     */
    @Override
    public void setLiveModel(GoodBallCountDown liveModel) {
        this.liveModel = liveModel;
        synchronized (this) {
            dirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    /**
     * Bit 0x200000 is in the 0xa00000 mask for the click listeners and infoLayout's visibility and
     * in 0xb08000 for the recharge handler, so a new fragment rebuilds both.
     */
    @Override
    public void setViewModel(MeFragment viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    /**
     * Bit 0x400000 is in every user-model mask, the ones beginning 0xc, so a new MeViewModel
     * re-reads each of its LiveData and moves the observers onto them in the next pass.
     */
    @Override
    public void setUserModel(MeViewModel userModel) {
        this.userModel = userModel;
        synchronized (this) {
            dirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags in one locked step, so a change that lands while views are
        // being updated sets a fresh bit and causes another pass instead of being lost. The local
        // copy then gets extra branch bits ORed in, and those never reach the field.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The three variables are read once into locals; a setter that runs during the pass only
        // affects the next pass, through its flag bit.
        GoodBallCountDown liveModel = this.liveModel;
        MeFragment viewModel = this.viewModel;
        MeViewModel userModel = this.userModel;
        boolean showCountDown;
        int goodBallVisibility;
        String countDownText;
        int canReceiveVisibility;
        int countDownVisibility;
        // 0xba8002 is the union of the four live-model masks below, 0x900002, 0xb08000, 0x920000
        // and 0x980000; if none of those bits is set, every live-model value keeps its default and
        // the matching view writes further down are skipped by the same masks.
        if ((dirtyFlags & 0xba8002L) != 0L) {
            if ((dirtyFlags & 0x900002L) != 0L) {
                LiveData countDownTextData;
                // A non-null liveModel only enables the lookup; the LiveData itself comes from
                // GoodBallCountDown.INSTANCE, so the lookup does not depend on which
                // GoodBallCountDown object was passed in.
                if (liveModel != null) {
                    countDownTextData = GoodBallCountDown.INSTANCE.getCountDownText();
                } else {
                    countDownTextData = null;
                }
                // Registering under id 1 makes later changes of this LiveData call onFieldChange
                // with id 1 and set bit 0x2; passing null when there is no live model drops any
                // earlier registration under that id.
                updateLiveDataRegistration(1, countDownTextData);
                if (countDownTextData != null) {
                    countDownText = (String) countDownTextData.getValue();
                } else {
                    countDownText = null;
                }
            } else {
                countDownText = null;
            }
            // showCountDown is computed under 0xb08000 rather than only 0x908000 because the
            // recharge click handler built further down also takes this value and must be rebuilt
            // when the fragment bit 0x200000 changes.
            if ((dirtyFlags & 0xb08000L) != 0L) {
                LiveData showCountDownData;
                if (liveModel != null) {
                    showCountDownData = GoodBallCountDown.INSTANCE.getShowCountDown();
                } else {
                    showCountDownData = null;
                }
                updateLiveDataRegistration(15, showCountDownData);
                // safeUnbox turns a missing LiveData or a null value into false, so titleView is
                // treated as hidden until a true value arrives.
                showCountDown = ViewDataBinding.safeUnbox(showCountDownData != null ? (Boolean) showCountDownData.getValue() : null);
                if ((dirtyFlags & 0x908000L) != 0L) {
                    dirtyFlags |= showCountDown ? 562949953421312L : 281474976710656L;
                }
                // 8 is View.GONE and 0 is View.VISIBLE; the extra mask test leaves
                // countDownVisibility at VISIBLE when this block ran only for the fragment bit,
                // and in that case titleView's visibility is not written anyway.
                if ((0x908000L & dirtyFlags) != 0L && !showCountDown) {
                    countDownVisibility = 8;
                } else {
                    countDownVisibility = 0;
                }
            } else {
                showCountDown = false;
                countDownVisibility = 0;
            }
            // hasCanReceive decides avatarLarge's visibility, written at the end under the same
            // 0x920000 mask; with no live model the value unboxes to false and the view is hidden.
            long canReceiveFlags = dirtyFlags & 0x920000L;
            if (canReceiveFlags != 0L) {
                LiveData hasCanReceiveData;
                if (liveModel != null) {
                    hasCanReceiveData = GoodBallCountDown.INSTANCE.getHasCanReceive();
                } else {
                    hasCanReceiveData = null;
                }
                updateLiveDataRegistration(17, hasCanReceiveData);
                boolean hasCanReceive = ViewDataBinding.safeUnbox(hasCanReceiveData != null ? (Boolean) hasCanReceiveData.getValue() : null);
                if (canReceiveFlags != 0L) {
                    dirtyFlags |= hasCanReceive ? 137438953472L : 68719476736L;
                }
                if (!hasCanReceive) {
                    canReceiveVisibility = 8;
                } else {
                    canReceiveVisibility = 0;
                }
            } else {
                canReceiveVisibility = 0;
            }
            // showGoodBallView decides cardLayout's visibility, while cardLayout's click listener
            // comes from the recharge handler under a different mask, so the two can update in
            // separate passes.
            long goodBallFlags = 0x980000L & dirtyFlags;
            if (goodBallFlags != 0L) {
                LiveData showGoodBallViewData;
                if (liveModel != null) {
                    showGoodBallViewData = GoodBallCountDown.INSTANCE.getShowGoodBallView();
                } else {
                    showGoodBallViewData = null;
                }
                updateLiveDataRegistration(19, showGoodBallViewData);
                boolean showGoodBallView = ViewDataBinding.safeUnbox(showGoodBallViewData != null ? (Boolean) showGoodBallViewData.getValue() : null);
                if (goodBallFlags != 0L) {
                    dirtyFlags |= showGoodBallView ? 8589934592L : 4294967296L;
                }
                if (!showGoodBallView) {
                    goodBallVisibility = 8;
                } else {
                    goodBallVisibility = 0;
                }
            } else {
                goodBallVisibility = 0;
            }
        } else {
            goodBallVisibility = 0;
            countDownText = null;
            canReceiveVisibility = 0;
            showCountDown = false;
            countDownVisibility = 0;
        }
        CircleShaper avatarShaper;
        // The default-stroke shaper is fetched under the same mask, 0xc10800, that later loads the
        // avatar image, so it is present on every pass that performs that load.
        if ((dirtyFlags & 0xc10800L) != 0L) {
            UiStyles styles = UiStyles.INSTANCE;
            avatarShaper = styles.getDefaultStroke();
        } else {
            avatarShaper = null;
        }
        ClickHolder myProfileButton;
        ClickHolder profileButton;
        ClickHolder salaryButton;
        ClickHolder pointButton;
        int infoVisibility;
        ClickHolder rechargeButton;
        ClickHolder pointRulesButton;
        ClickHolder verifyButton;
        ClickHolder levelButton;
        ClickHolder myEarningsButton;
        ClickHolder vipFrameButton;
        ClickHolder copyUidButton;
        ClickHolder taskGiftButton;
        ClickHolder settingButton;
        ClickHolder anchorRuleButton;
        // All click holders are taken from the fragment on the same pass; when the fragment is
        // null each holder is null and the view writes below pass a null listener.
        if ((0xb08000L & dirtyFlags) != 0L) {
            // Only bits 0x800000 and 0x200000 refresh the listeners; a live-model-only pass
            // reaches this branch through 0xb08000 but leaves them null, which does no harm
            // because the listener writes at the end use the narrower 0xa00000 mask.
            long viewModelFlags = dirtyFlags & 0xa00000L;
            if (viewModelFlags != 0L) {
                if (viewModel != null) {
                    profileButton = viewModel.getProfileButton();
                    pointButton = viewModel.getPointButton();
                    salaryButton = viewModel.getSalaryButton();
                    anchorRuleButton = viewModel.getAnchorRuleButton();
                    myProfileButton = viewModel.getMyProfileButton();
                    myEarningsButton = viewModel.getInviteButton();
                    pointRulesButton = viewModel.getPointRulesButton();
                    settingButton = viewModel.getSettingButton();
                    vipFrameButton = viewModel.getVipButton();
                    verifyButton = viewModel.getVerifyButton();
                    levelButton = viewModel.getLevelButton();
                    copyUidButton = viewModel.getCopyUidButton();
                    taskGiftButton = viewModel.getTaskButton();
                } else {
                    taskGiftButton = null;
                    myProfileButton = null;
                    pointButton = null;
                    salaryButton = null;
                    anchorRuleButton = null;
                    myEarningsButton = null;
                    settingButton = null;
                    vipFrameButton = null;
                    verifyButton = null;
                    levelButton = null;
                    copyUidButton = null;
                    pointRulesButton = null;
                    profileButton = null;
                }
                if (viewModelFlags != 0L) {
                    dirtyFlags |= 0x1000000000000000L;
                }
                // infoVisibility is the constant 8, View.GONE, on every pass that writes
                // infoLayout, whether or not a fragment is present.
                infoVisibility = 8;
            } else {
                pointRulesButton = null;
                taskGiftButton = null;
                infoVisibility = 0;
                myProfileButton = null;
                pointButton = null;
                salaryButton = null;
                anchorRuleButton = null;
                myEarningsButton = null;
                profileButton = null;
                settingButton = null;
                vipFrameButton = null;
                verifyButton = null;
                levelButton = null;
                copyUidButton = null;
            }
            if (viewModel != null) {
                // A new RechargeClickHandler wraps the fragment and this pass's showCountDown; it
                // is rebuilt whenever any 0xb08000 bit is set, so a countdown change alone
                // replaces cardLayout's listener with one holding the new value.
                RechargeClickHandler rechargeHandler = new RechargeClickHandler(viewModel, showCountDown);
                rechargeButton = new ClickHolder(rechargeHandler);
            } else {
                rechargeButton = null;
            }
        } else {
            taskGiftButton = null;
            profileButton = null;
            infoVisibility = 0;
            myProfileButton = null;
            pointButton = null;
            copyUidButton = null;
            salaryButton = null;
            vipFrameButton = null;
            myEarningsButton = null;
            rechargeButton = null;
            anchorRuleButton = null;
            pointRulesButton = null;
            settingButton = null;
            verifyButton = null;
            levelButton = null;
        }
        int level;
        String avatar;
        int salaryVisibility;
        int anchorVerifyBadgeVisibility;
        String balance;
        int loadingVisibility;
        String uidText;
        int anchorAllowedVisibility;
        int refreshingVisibility;
        Drawable vipBadge;
        String nicknameValue;
        int taskVisibility;
        Drawable timerDrawableStart;
        Drawable timerBackground;
        int timerTextColor;
        boolean pending;
        int inviteVisibility;
        int signedInVisibility;
        boolean anchor;
        Drawable vipForeground;
        String nickname;
        boolean vip;
        int anchorVerifiedVisibility;
        String title;
        // 0xc57ffd collects the bits of every user-model source, ids 0 and 2 to 14, 16 and 18,
        // plus 0x400000 and 0x800000; the count bit 0x80 is among them because it feeds the
        // pending block below.
        if ((dirtyFlags & 0xc57ffdL) != 0L) {
            // anchorVerifyBadge decides rowLayout's visibility, written at the end under the same
            // 0xc00001 mask; false, a null value or no user model all give View.GONE.
            long badgeFlags = dirtyFlags & 0xc00001L;
            if (badgeFlags != 0L) {
                LiveData anchorVerifyBadgeData;
                if (userModel != null) {
                    anchorVerifyBadgeData = userModel.getAnchorVerifyBadge();
                } else {
                    anchorVerifyBadgeData = null;
                }
                updateLiveDataRegistration(0, anchorVerifyBadgeData);
                boolean anchorVerifyBadge = ViewDataBinding.safeUnbox(anchorVerifyBadgeData != null ? (Boolean) anchorVerifyBadgeData.getValue() : null);
                if (badgeFlags != 0L) {
                    dirtyFlags |= anchorVerifyBadge ? 34359738368L : 17179869184L;
                }
                if (!anchorVerifyBadge) {
                    anchorVerifyBadgeVisibility = 8;
                } else {
                    anchorVerifyBadgeVisibility = 0;
                }
            } else {
                anchorVerifyBadgeVisibility = 0;
            }
            // The balance string goes to subtitleText unchanged; a missing LiveData or a null
            // value writes null text.
            if ((dirtyFlags & 0xc00004L) != 0L) {
                LiveData balanceData;
                if (userModel != null) {
                    balanceData = userModel.getBalance();
                } else {
                    balanceData = null;
                }
                updateLiveDataRegistration(2, balanceData);
                if (balanceData != null) {
                    balance = (String) balanceData.getValue();
                } else {
                    balance = null;
                }
            } else {
                balance = null;
            }
            // loadingState decides marqueeLayout's visibility: GONE when false or missing, VISIBLE
            // when true.
            long loadingFlags = dirtyFlags & 0xc00008L;
            if (loadingFlags != 0L) {
                LiveData loadingStateData;
                if (userModel != null) {
                    loadingStateData = userModel.getLoadingState();
                } else {
                    loadingStateData = null;
                }
                updateLiveDataRegistration(3, loadingStateData);
                boolean loadingState = ViewDataBinding.safeUnbox(loadingStateData != null ? (Boolean) loadingStateData.getValue() : null);
                if (loadingFlags != 0L) {
                    dirtyFlags |= loadingState ? 8796093022208L : 4398046511104L;
                }
                if (!loadingState) {
                    loadingVisibility = 8;
                } else {
                    loadingVisibility = 0;
                }
            } else {
                loadingVisibility = 0;
            }
            // inviteVisible decides footerLayout's visibility; footerLayout's click listener, the
            // copy-UID holder, is set separately under the fragment mask.
            long inviteFlags = dirtyFlags & 0xc00010L;
            if (inviteFlags != 0L) {
                LiveData inviteVisibleData;
                if (userModel != null) {
                    inviteVisibleData = userModel.getInviteVisible();
                } else {
                    inviteVisibleData = null;
                }
                updateLiveDataRegistration(4, inviteVisibleData);
                boolean inviteVisible = ViewDataBinding.safeUnbox(inviteVisibleData != null ? (Boolean) inviteVisibleData.getValue() : null);
                if (inviteFlags != 0L) {
                    dirtyFlags |= inviteVisible ? 36028797018963968L : 18014398509481984L;
                }
                if (!inviteVisible) {
                    inviteVisibility = 8;
                } else {
                    inviteVisibility = 0;
                }
            } else {
                inviteVisibility = 0;
            }
            // signedIn decides avatarSmall's visibility, GONE unless the value is true.
            long signedInFlags = dirtyFlags & 0xc00020L;
            if (signedInFlags != 0L) {
                LiveData signedInData;
                if (userModel != null) {
                    signedInData = userModel.getSignedIn();
                } else {
                    signedInData = null;
                }
                updateLiveDataRegistration(5, signedInData);
                boolean signedIn = ViewDataBinding.safeUnbox(signedInData != null ? (Boolean) signedInData.getValue() : null);
                if (signedInFlags != 0L) {
                    dirtyFlags |= signedIn ? 549755813888L : 274877906944L;
                }
                if (!signedIn) {
                    signedInVisibility = 8;
                } else {
                    signedInVisibility = 0;
                }
            } else {
                signedInVisibility = 0;
            }
            // The same title string is written to both labelText1 and labelText2.
            if ((dirtyFlags & 0xc00040L) != 0L) {
                LiveData titleData;
                if (userModel != null) {
                    titleData = userModel.getTitle();
                } else {
                    titleData = null;
                }
                updateLiveDataRegistration(6, titleData);
                if (titleData != null) {
                    title = (String) titleData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            // uidText is written to hintView as-is, null included.
            if ((dirtyFlags & 0xc00100L) != 0L) {
                LiveData uidTextData;
                if (userModel != null) {
                    uidTextData = userModel.getUidText();
                } else {
                    uidTextData = null;
                }
                updateLiveDataRegistration(8, uidTextData);
                if (uidTextData != null) {
                    uidText = (String) uidTextData.getValue();
                } else {
                    uidText = null;
                }
            } else {
                uidText = null;
            }
            // anchorAllowed decides nameView's visibility; nameView's click listener is the verify
            // holder from the fragment.
            long anchorAllowedFlags = dirtyFlags & 0xc00200L;
            if (anchorAllowedFlags != 0L) {
                LiveData anchorAllowedData;
                if (userModel != null) {
                    anchorAllowedData = userModel.getAnchorAllowed();
                } else {
                    anchorAllowedData = null;
                }
                updateLiveDataRegistration(9, anchorAllowedData);
                boolean anchorAllowed = ViewDataBinding.safeUnbox(anchorAllowedData != null ? (Boolean) anchorAllowedData.getValue() : null);
                if (anchorAllowedFlags != 0L) {
                    dirtyFlags |= anchorAllowed ? 134217728L : 67108864L;
                }
                if (!anchorAllowed) {
                    anchorAllowedVisibility = 8;
                } else {
                    anchorAllowedVisibility = 0;
                }
            } else {
                anchorAllowedVisibility = 0;
            }
            // refreshing decides headerLayout's visibility, GONE unless the value is true.
            long refreshingFlags = dirtyFlags & 0xc00400L;
            if (refreshingFlags != 0L) {
                LiveData refreshingData;
                if (userModel != null) {
                    refreshingData = userModel.getRefreshing();
                } else {
                    refreshingData = null;
                }
                updateLiveDataRegistration(10, refreshingData);
                boolean refreshing = ViewDataBinding.safeUnbox(refreshingData != null ? (Boolean) refreshingData.getValue() : null);
                if (refreshingFlags != 0L) {
                    dirtyFlags |= refreshing ? 144115188075855872L : 72057594037927936L;
                }
                if (!refreshing) {
                    refreshingVisibility = 8;
                } else {
                    refreshingVisibility = 0;
                }
            } else {
                refreshingVisibility = 0;
            }
            // Reads the current UserInfo once and takes avatar, anchor, level, vip and nickname
            // from it; with no user model, no LiveData or no value these fall back to null, false
            // and 0, and those defaults still reach the views because the write runs under the
            // same 0xc10800 mask.
            long userInfoFlags = dirtyFlags & 0xc10800L;
            if (userInfoFlags != 0L) {
                LiveData userInfoData;
                if (userModel != null) {
                    userInfoData = userModel.getUserInfo();
                } else {
                    userInfoData = null;
                }
                updateLiveDataRegistration(11, userInfoData);
                UserInfo info;
                if (userInfoData != null) {
                    info = (UserInfo) userInfoData.getValue();
                } else {
                    info = null;
                }
                // Registering the UserInfo object itself under id 16 means changes inside it, not
                // only its replacement, bring bit 0x10000 and re-run this block; a null info drops
                // that registration.
                updateRegistration(16, info);
                if (info != null) {
                    avatar = info.getAvatar();
                    anchor = info.isAnchor();
                    level = info.getLevel();
                    vip = info.getVip();
                    nickname = info.getNickname();
                } else {
                    vip = false;
                    nickname = null;
                    anchor = false;
                    level = 0;
                    avatar = null;
                }
                if (userInfoFlags != 0L) {
                    long flags;
                    long extraFlag;
                    if (vip) {
                        flags = dirtyFlags | 0x2000000L;
                        extraFlag = 536870912L;
                    } else {
                        flags = dirtyFlags | 0x1000000L;
                        extraFlag = 268435456L;
                    }
                    dirtyFlags = flags | extraFlag;
                }
                // For a VIP user drawable rb becomes contentLayout's foreground; otherwise the
                // foreground is set to null.
                if (vip) {
                    vipForeground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.contentLayout.getContext(), com.dradalio.app.R.drawable.rb);
                } else {
                    vipForeground = null;
                }
                // vipBadge is drawable q_ for a VIP user and qa otherwise, resolved through
                // avatarImage's context and later set on avatarImage.
                vipBadge = androidx.appcompat.content.res.AppCompatResources.getDrawable(avatarImage.getContext(), vip ? com.dradalio.app.R.drawable.q_ : com.dradalio.app.R.drawable.qa);
            } else {
                anchor = false;
                vip = false;
                vipForeground = null;
                vipBadge = null;
                level = 0;
                nickname = null;
                avatar = null;
            }
            // This nickname comes from its own LiveData and goes to titleText, separate from the
            // UserInfo nickname that goes to subtitleView.
            if ((dirtyFlags & 0xc01000L) != 0L) {
                LiveData nicknameData;
                if (userModel != null) {
                    nicknameData = userModel.getNickname();
                } else {
                    nicknameData = null;
                }
                updateLiveDataRegistration(12, nicknameData);
                if (nicknameData != null) {
                    nicknameValue = (String) nicknameData.getValue();
                } else {
                    nicknameValue = null;
                }
            } else {
                nicknameValue = null;
            }
            // taskVisible decides rightLayout's visibility; rightLayout also carries the task
            // click listener from the fragment.
            long taskFlags = dirtyFlags & 0xc02000L;
            if (taskFlags != 0L) {
                LiveData taskVisibleData;
                if (userModel != null) {
                    taskVisibleData = userModel.getTaskVisible();
                } else {
                    taskVisibleData = null;
                }
                updateLiveDataRegistration(13, taskVisibleData);
                boolean taskVisible = ViewDataBinding.safeUnbox(taskVisibleData != null ? (Boolean) taskVisibleData.getValue() : null);
                if (taskFlags != 0L) {
                    dirtyFlags |= taskVisible ? 2251799813685248L : 1125899906842624L;
                }
                if (!taskVisible) {
                    taskVisibility = 8;
                } else {
                    taskVisibility = 0;
                }
            } else {
                taskVisibility = 0;
            }
            // pending is read under 0xc04080, which includes the count bit 0x80, because the timer
            // text depends on both values; a count change re-reads pending but, through the
            // narrower mask below, does not reload drawables.
            if ((dirtyFlags & 0xc04080L) != 0L) {
                LiveData pendingFlagData;
                if (userModel != null) {
                    pendingFlagData = userModel.getPendingFlag();
                } else {
                    pendingFlagData = null;
                }
                updateLiveDataRegistration(14, pendingFlagData);
                pending = ViewDataBinding.safeUnbox(pendingFlagData != null ? (Boolean) pendingFlagData.getValue() : null);
                // The background, start drawable and color depend on pending alone, so they are
                // chosen under 0xc04000 and skipped on passes triggered only by the count bit.
                if ((dirtyFlags & 0xc04000L) != 0L) {
                    long flags;
                    long extraFlag;
                    if (pending) {
                        flags = dirtyFlags | 0x80000000L | 0x800000000000L;
                        extraFlag = 576460752303423488L;
                    } else {
                        flags = dirtyFlags | 0x40000000L | 0x400000000000L;
                        extraFlag = 288230376151711744L;
                    }
                    dirtyFlags = flags | extraFlag;
                }
                // These two bits act as switches inside this pass: when not pending, 0x10000000000
                // is ORed into the local flags and the block after this section reads and formats
                // the count; when pending, 0x20000000000 is set instead and the count is not read.
                if ((dirtyFlags & 0xc04080L) != 0L) {
                    if (pending) {
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
                // When pending, timerText gets no start drawable, background ex and color ax;
                // otherwise drawable te goes at the start, ew becomes the background and the color
                // is f_.
                if ((dirtyFlags & 0xc04000L) != 0L) {
                    if (pending) {
                        timerDrawableStart = null;
                    } else {
                        timerDrawableStart = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.timerText.getContext(), com.dradalio.app.R.drawable.te);
                    }
                    Context context;
                    int backgroundRes;
                    if (pending) {
                        context = this.timerText.getContext();
                        backgroundRes = com.dradalio.app.R.drawable.ex;
                    } else {
                        context = this.timerText.getContext();
                        backgroundRes = com.dradalio.app.R.drawable.ew;
                    }
                    timerBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, backgroundRes);
                    TextView textView;
                    int colorRes;
                    if (pending) {
                        textView = this.timerText;
                        colorRes = com.dradalio.app.R.color.ax;
                    } else {
                        textView = this.timerText;
                        colorRes = com.dradalio.app.R.color.f_;
                    }
                    // getColorFromResource resolves the color resource through the TextView, so
                    // setTextColor receives a color value rather than a resource id.
                    timerTextColor = ViewDataBinding.getColorFromResource(textView, colorRes);
                } else {
                    timerDrawableStart = null;
                    timerTextColor = 0;
                    timerBackground = null;
                }
            } else {
                pending = false;
                timerDrawableStart = null;
                timerTextColor = 0;
                timerBackground = null;
            }
            // anchorVerified sets one visibility on four views together: badgeView, cornerView,
            // countText and separatorView.
            long anchorVerifiedFlags = dirtyFlags & 0xc40000L;
            if (anchorVerifiedFlags != 0L) {
                LiveData anchorVerifiedData;
                if (userModel != null) {
                    anchorVerifiedData = userModel.getAnchorVerified();
                } else {
                    anchorVerifiedData = null;
                }
                updateLiveDataRegistration(18, anchorVerifiedData);
                boolean anchorVerified = ViewDataBinding.safeUnbox(anchorVerifiedData != null ? (Boolean) anchorVerifiedData.getValue() : null);
                if (anchorVerifiedFlags != 0L) {
                    dirtyFlags |= anchorVerified ? 35184372088832L : 17592186044416L;
                }
                if (!anchorVerified) {
                    anchorVerifiedVisibility = 8;
                } else {
                    anchorVerifiedVisibility = 0;
                }
            } else {
                anchorVerifiedVisibility = 0;
            }
            // 0xc00000 holds no LiveData bit, because isSalaryRewardVisible is a plain call that
            // nothing observes; its value is re-read only on the first pass or when a new user
            // model is set, and it decides rootLayout's visibility.
            long salaryFlags = dirtyFlags & 0xc00000L;
            if (salaryFlags != 0L) {
                boolean salaryRewardVisible;
                if (userModel != null) {
                    salaryRewardVisible = userModel.isSalaryRewardVisible();
                } else {
                    salaryRewardVisible = false;
                }
                if (salaryFlags != 0L) {
                    dirtyFlags |= salaryRewardVisible ? 9007199254740992L : 4503599627370496L;
                }
                if (!salaryRewardVisible) {
                    salaryVisibility = 8;
                } else {
                    salaryVisibility = 0;
                }
            } else {
                salaryVisibility = 0;
            }
        } else {
            vipBadge = null;
            vipForeground = null;
            level = 0;
            anchorVerifiedVisibility = 0;
            nicknameValue = null;
            balance = null;
            salaryVisibility = 0;
            timerTextColor = 0;
            anchorAllowedVisibility = 0;
            anchorVerifyBadgeVisibility = 0;
            loadingVisibility = 0;
            taskVisibility = 0;
            uidText = null;
            title = null;
            timerDrawableStart = null;
            timerBackground = null;
            signedInVisibility = 0;
            inviteVisibility = 0;
            refreshingVisibility = 0;
            avatar = null;
            pending = false;
            anchor = false;
            vip = false;
            nickname = null;
        }
        String timerTextValue;
        // Bit 0x10000000000 is set only inside this pass, by the pending block when pending is
        // false, so the count is read and observed under id 7 only in that case.
        if ((dirtyFlags & 0x10000000000L) != 0L) {
            LiveData unreadCountData;
            if (userModel != null) {
                unreadCountData = userModel.getUnreadCount();
            } else {
                unreadCountData = null;
            }
            updateLiveDataRegistration(7, unreadCountData);
            // A missing or null count unboxes to 0 and shows "00h 00m", as does any negative
            // value. For 3725 seconds, hours = 1 and minutes = 125 / 60 = 2, giving "01h 02m"; for
            // 90061, hours = 25 and minutes = 1, giving "25h 01m", since hours are not wrapped at
            // 24.
            int seconds = ViewDataBinding.safeUnbox(unreadCountData != null ? (Integer) unreadCountData.getValue() : null);
            if (seconds <= 0) {
                timerTextValue = "00h 00m";
            } else {
                int hours = seconds / 3600;
                int minutes = seconds % 3600 / 60;
                timerTextValue = new Formatter().format("%02dh %02dm", Integer.valueOf(hours), Integer.valueOf(minutes)).toString();
            }
        } else {
            timerTextValue = null;
        }
        // timerFlags repeats the pending block's mask: when it is set and pending is true, string
        // d2 replaces the count text, and when it is not set the text stays null and is not
        // written.
        long timerFlags = dirtyFlags & 0xc04080L;
        if (timerFlags != 0L) {
            if (pending) {
                timerTextValue = this.timerText.getResources().getString(com.dradalio.app.R.string.d2);
            }
        } else {
            timerTextValue = null;
        }
        // Fourteen listener writes and infoLayout's visibility run together under 0xa00000;
        // profileButton's listener goes on both imageView and subtitleView, and a null holder
        // passes a null listener.
        if ((dirtyFlags & 0xa00000L) != 0L) {
            ViewExtensionsKt.setOnClick(this.imageView, profileButton != null ? profileButton.clickListener : null);
            ViewExtensionsKt.setOnClick(dividerView, pointButton != null ? pointButton.clickListener : null);
            ViewExtensionsKt.setOnClick(footerLayout, copyUidButton != null ? copyUidButton.clickListener : null);
            infoLayout.setVisibility(infoVisibility);
            ViewExtensionsKt.setOnClick(tagLayout, levelButton != null ? levelButton.clickListener : null);
            ViewExtensionsKt.setOnClick(rootLayout, salaryButton != null ? salaryButton.clickListener : null);
            ViewExtensionsKt.setOnClick(nameView, verifyButton != null ? verifyButton.clickListener : null);
            ViewExtensionsKt.setOnClick(rowLayout, pointRulesButton != null ? pointRulesButton.clickListener : null);
            ViewExtensionsKt.setOnClick(extraLayout, myProfileButton != null ? myProfileButton.clickListener : null);
            ViewExtensionsKt.setOnClick(separatorView, anchorRuleButton != null ? anchorRuleButton.clickListener : null);
            ViewExtensionsKt.setOnClick(leftLayout, settingButton != null ? settingButton.clickListener : null);
            ViewExtensionsKt.setOnClick(rightLayout, taskGiftButton != null ? taskGiftButton.clickListener : null);
            ViewExtensionsKt.setOnClick(subtitleView, profileButton != null ? profileButton.clickListener : null);
            ViewExtensionsKt.setOnClick(valueView, myEarningsButton != null ? myEarningsButton.clickListener : null);
            ViewExtensionsKt.setOnClick(bottomView, vipFrameButton != null ? vipFrameButton.clickListener : null);
        }
        // The avatar is loaded with drawable cx and the default-stroke shaper in fixed argument
        // slots, the rest null; anchor marks dividerView, avatarView, selectedIcon1 and
        // selectedIcon2 as selected, and vip marks bottomView.
        if ((dirtyFlags & 0xc10800L) != 0L) {
            NImageView imageView = this.imageView;
            ImageBindingAdapter.loadImage(imageView, avatar, null, null, null, null, androidx.appcompat.content.res.AppCompatResources.getDrawable(imageView.getContext(), com.dradalio.app.R.drawable.cx), null,
                    null, null, null, avatarShaper, null, null, null);
            dividerView.setSelected(anchor);
            avatarView.setSelected(anchor);
            // The level is shown with the literal 11 as its text size.
            LevelBindingAdapter.setLevelAndTextSize(levelView, level, 11);
            avatarImage.setImageDrawable(vipBadge);
            selectedIcon1.setSelected(anchor);
            selectedIcon2.setSelected(anchor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleView, nickname);
            bottomView.setSelected(vip);
            if (ViewDataBinding.q >= 23) {
                this.contentLayout.setForeground(vipForeground);
            }
        }
        // Each visibility write below uses the mask of the LiveData that produced it, so a single
        // changed value touches only its own view.
        if ((dirtyFlags & 0xc00400L) != 0L) {
            this.headerLayout.setVisibility(refreshingVisibility);
        }
        if ((dirtyFlags & 0xc00010L) != 0L) {
            footerLayout.setVisibility(inviteVisibility);
        }
        // avatarLarge follows hasCanReceive from the live model, not anything in the user model.
        if ((dirtyFlags & 0x920000L) != 0L) {
            avatarLarge.setVisibility(canReceiveVisibility);
        }
        if ((dirtyFlags & 0xc00020L) != 0L) {
            avatarSmall.setVisibility(signedInVisibility);
        }
        // The four views share one visibility value, so they always appear and disappear together.
        if ((dirtyFlags & 0xc40000L) != 0L) {
            badgeView.setVisibility(anchorVerifiedVisibility);
            cornerView.setVisibility(anchorVerifiedVisibility);
            countText.setVisibility(anchorVerifiedVisibility);
            separatorView.setVisibility(anchorVerifiedVisibility);
        }
        // Bit 0x800000 alone guards this, and the shown code sets it only in the constructor, so
        // these nine icons get TRUE on the first pass and are not written again.
        if ((dirtyFlags & 0x800000L) != 0L) {
            ImageView view = cornerView;
            Boolean checked = Boolean.TRUE;
            CheckedBindingAdapter.setCheckedIconView(view, checked);
            CheckedBindingAdapter.setCheckedIconView(titleIcon, checked);
            CheckedBindingAdapter.setCheckedIconView(avatarImage, checked);
            CheckedBindingAdapter.setCheckedIconView(badgeIcon1, checked);
            CheckedBindingAdapter.setCheckedIconView(badgeIcon2, checked);
            CheckedBindingAdapter.setCheckedIconView(labelIcon, checked);
            CheckedBindingAdapter.setCheckedIconView(actionIcon1, checked);
            CheckedBindingAdapter.setCheckedIconView(actionIcon2, checked);
            CheckedBindingAdapter.setCheckedIconView(actionIcon3, checked);
        }
        // cardLayout's listener is rewritten on every pass that rebuilt the recharge handler,
        // using the same 0xb08000 mask.
        if ((dirtyFlags & 0xb08000L) != 0L) {
            ViewExtensionsKt.setOnClick(cardLayout, rechargeButton != null ? rechargeButton.clickListener : null);
        }
        if ((dirtyFlags & 0x980000L) != 0L) {
            cardLayout.setVisibility(goodBallVisibility);
        }
        // titleText takes the standalone nickname LiveData, while subtitleView above takes the
        // nickname from UserInfo.
        if ((dirtyFlags & 0xc01000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, nicknameValue);
        }
        if ((dirtyFlags & 0xc00004L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleText, balance);
        }
        if ((dirtyFlags & 0xc00040L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelText1, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelText2, title);
        }
        // rootLayout keeps the salary click listener from the fragment mask while its visibility
        // follows isSalaryRewardVisible.
        if ((dirtyFlags & 0xc00000L) != 0L) {
            rootLayout.setVisibility(salaryVisibility);
        }
        // Background, start drawable and color change together under 0xc04000, apart from the text
        // below, which also changes when only the count changes.
        if ((dirtyFlags & 0xc04000L) != 0L) {
            this.timerText.setBackground(timerBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.timerText, timerDrawableStart);
            this.timerText.setTextColor(timerTextColor);
        }
        // Reuses timerFlags so the timer text is written on exactly the passes where pending, and
        // possibly the count, was re-read.
        if (timerFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timerText, timerTextValue);
        }
        if ((dirtyFlags & 0xc00200L) != 0L) {
            nameView.setVisibility(anchorAllowedVisibility);
        }
        if ((dirtyFlags & 0xc00001L) != 0L) {
            rowLayout.setVisibility(anchorVerifyBadgeVisibility);
        }
        if ((dirtyFlags & 0xc00008L) != 0L) {
            marqueeLayout.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0xc02000L) != 0L) {
            rightLayout.setVisibility(taskVisibility);
        }
        // titleView's text and its visibility come from two different live-model LiveData and use
        // separate masks, so either can change without the other.
        if ((dirtyFlags & 0x900002L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, countDownText);
        }
        if ((dirtyFlags & 0x908000L) != 0L) {
            titleView.setVisibility(countDownVisibility);
        }
        // hintView shows the uidText string, written only when its LiveData or the user model
        // changed.
        if ((dirtyFlags & 0xc00100L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(hintView, uidText);
        }
    }
}
