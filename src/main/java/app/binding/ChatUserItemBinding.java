/*
 * Binds one chat-user row. A UserInfo held in sexTag fills the avatar, name, sex and age, verify
 * icon, VIP marker, level and interest chips. A ChatUserBinder held in levelTag supplies the
 * avatar click handler and the interest adapter. setVariable and onChangeSexTag record what
 * changed as bits in mDirtyFlags and call requestRebind; executeBindings later snapshots and
 * clears those bits and updates only the views that depend on them. Bit 0x1 marks the user, 0x2
 * the binder and 0x4 the first full pass set by the constructor.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.binding.adapter.TextBindingAdapter;
import app.functions.LevelBindingAdapter;
import app.functions.UserProfileBinder;
import app.holder.ClickHolder;
import app.resources.ResourcesHelper;
import app.shape.CircleShaper;
import app.ui.BindableItem;
import app.upload2.UiStyles;
import app.view.ViewExtensionsKt;
import ui.edittext2.ImageBindingAdapter;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.ChatUserBinder;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.widgets.FlowLayout;
import com.dradalio.app.widgets.LevelView;
import com.dradalio.app.widgets.UserSexView;

import java.util.List;

public class ChatUserItemBinding extends UserProfileBinding  {

    public ChatUserItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The private constructor unpacks the nine-entry bindings array passed on here; slot 0 is
        // the row's root ConstraintLayout.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 9, null));
    }
    private ChatUserItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local observable field count; slot 0 is filled by the UserInfo that
        // setVariable registers.
        super(bindingComponent, root, 1
            , (com.dradalio.app.sns.feature.frame.widget.image.NImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (com.dradalio.app.widgets.FlowLayout) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (com.dradalio.app.widgets.LevelView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.dradalio.app.widgets.UserSexView) bindings[5]
            );
        this.avatarView.setTag(null);
        this.iconView.setTag(null);
        ((LinearLayout) this.titleView).setTag(null);
        ((FlowLayout) this.backgroundView).setTag(null);
        ((ImageView) this.layoutContainer).setTag(null);
        ((LevelView) this.lottieView).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.nameView.setTag(null);
        ((UserSexView) this.vipView).setTag(null);
        // Stores this binding on the root view as a tag under the R.id.gr key.
        root.setTag(R.id.gr, this);
        synchronized(this) {
                // Setting 0x4 makes the first executeBindings pass apply every view even though no
                // variable has been set yet; it overwrites the all-ones field initializer.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining dirty bit means executeBindings still has work. The check runs under
            // the same lock the setters use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Id 20 takes a UserInfo and id 1 a ChatUserBinder. Any other id returns false, and a
        // value of the wrong type fails its cast with ClassCastException.
        if (20 == variableId) {
            UserInfo SexTag = (UserInfo) variable;
            // Registering the UserInfo in local slot 0 sends its change notifications to
            // onFieldChange with localFieldId 0, so edits to the object itself also mark bit 0x1.
            updateRegistration(0, SexTag);
            this.sexTag = SexTag;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            requestRebind();
        }
        else {
            if (1 != variableId) {
                return false;
            }
            // The binder is not registered, so only another setVariable call with id 1 refreshes
            // the click handler and interest adapter.
            this.levelTag = (ChatUserBinder) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSexTag((com.dradalio.app.model.UserInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSexTag(com.dradalio.app.model.UserInfo SexTag, int fieldId) {
        // Only fieldId 0 marks the user dirty; other field ids are reported as not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing happen in one locked step. A setter that runs meanwhile sets
            // its bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserInfo sexTag = (UserInfo) this.sexTag;
        ChatUserBinder levelTag = (ChatUserBinder) this.levelTag;
        int level;
        int verifyVisibility;
        Drawable vipTagFore;
        int vipVisibility;
        List interestList;
        ClickHolder clickHolder;
        boolean isMoreThanSix;
        String avatar;
        String sex;
        String nick;
        String age;
        int levelVisibility;
        BindableItem interestAdapter;

        if ((dirtyFlags & 0x7L) != 0) {
            // Mask 0x5 selects a user change or the initial pass. A binder-only change (0x2) skips
            // the user-derived values and leaves those views untouched.
            long userDirtyFlags = dirtyFlags & 0x5L;
            if (userDirtyFlags != 0) {
                boolean isVerify;
                boolean isVip;
                // With a null UserInfo, all strings are null, level is 0 and both flags are false,
                // so the verify icon, VIP marker and level view all become GONE.
                if (sexTag != null) {
                    avatar = sexTag.getAvatar();
                    isVerify = sexTag.isVerify();
                    sex = sexTag.getSex();
                    nick = sexTag.getNickname();
                    age = sexTag.getAge();
                    level = sexTag.getLevel();
                    isVip = sexTag.getVip();
                } else {
                    avatar = null;
                    isVerify = false;
                    sex = null;
                    nick = null;
                    age = null;
                    level = 0;
                    isVip = false;
                }
                if (userDirtyFlags != 0) {
                    // The bits ORed in here and below (0x8 through 0x1000) only record which
                    // branch was taken; of these, only 0x100 is read again, when the interest list
                    // is trimmed.
                    if(isVerify) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(isVip) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                }
                verifyVisibility = isVerify ? View.VISIBLE : View.GONE;
                // For example, level 0 hides the LevelView and level 3 shows it.
                boolean hasLevel = level > 0;
                vipTagFore = isVip ? ResourcesHelper.getDrawable(((LinearLayout) titleView).getContext(), R.drawable.rb) : null;
                vipVisibility = isVip ? View.VISIBLE : View.GONE;
                if((dirtyFlags & 0x5L) != 0) {
                    if(hasLevel) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                levelVisibility = hasLevel ? View.VISIBLE : View.GONE;
            } else {
                // These defaults are never written to views, because the view updates below also
                // require a 0x5 bit and no bit ORed in later is 0x1 or 0x4.
                sex = null;
                nick = null;
                age = null;
                level = 0;
                avatar = null;
                vipVisibility = View.VISIBLE;
                vipTagFore = null;
                verifyVisibility = View.VISIBLE;
                levelVisibility = View.VISIBLE;
            }
            String uid;
            // The uid and interest list are read on every dirty pass, including binder-only ones,
            // because the click handler and interest adapter combine both objects.
            if (sexTag != null) {
                uid = sexTag.getUid();
                interestList = sexTag.getInterestsList();
            } else {
                interestList = null;
                uid = null;
            }
            interestAdapter = levelTag != null ? levelTag.getInterestAdapter() : null;
            // onClickAvatar receives the current uid, or null when no user is set.
            clickHolder = levelTag != null ? levelTag.onClickAvatar(uid) : null;
            // at most six interests are shown
            isMoreThanSix = (interestList != null ? interestList.size() : 0) > 6;
            if((dirtyFlags & 0x7L) != 0) {
                if(isMoreThanSix) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        } else {
            // With no dirty bit at all, none of the view updates below run.
            interestList = null;
            clickHolder = null;
            vipTagFore = null;
            verifyVisibility = View.VISIBLE;
            vipVisibility = View.VISIBLE;
            isMoreThanSix = false;
            level = 0;
            interestAdapter = null;
            avatar = null;
            levelVisibility = View.VISIBLE;
            sex = null;
            nick = null;
            age = null;
        }
        long userDirtyFlags = 0x5L & dirtyFlags;
        CircleShaper avatarShaper;
        if (userDirtyFlags != 0) {
            // The default-stroke shaper is fetched only when the avatar is about to be reloaded.
            UiStyles uiStyles = UiStyles.INSTANCE;
            avatarShaper = uiStyles.getDefaultStroke();
        } else {
            avatarShaper = null;
        }
        // With eight interests, bit 0x100 is set and subList(0, 6) gives a view of the first six
        // that is backed by the user's list; with exactly six, 0x80 is set instead and the full
        // list is kept.
        List firstInterests = (0x100L & dirtyFlags) != 0 && interestList != null ? interestList.subList(0, 6) : null;
        long allDirtyFlags = dirtyFlags & 0x7L;
        if (allDirtyFlags != 0) {
            if (isMoreThanSix) {
                interestList = firstInterests;
            }
        } else {
            interestList = null;
        }
        if (allDirtyFlags != 0) {
            // When no binder is set, setOnClick is passed null.
            ViewExtensionsKt.setOnClick(this.avatarView, clickHolder != null ? clickHolder.clickListener : null);
            FlowLayout flowLayout = (FlowLayout) this.backgroundView;
            // The adapter's items are replaced before the adapter is handed to the FlowLayout, so
            // the layout receives the trimmed list. A null adapter is still passed on.
            if (interestAdapter != null) {
                interestAdapter.items = interestList;
            }
            flowLayout.setAdapter(interestAdapter);
        }
        if (userDirtyFlags != 0) {
            // Only the avatar URL and the stroke shaper are supplied; every other option is null.
            ImageBindingAdapter.loadImage(this.avatarView, avatar, null, null, null, null, null, null, null, null, null, avatarShaper, null, null, null);
            this.iconView.setVisibility(verifyVisibility);
            ((ImageView) this.layoutContainer).setVisibility(vipVisibility);
            ((LevelView) this.lottieView).setVisibility(levelVisibility);
            // The level is shown with a text size argument of 12.
            LevelBindingAdapter.setLevelAndTextSize((LevelView) this.lottieView, level, 12);
            TextBindingAdapter.setText(this.nameView, nick);
            // Sex and age go to the UserSexView together through UserProfileBinder.bind.
            UserProfileBinder.bind((UserSexView) this.vipView, sex, age);

            // The VIP foreground drawable is applied only when ViewDataBinding.q is at least 23;
            // otherwise titleView's foreground is left as it was.
            if (ViewDataBinding.q >= 23) {
                ((LinearLayout) this.titleView).setForeground(vipTagFore);
            }

        }
    }
    /**
     * Starts as all ones until the constructor body sets it to 0x4 after the superclass
     * constructor returns.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
