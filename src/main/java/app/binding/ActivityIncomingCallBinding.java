/*
 * Fills an incoming-call screen: caller avatar, name and the answer and reject listeners come from
 * the activity, while hint text, subtitle, rejecting state, user sex and age and the verification
 * badge come from the view model. Setters and onFieldChange only set bits and request a pass.
 * executeBindings reads the inputs whose bits are set, moves five observer registrations (four
 * LiveData plus the UserInfo value) onto the current objects, and turns booleans and empty text
 * into View visibilities. The reject button's visibility follows
 * UserSession.INSTANCE.isRestricted() and is evaluated only while the constructor's flag 0x80 is
 * set.
 */
package app.binding;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.adapter.TextBindingAdapter;
import ui.edittext2.ImageBindingAdapter;
import app.call.livechat.IncomingCallViewModel;
import app.holder.ClickHolder;
import app.functions.UserProfileBinder;
import app.livedata.BooleanLiveData;
import app.shape.CircleShaper;
import app.storage2.UserSession;
import app.upload2.UiStyles;
import app.view.ViewExtensionsKt;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.activity.call.IncomingCallActivity;
import com.dradalio.app.widgets.UserSexView;

/**
 * Binds the incoming-call layout to an IncomingCallActivity and a IncomingCallViewModel. Each input owns
 * one bit of mDirtyFlags, as listed in the flag mapping at the end. executeBindings writes only to
 * views whose input bits are set.
 */
