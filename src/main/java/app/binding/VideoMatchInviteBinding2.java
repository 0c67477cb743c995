/*
 * Binds an invite card from two sources: the activity, which supplies three click holders and a
 * countdown LiveData, and an InviteReplyViewModel, which supplies avatar, age, sex, reply and
 * boolean LiveData plus a points line built from app config. Each LiveData is registered in its
 * own slot, so onFieldChange turns a change into the matching dirty bit. executeBindings snapshots
 * and clears the bits and computes each value only when a mask holding its bits is set. It then
 * writes only the views whose masks match, so one LiveData change touches only its own view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchInviteActivity;
import com.dradalio.app.widgets.UserSexView;

import app.call.livechat.InviteReplyViewModel;
import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.livedata.StringLiveData;
import app.storage2.AppConfig;
import app.binding.adapter.TextBindingAdapter;
import app.upload2.UiStyles;
import app.util.AppUtils;
import app.view.ViewExtensionsKt;
import ui.edittext2.ImageBindingAdapter;
import app.functions.UserProfileBinder;
import app.shape.CircleShaper;

import java.util.Arrays;

/**
 * Binds the video match invite card. Bits 1 to 32 are observed LiveData slots 0 to 5: rejectText
 * (the avatar), neverText (age), acceptText (sex), the activity's countdownText, replyText and
 * sending (verified). Bit 64 is the activity, 128 is inviteInfo and 256 is the first full bind.
 */
