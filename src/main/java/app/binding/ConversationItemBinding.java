package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapter.TextBindingAdapter;
import app.holder.ClickHolder;
import app.resources.ResourcesHelper;
import app.shape.CircleShaper;
import app.upload2.UiStyles;
import app.view.ViewExtensionsKt;
import ui.edittext2.ImageBindingAdapter;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.IMListBinder;
import com.dradalio.app.model.im.SelfConversation;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

/**
 * Binds one conversation row from a SelfConversation and an IMListBinder; the conversation's
 * fields are observed, so a single-property change rebinds only the views that depend on it.
 */
public class ConversationItemBinding extends UserProfileBinding  {

    /**
     * Bits: 0x1 conversation replaced or all of its fields changed, 0x2 binder, 0x4 VIP field, 0x8
     * avatar field, 0x10 nickname field, 0x20 content field, 0x40 initial bind.
     */
    public long dirtyFlags = -1L;
    public final View videoCallView;

    public ConversationItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 10, null));
    }

    private ConversationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: slot 0 tracks the conversation.
        super(bindingComponent, root, 1
                    , (NImageView) bindings[2]
                , (LinearLayout) bindings[1]
            , (NImageView) bindings[4]
            , (ImageView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        this.avatarView.setTag(null);
        ((LinearLayout) this.layoutContainer).setTag(null);
        ((NImageView) this.backgroundView).setTag(null);
        this.iconView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.videoCallView = (View) bindings[9];
        this.videoCallView.setTag(null);
        this.nameView.setTag(null);
        ((TextView) this.titleView).setTag(null);
        ((TextView) this.lottieView).setTag(null);
        ((TextView) this.vipView).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // 0x40 is part of every mask below, so the first bind sets every view.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SelfConversation selfConversation = (SelfConversation) this.sexTag;
        IMListBinder binder = (IMListBinder) this.levelTag;
        int defaultStatusIcon = 0;
        Integer defaultOffAvatar = null;
        CharSequence imContent;
        String nickName;
        String formatDate;
        String unReadText;
        Drawable vipForeground;
        String avatarUrl;
        // 0x7f is the union of all input bits; if none is set, nothing is read from the
        // conversation.
        if ((dirtyFlags & 0x7fL) != 0L) {
            // 0x4b is the initial bit plus the avatar field, binder and conversation bits; the
            // binder is included because the placeholder and shaper are passed to the same load
            // call.
            avatarUrl = (dirtyFlags & 0x4bL) != 0L && selfConversation != null ? selfConversation.getAvatarUrl() : null;
            imContent = (dirtyFlags & 0x61L) != 0L && selfConversation != null ? selfConversation.getImContent() : null;
            nickName = (dirtyFlags & 0x51L) != 0L && selfConversation != null ? selfConversation.getNickName() : null;
            // Date and unread count have no field bit of their own, so they refresh only when the
            // whole conversation changes or on the first bind; a null conversation shows "0".
            if ((dirtyFlags & 0x41L) != 0L) {
                int unReadNum;
                if (selfConversation != null) {
                    formatDate = selfConversation.getFormatDate();
                    unReadNum = selfConversation.getUnReadNum();
                } else {
                    unReadNum = 0;
                    formatDate = null;
                }
                unReadText = String.valueOf(unReadNum);
            } else {
                formatDate = null;
                unReadText = null;
            }
            long vipDirty = dirtyFlags & 0x45L;
            if (vipDirty != 0L) {
                boolean vipStatus;
                if (selfConversation != null) {
                    vipStatus = selfConversation.getVipStatus();
                } else {
                    vipStatus = false;
                }
                if (vipDirty != 0L) {
                    dirtyFlags |= vipStatus ? 0x100L : 0x80L;
                }
                if (vipStatus) {
                    // The foreground is resolved from the container's context only for VIP rows;
                    // null clears a foreground left by a previously bound row.
                    vipForeground = ResourcesHelper.getDrawable(((LinearLayout) this.layoutContainer).getContext(), R.drawable.vip_foreground);
                } else {
                    vipForeground = null;
                }
            } else {
                vipForeground = null;
            }
        } else {
            formatDate = null;
            unReadText = null;
            nickName = null;
            vipForeground = null;
            imContent = null;
            avatarUrl = null;
        }
        long avatarDirty = dirtyFlags & 0x4bL;
        CircleShaper circleShaper;
        int passStatusIcon;
        int unreadVisible;
        int statusIconShow;
        ClickHolder videoCallClick;
        int videoCallShow;
        Integer offAvatar;
        // Binder-derived values are computed only here, so every mask that applies them below
        // (0x43, 0x42) must remain a subset of 0x4b, or defaults would be applied instead.
        if (avatarDirty != 0L) {
            UiStyles styles = UiStyles.INSTANCE;
            circleShaper = styles.getDefaultStroke();
            // Without a binder all three visibilities fall back to View.VISIBLE.
            if ((dirtyFlags & 0x43L) != 0L && binder != null) {
                unreadVisible = binder.unreadVisible(selfConversation);
                statusIconShow = binder.statusIconShow(selfConversation);
                videoCallClick = binder.videoCallClick(selfConversation);
                videoCallShow = binder.getVideoCallShow(selfConversation);
            } else {
                unreadVisible = View.VISIBLE;
                statusIconShow = View.VISIBLE;
                videoCallShow = View.VISIBLE;
                videoCallClick = null;
            }
            // The pass-status icon depends only on the binder, not on the conversation.
            passStatusIcon = (dirtyFlags & 0x42L) != 0L && binder != null ? binder.getPassStatusIcon() : defaultStatusIcon;
            // With no binder the off-avatar stays null and the avatar loads with no fallback
            // image.
            offAvatar = binder != null ? binder.getOffAvatar(selfConversation) : defaultOffAvatar;
        } else {
            videoCallShow = View.VISIBLE;
            unreadVisible = View.VISIBLE;
            statusIconShow = View.VISIBLE;
            passStatusIcon = 0;
            offAvatar = null;
            circleShaper = null;
            videoCallClick = null;
        }
        if (avatarDirty != 0L) {
            ImageBindingAdapter.loadImage(this.avatarView, avatarUrl, null, offAvatar, null, null, null, null, null, null, null, circleShaper, null, null, null);
        }
        if ((dirtyFlags & 0x45L) != 0L && ViewDataBinding.q >= 23) {
            ((LinearLayout) this.layoutContainer).setForeground(vipForeground);
        }
        if ((dirtyFlags & 0x43L) != 0L) {
            ((NImageView) this.backgroundView).setVisibility(statusIconShow);
            this.iconView.setVisibility(videoCallShow);
            // videoCallShow drives both the icon and the clickable call view, so they always
            // appear and disappear together.
            ViewExtensionsKt.setOnClick(this.videoCallView, videoCallClick != null ? videoCallClick.clickListener : null);
            this.videoCallView.setVisibility(videoCallShow);
            ((TextView) this.vipView).setVisibility(unreadVisible);
        }
        if ((dirtyFlags & 0x42L) != 0L) {
            // The status icon is loaded by resource id only, with no URL.
            ImageBindingAdapter.loadImage((NImageView) this.backgroundView, null, null, passStatusIcon, null, null, null, null, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            TextBindingAdapter.setText(this.nameView, imContent);
        }
        if ((dirtyFlags & 0x51L) != 0L) {
            TextBindingAdapter.setText((TextView) this.titleView, nickName);
        }
        if ((dirtyFlags & 0x41L) != 0L) {
            TextBindingAdapter.setText((TextView) this.lottieView, formatDate);
            TextBindingAdapter.setText((TextView) this.vipView, unReadText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the conversation, is observed.
        if (localFieldId != 0) {
            return false;
        }
        SelfConversation selfConversation = (SelfConversation) object;
        // Field id 0 means every property changed, so it is handled like a newly set conversation.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (20 == variableId) {
            SelfConversation selfConversation = (SelfConversation) variable;
            // The observer is moved to the new conversation before it is stored, so later changes
            // to the old object no longer reach this row.
            updateRegistration(0, selfConversation);
            this.sexTag = selfConversation;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            requestRebind();
        }
        else if (1 == variableId) {
            this.levelTag = (IMListBinder) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else {
            return false;
        }
        return true;
    }
}