public class ActivityIncomingCallBinding extends IncomingCallBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only R.id.f4 has a slot, 9, which the constructor passes to the superclass as a
        // ConstraintLayout.
        sViewsWithIds.put(R.id.f4, 9);
    }

    public ActivityIncomingCallBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 covers slots 0 to 9, the highest slot the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 10, sViewsWithIds));
    }
    private ActivityIncomingCallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local field ids, matching cases 0 to 4 in onFieldChange; the nine
        // views must match the types at their slots or the casts throw.
        super(bindingComponent, root, 5
            , (TextView) bindings[6]
            , (NImageView) bindings[8]
            , (ImageView) bindings[3]
            , (ConstraintLayout) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (UserSexView) bindings[2]
            , (TextView) bindings[7]
            );
        this.answerText.setTag(null);
        this.avatarImage.setTag(null);
        this.iconImage.setTag(null);
        this.ageText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.nameText.setTag(null);
        this.hintText.setTag(null);
        this.userSexView.setTag(null);
        this.rejectText.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
                // Only 0x80 is set, and every mask in executeBindings (0x80, 0xa0, 0xc0, 0xc2,
                // 0xc4, 0xc9, 0xd0, 0xdf) includes it, so the first pass writes every view.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 26 is the activity and 45 the view model; any other id returns false and changes
        // nothing.
        if (26 == variableId) {
            setActivity((IncomingCallActivity) variable);
        }
        else if (45 == variableId) {
            setViewModel((IncomingCallViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable IncomingCallActivity Activity) {
        this.mIncomingCallActivity = Activity;
        synchronized(this) {
            // Flag 0x20 matches only the 0xa0 mask, so a new activity refreshes avatar, name and
            // the two listeners without touching view-model views.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }
    @Override
    public void setViewModel(@Nullable IncomingCallViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x40 is in every view-model mask (0xc0, 0xc2, 0xc4, 0xc9, 0xd0), so replacing
            // the view model refreshes all of those views but not the activity block.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the registrations in executeBindings: 0 is the UserInfo object itself,
        // registered with updateRegistration, and 1 to 4 are LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserInfoValue((UserInfo) object, fieldId);
            case 1 :
                return onChangeViewModelIsRejecting((BooleanLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelHintText((NLive) object, fieldId);
            case 3 :
                return onChangeViewModelUserInfo((NLive) object, fieldId);
            case 4 :
                return onChangeViewModelSubtitle((NLive) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserInfoValue(UserInfo ViewModelUserInfoValue, int fieldId) {
        // Only fieldId 0 sets the bit; any other field id returns false. The four handlers below
        // follow the same rule for their own bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRejecting(BooleanLiveData ViewModelIsRejecting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHintText(NLive ViewModelHintText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserInfo(NLive ViewModelUserInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(NLive ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags in one locked step lets a change during this pass set
            // fresh bits for the next one.
            mDirtyFlags = 0L;
        }
        IncomingCallActivity activity = this.mIncomingCallActivity;
        IncomingCallViewModel viewModel = mViewModel;
        long restrictedFlags = dirtyFlags & 0x80L;
        int rejectButtonVisibility;
        if (restrictedFlags != 0L) {
            // Example: a restricted session gives GONE, so rejectText is hidden while answerText
            // stays; otherwise it is VISIBLE.
            boolean restricted = UserSession.INSTANCE.isRestricted();
            if (restrictedFlags != 0L) {
                dirtyFlags |= restricted ? 0x800L : 0x400L;
            }
            if (restricted) {
                rejectButtonVisibility = View.GONE;
            } else {
                rejectButtonVisibility = View.VISIBLE;
            }
        } else {
            // This value is written only when 0x80 is set.
            rejectButtonVisibility = View.VISIBLE;
        }
        View.OnClickListener activityAnswerClickListener;
        String userInfoAvatarUrl;
        String userInfoNickName;
        CircleShaper androidViewViewPreferStrokeAppShapeCircleShaper;
        View.OnClickListener activityRejectClickListener;
        // 0xa0 is a new activity or the first pass. A null activity gives a null name, URL and
        // listeners, while the stroke shaper still comes from UiStyles.INSTANCE.
        if ((dirtyFlags & 0xa0L) != 0L) {
            UiStyles styles = UiStyles.INSTANCE;
            androidViewViewPreferStrokeAppShapeCircleShaper = styles.getDefaultStroke();
            if (activity != null) {
                // read activity.answerClickListener
                activityAnswerClickListener = activity.answerClickListener;
                // read activity.avatarUrl
                userInfoAvatarUrl = activity.getAvatarUrl();
                // read activity.rejectClickListener
                activityRejectClickListener = activity.rejectClickListener;
                // read activity.name
                userInfoNickName = activity.getName();
            } else {
                userInfoNickName = null;
                activityAnswerClickListener = null;
                activityRejectClickListener = null;
                userInfoAvatarUrl = null;
            }
        } else {
            userInfoNickName = null;
            activityAnswerClickListener = null;
            activityRejectClickListener = null;
            userInfoAvatarUrl = null;
            androidViewViewPreferStrokeAppShapeCircleShaper = null;
        }
        SpannableStringBuilder viewModelSubtitleValue;
        int verifyIconVisibility;
        int viewsVisibility;
        int viewModelSubtitleTextUtilsIsEmptyViewsVisibility;
        String userInfoSex;
        String userInfoAge;
        int verifiedBadgeVisibility;
        SpannableStringBuilder hintText;
        // 0xdf is every flag except the activity's, so this block runs for any view-model input or
        // the first pass.
        if ((dirtyFlags & 0xdfL) != 0L) {
            long viewModelFlags = dirtyFlags & 0xc0L;
            if (viewModelFlags != 0L) {
                boolean showProfile;
                boolean verified;
                if (viewModel != null) {
                    // isCallAllowed gates both results: when it is false, userSexView and the
                    // badge both end up GONE whatever userInfo holds.
                    showProfile = viewModel.isCallAllowed();
                    if (viewModel.isCallAllowed()) {
                        UserInfo info = (UserInfo) viewModel.userInfo.getValue();
                        verified = info != null && info.isVerify();
                    } else {
                        verified = false;
                    }
                } else {
                    showProfile = false;
                    verified = false;
                }
                if (viewModelFlags != 0L) {
                    dirtyFlags |= showProfile ? 0x20000L : 0x10000L;
                }
                if ((dirtyFlags & 0xc0L) != 0L) {
                    dirtyFlags |= verified ? 0x8000L : 0x4000L;
                }
                // userSexView is shown whenever showProfile is true. The badge also needs a
                // non-null info whose isVerify() is true.
                verifyIconVisibility = showProfile ? View.VISIBLE : View.GONE;
                if (!verified) {
                    verifiedBadgeVisibility = View.GONE;
                } else {
                    verifiedBadgeVisibility = View.VISIBLE;
                }
            } else {
                verifyIconVisibility = View.VISIBLE;
                verifiedBadgeVisibility = View.VISIBLE;
            }
            // 0xc2 means isRejecting changed or the view model was replaced. safeUnbox turns a
            // null value into false, so hintText stays GONE until isRejecting holds true.
            long rejectingFlags = dirtyFlags & 0xc2L;
            if (rejectingFlags != 0L) {
                LiveData viewModelIsRejecting;
                if (viewModel != null) {
                    // read viewModel.isRejecting
                    viewModelIsRejecting = viewModel.isRejecting;
                } else {
                    viewModelIsRejecting = null;
                }
                // Re-registering under id 1 moves the observer to the current view model's
                // LiveData, or drops it when there is no view model.
                updateLiveDataRegistration(1, viewModelIsRejecting);
                boolean androidxLifecycleLiveDataBooleanValue_ = ViewDataBinding.safeUnbox(viewModelIsRejecting != null ? (Boolean) viewModelIsRejecting.getValue() : null);
                if (rejectingFlags != 0L) {
                    dirtyFlags |= androidxLifecycleLiveDataBooleanValue_ ? 0x2000L : 0x1000L;
                }
                if (!androidxLifecycleLiveDataBooleanValue_) {
                    viewsVisibility = View.GONE;
                } else {
                    viewsVisibility = View.VISIBLE;
                }
            } else {
                viewsVisibility = View.VISIBLE;
            }
            // 0xc4 is a hint change, a new view model or the first pass; a null view model or
            // value gives null text.
            if ((dirtyFlags & 0xc4L) != 0L) {
                LiveData viewModelHintText;
                if (viewModel != null) {
                    // read viewModel.hintText
                    viewModelHintText = viewModel.hintText;
                } else {
                    viewModelHintText = null;
                }
                updateLiveDataRegistration(2, viewModelHintText);
                if (viewModelHintText != null) {
                    hintText = (SpannableStringBuilder) viewModelHintText.getValue();
                } else {
                    hintText = null;
                }
            } else {
                hintText = null;
            }
            // 0xc9 includes flag 0 as well as flag 3, so a change inside the current UserInfo
            // object refreshes sex and age, not only a new value in the LiveData.
            if ((dirtyFlags & 0xc9L) != 0L) {
                LiveData viewModelUserInfo;
                if (viewModel != null) {
                    // read viewModel.userInfo
                    viewModelUserInfo = viewModel.userInfo;
                } else {
                    viewModelUserInfo = null;
                }
                updateLiveDataRegistration(3, viewModelUserInfo);
                UserInfo viewModelUserInfoValue;
                if (viewModelUserInfo != null) {
                    viewModelUserInfoValue = (UserInfo) viewModelUserInfo.getValue();
                } else {
                    viewModelUserInfoValue = null;
                }
                // Tracks the UserInfo value itself as id 0; a new value moves the registration,
                // and null drops it.
                updateRegistration(0, viewModelUserInfoValue);
                if (viewModelUserInfoValue != null) {
                    userInfoSex = viewModelUserInfoValue.getSex();
                    userInfoAge = viewModelUserInfoValue.getAge();
                } else {
                    // With no view model, LiveData or value, sex and age are null and
                    // UserProfileBinder.bind still receives them.
                    userInfoAge = null;
                    userInfoSex = null;
                }
            } else {
                userInfoAge = null;
                userInfoSex = null;
            }
            long subtitleFlags = dirtyFlags & 0xd0L;
            if (subtitleFlags != 0L) {
                LiveData viewModelSubtitle;
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.subtitle;
                } else {
                    viewModelSubtitle = null;
                }
                updateLiveDataRegistration(4, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleValue = (SpannableStringBuilder) viewModelSubtitle.getValue();
                } else {
                    viewModelSubtitleValue = null;
                }
                // TextUtils.isEmpty treats null and "" the same way, so a missing subtitle hides
                // ageText.
                boolean subtitleEmpty = TextUtils.isEmpty(viewModelSubtitleValue);
                if (subtitleFlags != 0L) {
                    dirtyFlags |= subtitleEmpty ? 0x200L : 0x100L;
                }
                // Example: an empty subtitle sets ageText's text to empty and hides it; a
                // non-empty one is shown.
                viewModelSubtitleTextUtilsIsEmptyViewsVisibility = subtitleEmpty ? View.GONE : View.VISIBLE;
            } else {
                viewModelSubtitleValue = null;
                viewModelSubtitleTextUtilsIsEmptyViewsVisibility = View.VISIBLE;
            }
        } else {
            viewModelSubtitleValue = null;
            userInfoSex = null;
            userInfoAge = null;
            viewModelSubtitleTextUtilsIsEmptyViewsVisibility = View.VISIBLE;
            viewsVisibility = View.VISIBLE;
            verifyIconVisibility = View.VISIBLE;
            verifiedBadgeVisibility = View.VISIBLE;
            hintText = null;
        }
        if ((dirtyFlags & 0xa0L) != 0L) {
            this.answerText.setOnClickListener(activityAnswerClickListener);
            // Only the target view, the URL and the stroke shaper are non-null arguments to
            // loadImage.
            ImageBindingAdapter.loadImage(this.avatarImage, userInfoAvatarUrl, null, null, null, null, null, null, null, null, null, androidViewViewPreferStrokeAppShapeCircleShaper, null, null, null);
            TextBindingAdapter.setText(this.nameText, userInfoNickName);
            this.rejectText.setOnClickListener(activityRejectClickListener);
        }
        if ((dirtyFlags & 0xc0L) != 0L) {
            // The badge goes on iconImage and userSexView takes the showProfile visibility; both
            // writes run only under 0xc0.
            this.iconImage.setVisibility(verifiedBadgeVisibility);
            this.userSexView.setVisibility(verifyIconVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            // ageText shows the view-model subtitle, not an age from UserInfo.
            TextBindingAdapter.setText(this.ageText, viewModelSubtitleValue);
            this.ageText.setVisibility(viewModelSubtitleTextUtilsIsEmptyViewsVisibility);
        }
        // hintText's visibility (0xc2) and its text (0xc4) use separate masks, so each one updates
        // without the other.
        if ((dirtyFlags & 0xc2L) != 0L) {
            this.hintText.setVisibility(viewsVisibility);
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            TextBindingAdapter.setText(this.hintText, hintText);
        }
        if ((dirtyFlags & 0xc9L) != 0L) {
            // Runs when either the UserInfo LiveData or a property of its value changes.
            UserProfileBinder.bind(this.userSexView, userInfoSex, userInfoAge);
        }
        if ((dirtyFlags & 0x80L) != 0L) {
            // Only 0x80 reaches this write, so rejectText keeps its first-pass visibility until
            // 0x80 is set again.
            this.rejectText.setVisibility(rejectButtonVisibility);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userInfo value
        flag 1 (0x2L): viewModel.isRejecting
        flag 2 (0x4L): viewModel.hintText
        flag 3 (0x8L): viewModel.userInfo
        flag 4 (0x10L): viewModel.subtitle
        flag 5 (0x20L): activity
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