public class VideoMatchInviteBinding2 extends VideoMatchInviteBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    /**
     * Kept by this class instead of the base: priceView carries the activity's never click and
     * titleView shows the countdown text.
     */
    public final TextView priceView;
    public final TextView titleView;

    static {
        viewIds.put(R.id.f4, 10);
        viewIds.put(R.id.tb, 11);
        viewIds.put(R.id.ms, 12);
    }

    public VideoMatchInviteBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.k(bindingComponent, view, 13, viewIds));
    }

    private VideoMatchInviteBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 6, (TextView) bindings[5], (NImageView) bindings[9], (ImageView) bindings[3], (ConstraintLayout) bindings[10], (Guideline) bindings[12], (View) bindings[11], (TextView) bindings[1], (TextView) bindings[6], (UserSexView) bindings[2], (TextView) bindings[4]);
        this.nameText.setTag(null);
        this.avatarImage.setTag(null);
        this.genderIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.priceView = (TextView) bindings[7];
        this.priceView.setTag(null);
        this.titleView = (TextView) bindings[8];
        this.titleView.setTag(null);
        this.ageText.setTag(null);
        this.cityText.setTag(null);
        this.sexView.setTag(null);
        this.distanceText.setTag(null);
        view.setTag(R.id.gr, this);
        synchronized (this) {
            // Bit 256 alone; every mask below includes it, so the first pass computes and writes
            // every view.
            this.dirtyFlags = 256;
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
        synchronized (this) {
            currentTime = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VideoMatchInviteActivity activityViewModel = this.activity;
        InviteReplyViewModel inviteViewModel = this.inviteInfo;
        // 0x181 is bits 1, 128 and 256: an avatar LiveData change, a new view model or the first
        // bind. The circle stroke transform is fetched only then and reused for the image load
        // below.
        long avatarFlags = 0x181L & currentTime;
        CircleShaper imageTransform;
        if (avatarFlags != 0L) {
            UiStyles styleHelper = UiStyles.INSTANCE;
            imageTransform = UiStyles.getDefaultStroke();
        } else {
            imageTransform = null;
        }
        ClickHolder cityClickHolder;
        ClickHolder priceClickHolder;
        ClickHolder nameClickHolder;
        String titleText;
        // 0x148 is bits 8, 64 and 256. The click holders need the activity bit or the first bind
        // (0x140), so a countdown-only change (bit 8) leaves them null, and the write step also
        // checks 0x140, so those listeners stay untouched.
        if ((currentTime & 0x148L) != 0L) {
            if ((currentTime & 0x140L) != 0L && activityViewModel != null) {
                cityClickHolder = activityViewModel.getThanksHolder();
                priceClickHolder = activityViewModel.getNeverHolder();
                nameClickHolder = activityViewModel.getAcceptHolder();
            } else {
                cityClickHolder = null;
                priceClickHolder = null;
                nameClickHolder = null;
            }
            LiveData titleLiveData;
            if (activityViewModel != null) {
                titleLiveData = activityViewModel.getCountdownText();
            } else {
                titleLiveData = null;
            }
            // Slot 3 follows the activity's countdownText. A null LiveData stops observing the
            // previous one.
            updateLiveDataRegistration(3, titleLiveData);
            titleText = titleLiveData != null ? (String) titleLiveData.getValue() : null;
        } else {
            titleText = null;
            cityClickHolder = null;
            priceClickHolder = null;
            nameClickHolder = null;
        }
        int genderIconVisibility = View.VISIBLE;
        String avatarUrl;
        String pointsText;
        String replyValue;
        String ageValue;
        String sexValue;
        // 0x1b7 joins every bit that depends on the view model or its LiveData; each inner block
        // checks its own narrower mask, leaves its value null when skipped, and the matching write
        // step is skipped as well.
        if ((0x1b7L & currentTime) != 0L) {
            if (avatarFlags != 0L) {
                LiveData avatarLiveData;
                if (inviteViewModel != null) {
                    avatarLiveData = inviteViewModel.getRejectText();
                } else {
                    avatarLiveData = null;
                }
                updateLiveDataRegistration(0, avatarLiveData);
                if (avatarLiveData != null) {
                    avatarUrl = (String) avatarLiveData.getValue();
                } else {
                    avatarUrl = null;
                }
            } else {
                avatarUrl = null;
            }
            // 0x186 is bits 2 and 4 (the age and sex LiveData) plus 128 and 256; both are read
            // together because UserProfileBinder.bind takes both.
            if ((currentTime & 0x186L) != 0L) {
                LiveData ageLiveData;
                LiveData sexLiveData;
                if (inviteViewModel != null) {
                    ageLiveData = inviteViewModel.getNeverText();
                    sexLiveData = inviteViewModel.getAcceptText();
                } else {
                    ageLiveData = null;
                    sexLiveData = null;
                }
                updateLiveDataRegistration(1, ageLiveData);
                updateLiveDataRegistration(2, sexLiveData);
                ageValue = ageLiveData != null ? (String) ageLiveData.getValue() : null;
                if (sexLiveData != null) {
                    sexValue = (String) sexLiveData.getValue();
                } else {
                    sexValue = null;
                }
            } else {
                ageValue = null;
                sexValue = null;
            }
            // Built only on a new view model or the first bind and only when a view model exists,
            // so LiveData changes never re-read the config; the value for
            // call_anchor_per_got_point defaults to "2.5" and fills the format from string
            // resource zh.
            if ((currentTime & 0x180L) != 0L && inviteViewModel != null) {
                String format = AppUtils.appContext.getString(R.string.zh);
                Object[] formatArgs = new Object[1];
                formatArgs[0] = AppConfig.INSTANCE.getConfig().getString("call_anchor_per_got_point", "2.5");
                pointsText = String.format(format, Arrays.copyOf(formatArgs, 1));
            } else {
                pointsText = null;
            }
            // 0x190 is bit 16 (the reply LiveData) plus 128 and 256.
            if ((currentTime & 0x190L) != 0L) {
                LiveData replyLiveData;
                if (inviteViewModel != null) {
                    replyLiveData = inviteViewModel.replyText;
                } else {
                    replyLiveData = null;
                }
                updateLiveDataRegistration(4, replyLiveData);
                if (replyLiveData != null) {
                    replyValue = (String) replyLiveData.getValue();
                } else {
                    replyValue = null;
                }
            } else {
                replyValue = null;
            }
            // 0x1a0 is bit 32 (the boolean LiveData) plus 128 and 256.
            long visibilityFlags = currentTime & 0x1a0L;
            if (visibilityFlags != 0L) {
                LiveData visibleLiveData;
                if (inviteViewModel != null) {
                    visibleLiveData = inviteViewModel.getSending();
                } else {
                    visibleLiveData = null;
                }
                updateLiveDataRegistration(5, visibleLiveData);
                // A missing LiveData or a null value unboxes to false, which hides the icon.
                // Otherwise visibility stays View.VISIBLE.
                boolean shouldShow = ViewDataBinding.safeUnbox(visibleLiveData != null ? (Boolean) visibleLiveData.getValue() : null);
                if (visibilityFlags != 0L) {
                    currentTime |= shouldShow ? 1024L : 512L;
                }
                if (!shouldShow) {
                    genderIconVisibility = View.GONE;
                }
            }
        } else {
            pointsText = null;
            avatarUrl = null;
            sexValue = null;
            genderIconVisibility = View.VISIBLE;
            ageValue = null;
            replyValue = null;
        }
        // nameText gets the accept holder, priceView the never holder and cityText the thanks
        // holder; a null activity clears all three.
        if ((0x140L & currentTime) != 0L) {
            ViewExtensionsKt.setOnClick(this.nameText, nameClickHolder != null ? nameClickHolder.clickListener : null);
            ViewExtensionsKt.setOnClick(this.priceView, priceClickHolder != null ? priceClickHolder.clickListener : null);
            ViewExtensionsKt.setOnClick(this.cityText, cityClickHolder != null ? cityClickHolder.clickListener : null);
        }
        if ((0x181L & currentTime) != 0L) {
            // With no view model the URL is null, and the load still runs with that null and the
            // same transform.
            ImageBindingAdapter.loadImage(this.avatarImage, avatarUrl, null, null, null, null, null, null, null, null, null, imageTransform, null, null, null);
        }
        if ((currentTime & 0x1a0L) != 0L) {
            // The visibility is applied only under its own mask, so the VISIBLE default from a
            // skipped branch never overrides an icon hidden earlier.
            this.genderIcon.setVisibility(genderIconVisibility);
        }
        if ((currentTime & 0x148L) != 0L) {
            TextBindingAdapter.setText(this.titleView, titleText);
        }
        if ((currentTime & 0x190L) != 0L) {
            // ageText shows the reply LiveData's value, not the age.
            TextBindingAdapter.setText(this.ageText, replyValue);
        }
        if ((currentTime & 0x186L) != 0L) {
            // The sex value comes from getAcceptText and the age from getNeverText.
            UserProfileBinder.bind(this.sexView, sexValue, ageValue);
        }
        if ((currentTime & 0x180L) != 0L) {
            // distanceText shows the formatted points line.
            TextBindingAdapter.setText(this.distanceText, pointsText);
        }
    }

    @Override
    public boolean setVariable(int variable, Object obj) {
        // Id 26 takes the activity and sets bit 64; id 45 takes the view model and sets bit 128;
        // any other id returns false.
        if (26 == variable) {
            setActivity((VideoMatchInviteActivity) obj);
        } else if (45 != variable) {
            return false;
        } else {
            setInviteInfo((InviteReplyViewModel) obj);
        }
        return true;
    }

    @Override
    public void setActivity(VideoMatchInviteActivity activity) {
        this.activity = activity;
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public void setInviteInfo(InviteReplyViewModel viewModel) {
        this.inviteInfo = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot n sets bit 1 << n, and only for field id 0; unknown slots return false.
        // Example: a new reply value in slot 4 sets bit 16, so on the next pass 0x190 & 16
        // rewrites ageText while 0x181 & 16 == 0 skips the avatar reload.
        if (localFieldId != 0) {
            if (localFieldId == 1) {
                StringLiveData stringLiveData = (StringLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            } else if (localFieldId == 2) {
                StringLiveData stringLiveData = (StringLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            } else if (localFieldId == 3) {
                int i = fieldId;
                StringLiveData stringLiveData = (StringLiveData) object;
                if (i != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            } else if (localFieldId == 4) {
                StringLiveData stringLiveData = (StringLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 16;
                }
                return true;
            } else if (localFieldId != 5) {
                return false;
            } else {
                BooleanLiveData booleanLiveData = (BooleanLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 32;
                }
                return true;
            }
        } else {
            StringLiveData stringLiveData = (StringLiveData) object;
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
    }
}
