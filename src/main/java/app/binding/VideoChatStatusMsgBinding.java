/*
 * Binds one video call status message in a chat list from three inputs: the message wrapper
 * (observed in local slot 0), the item's position and a ChatVideoCallMsgBinder. The wrapper
 * decides which side the bubble sits on, the avatar image, the time text and the two state
 * indicators. The binder turns the wrapper and the message's sender and target ids into click
 * holders, the call text, the gain text and icon, and whether the time is shown. Each input sets
 * its own dirty bit. executeBindings recomputes and applies a group of views only when a bit in
 * that group's mask is set, so a change to one input leaves the views that do not depend on it
 * untouched.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.holder.ClickHolder;
import app.resources.ResourcesHelper;
import app.shape.CircleShaper;
import app.binding.adapter.TextBindingAdapter;
import app.upload2.UiStyles;
import app.view.ViewExtensionsKt;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.ChatVideoCallMsgBinder;
import com.dradalio.app.model.im.msg.VideoChatStatusMessageWrapper;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import io.rong.imlib.model.Message;
import ui.edittext2.ImageBindingAdapter;

public class VideoChatStatusMsgBinding extends ProfileItemBinding {

    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        sViewIdMap.put(R.id.a3w, 12);
        sViewIdMap.put(R.id.g6, 13);
        sViewIdMap.put(R.id.a7n, 14);
        sViewIdMap.put(R.id.a1a, 15);
        sViewIdMap.put(R.id.a1b, 16);
        sViewIdMap.put(R.id.a1c, 17);
    }
    public final TextView mNameText;
    public final ImageView mBubbleIcon;
    public final TextView mCallText;

    public VideoChatStatusMsgBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 18, sViewIdMap));
    }
    private VideoChatStatusMsgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed on is the count of observed local fields; slot 0 holds the wrapper
        // registered in setVariable.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[13]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[10]
            , (NImageView) bindings[2]
            , (ProgressBar) bindings[5]
            , (ImageView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (NImageView) bindings[3]
            , (LinearLayoutCompat) bindings[7]
            , (ImageView) bindings[12]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[14]
            , (ImageView) bindings[6]
            );
        this.layout.setTag(null);
        this.vipIcon.setTag(null);
        this.coverImg.setTag(null);
        this.mNameText = (TextView) bindings[11];
        this.mNameText.setTag(null);
        this.mBubbleIcon = (ImageView) bindings[8];
        this.mBubbleIcon.setTag(null);
        this.mCallText = (TextView) bindings[9];
        this.mCallText.setTag(null);
        this.lockProgress.setTag(null);
        this.unlockVideoCover.setTag(null);
        ((LinearLayoutCompat) this.unlockVideoLayout).setTag(null);
        this.infoLayout.setTag(null);
        this.infoText.setTag(null);
        this.icon.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
            // Only bit 4 is set, so the first pass computes every group even if no variable has
            // been supplied, using the null defaults of each branch.
            mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // Id 20 sets the wrapper, 28 the position and 1 the binder; each ORs in its own bit and
        // requests a rebind, and an unknown id returns false with no change.
        if (20 == variableId) {
            VideoChatStatusMessageWrapper MessageWrapper = (VideoChatStatusMessageWrapper) variable;
            // Registering the wrapper in slot 0 routes its property changes to
            // onChangeMessageWrapper; passing null drops any earlier observation.
            updateRegistration(0, MessageWrapper);
            this.item = MessageWrapper;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            requestRebind();
        }
        else if (28 == variableId) {
            // The cast keeps a null position as null; it is unboxed to 0 when the time visibility
            // is worked out.
            this.position = (Integer) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(28);
            requestRebind();
        }
        else if (1 == variableId) {
            this.handler = (ChatVideoCallMsgBinder) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessageWrapper((VideoChatStatusMessageWrapper) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageWrapper(VideoChatStatusMessageWrapper MessageWrapper, int fieldId) {
        // fieldId 0 marks the whole wrapper dirty, so every group that reads the wrapper is
        // recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Id 38 sets only bit 3. Trace: dirty 0x8 passes the 0x1f check and the 0x19 state mask
        // but fails 0x11, 0x15 and 0x17, so only lockProgress and icon visibility are updated.
        if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so the whole pass works on one set of inputs even
        // if a setter runs meanwhile.
        VideoChatStatusMessageWrapper messageWrapper = (VideoChatStatusMessageWrapper) this.item;
        Integer position = this.position;
        ChatVideoCallMsgBinder videoHolder = (ChatVideoCallMsgBinder) this.handler;
        CircleShaper avatarShaper = null;
        int leftAvatarVisibility;
        Drawable bubbleBackground;
        String messageWrapperMessageGetTargetId;
        String messageWrapperMessageGetSenderUserId;
        int rightAvatarVisibility;
        int bubbleGravity;
        int sendingVisibility;
        int failedVisibility;
        String messageWrapperTimeStr;
        Uri messageWrapperAvatar;

        // 0x1f covers all five input bits; a pass with none of them set skips every computation
        // and every setter.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Mask 0x11 is the wrapper bit plus the initial bit; side, bubble, avatar URI and time
            // text depend on nothing else.
            long wrapperDirty = dirtyFlags & 0x11L;
            if (wrapperDirty != 0) {
                boolean messageWrapperIsSender;
                if (messageWrapper != null) {
                    messageWrapperAvatar = messageWrapper.getAvatar();
                    // isSender picks the side for the avatar, bubble and gravity; a null wrapper
                    // is treated as not the sender, so the left avatar and the left bubble are
                    // shown.
                    messageWrapperIsSender = messageWrapper.isSender();
                    messageWrapperTimeStr = messageWrapper.getTimeStr();
                } else {
                    messageWrapperIsSender = false;
                    messageWrapperAvatar = null;
                    messageWrapperTimeStr = null;
                }
                if (wrapperDirty != 0) {
                    long senderFlags;
                    long senderFlag;
                    if (messageWrapperIsSender) {
                        senderFlags = dirtyFlags | 0x40L | 0x100L | 0x400L;
                        senderFlag = 0x4000L;
                    } else {
                        senderFlags = dirtyFlags | 0x20L | 0x80L | 0x200L;
                        senderFlag = 0x2000L;
                    }
                    dirtyFlags = senderFlags | senderFlag;
                }
                // View.INVISIBLE lets the unused avatar keep its space. The sender shows the
                // right avatar and everyone else the left.
                leftAvatarVisibility = View.INVISIBLE;
                rightAvatarVisibility = messageWrapperIsSender ? View.VISIBLE : View.INVISIBLE;
                if (!messageWrapperIsSender) {
                    leftAvatarVisibility = View.VISIBLE;
                }
                // Gravity.END for the sender, Gravity.START otherwise
                bubbleGravity = messageWrapperIsSender ? 8388613 : 8388611;
                // The drawable is resolved with unlockVideoLayout's context:
                // R.drawable.rc_ic_bubble_right for the sender, rc_ic_bubble_left otherwise.
                bubbleBackground = ResourcesHelper.getDrawable(((LinearLayoutCompat) this.unlockVideoLayout).getContext(),
                        messageWrapperIsSender ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
            } else {
                // These defaults do not reach the views: the setters that use them run under the
                // same 0x11 mask, which is zero here.
                leftAvatarVisibility = View.VISIBLE;
                rightAvatarVisibility = View.VISIBLE;
                bubbleGravity = 0;
                messageWrapperAvatar = null;
                bubbleBackground = null;
                messageWrapperTimeStr = null;
            }
            // The sender and target ids feed the binder's onClickAvatar calls, so they are read
            // under 0x15, the mask that also covers the binder bit.
            if ((dirtyFlags & 0x15L) != 0) {
                Message messageWrapperMessage;
                if (messageWrapper != null) {
                    messageWrapperMessage = messageWrapper.getMessage();
                } else {
                    messageWrapperMessage = null;
                }
                // A wrapper with no Message leaves both ids null, and onClickAvatar is then called
                // with null.
                if (messageWrapperMessage != null) {
                    messageWrapperMessageGetTargetId = messageWrapperMessage.getTargetId();
                    messageWrapperMessageGetSenderUserId = messageWrapperMessage.getSenderUserId();
                } else {
                    messageWrapperMessageGetSenderUserId = null;
                    messageWrapperMessageGetTargetId = null;
                }
            } else {
                messageWrapperMessageGetSenderUserId = null;
                messageWrapperMessageGetTargetId = null;
            }
            // Mask 0x19 adds the state bit (bit 3) to the wrapper and initial bits, so a
            // state-only notification needs no binder or position.
            long stateDirty = dirtyFlags & 0x19L;
            if (stateDirty != 0) {
                // A null wrapper counts as state 0, which hides both indicators.
                int messageWrapperState = messageWrapper != null ? messageWrapper.getState() : 0;
                // Worked cases: state 2 shows lockProgress and hides icon; state 1 shows icon and
                // hides lockProgress; any other value hides both.
                boolean messageWrapperStateInt2 = messageWrapperState == 2;
                boolean messageWrapperStateInt1 = messageWrapperState == 1;
                if (stateDirty != 0) {
                    dirtyFlags |= messageWrapperStateInt2 ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    dirtyFlags |= messageWrapperStateInt1 ? 0x40000L : 0x20000L;
                }
                if (messageWrapperStateInt2) {
                    sendingVisibility = View.VISIBLE;
                } else {
                    sendingVisibility = View.GONE;
                }
                if (messageWrapperStateInt1) {
                    failedVisibility = View.VISIBLE;
                } else {
                    failedVisibility = View.GONE;
                }
            } else {
                failedVisibility = View.VISIBLE;
                sendingVisibility = View.VISIBLE;
            }
        } else {
            leftAvatarVisibility = View.VISIBLE;
            failedVisibility = View.VISIBLE;
            sendingVisibility = View.VISIBLE;
            rightAvatarVisibility = View.VISIBLE;
            bubbleGravity = 0;
            messageWrapperAvatar = null;
            bubbleBackground = null;
            messageWrapperTimeStr = null;
            messageWrapperMessageGetSenderUserId = null;
            messageWrapperMessageGetTargetId = null;
        }
        // Mask 0x17 adds the position bit to the wrapper, binder and initial bits, because
        // isNeedShowTime takes both the wrapper and the position.
        long holderDirty = dirtyFlags & 0x17L;
        int timeVisibility;
        int gainVisibility;
        String videoHolderShowGainMessageWrapper;
        ClickHolder videoHolderResendMessageWrapper;
        ClickHolder videoHolderOnClickAvatarTargetId;
        Drawable bubbleIconDrawable;
        ClickHolder videoHolderOnClickAvatarSenderUserId;
        ClickHolder videoHolderRecallMessageWrapper;
        SpannableStringBuilder videoHolderGetCallStrMessageWrapper;
        if (holderDirty != 0) {
            // safeUnbox turns a null position into 0, so an item with no position is asked about
            // as position 0.
            int positionValue = ViewDataBinding.safeUnbox(position);
            boolean needShowTime;
            if (videoHolder != null) {
                // Without a binder the time is never shown: needShowTime stays false and infoText
                // becomes GONE.
                needShowTime = videoHolder.isNeedShowTime(messageWrapper, positionValue);
            } else {
                needShowTime = false;
            }
            if (holderDirty != 0) {
                dirtyFlags |= needShowTime ? 0x100000L : 0x80000L;
            }
            if (needShowTime) {
                timeVisibility = View.VISIBLE;
            } else {
                timeVisibility = View.GONE;
            }
            // The binder's per-message results are recomputed under 0x15, so a position change
            // alone (bit 1) skips them and leaves the click holders and texts as they were.
            long messageDirty = dirtyFlags & 0x15L;
            if (messageDirty != 0) {
                boolean videoHolderIsShowGain;
                boolean videoHolderIsShowBlueIcon;
                if (videoHolder != null) {
                    // The target id is passed with true and the sender id with false. The first
                    // result goes to coverImg (left avatar) and the second to unlockVideoCover (right avatar).
                    videoHolderOnClickAvatarTargetId = videoHolder.onClickAvatar(messageWrapperMessageGetTargetId, true);
                    videoHolderIsShowGain = videoHolder.isShowGain(messageWrapper);
                    videoHolderIsShowBlueIcon = videoHolder.isShowBlueIcon(messageWrapper);
                    videoHolderGetCallStrMessageWrapper = videoHolder.getCallStr(messageWrapper);
                    videoHolderResendMessageWrapper = videoHolder.resend(messageWrapper);
                    videoHolderShowGainMessageWrapper = videoHolder.getShowGain(messageWrapper);
                    // This stays View.VISIBLE unless isShowGain is false, which switches it to
                    // GONE below.
                    gainVisibility = View.VISIBLE;
                    videoHolderOnClickAvatarSenderUserId = videoHolder.onClickAvatar(messageWrapperMessageGetSenderUserId, false);
                    videoHolderRecallMessageWrapper = videoHolder.recall(messageWrapper);
                } else {
                    videoHolderIsShowGain = false;
                    gainVisibility = View.VISIBLE;
                    videoHolderIsShowBlueIcon = false;
                    videoHolderRecallMessageWrapper = null;
                    videoHolderOnClickAvatarSenderUserId = null;
                    videoHolderGetCallStrMessageWrapper = null;
                    videoHolderResendMessageWrapper = null;
                    videoHolderShowGainMessageWrapper = null;
                    videoHolderOnClickAvatarTargetId = null;
                }
                if (messageDirty != 0) {
                    dirtyFlags |= videoHolderIsShowGain ? 0x10000L : 0x8000L;
                }
                if ((dirtyFlags & 0x15L) != 0) {
                    dirtyFlags |= videoHolderIsShowBlueIcon ? 0x400000L : 0x200000L;
                }
                // Worked case: isShowGain true keeps vipIcon and mNameText visible with
                // getShowGain's text; false, including the case with no binder, hides both.
                if (!videoHolderIsShowGain) {
                    gainVisibility = View.GONE;
                }
                // The bubble icon is R.drawable.ux when isShowBlueIcon is true and R.drawable.mv
                // otherwise, loaded with mBubbleIcon's context.
                bubbleIconDrawable = ResourcesHelper.getDrawable(this.mBubbleIcon.getContext(),
                        videoHolderIsShowBlueIcon ? R.drawable.ux : R.drawable.mv);
            } else {
                gainVisibility = View.VISIBLE;
                videoHolderShowGainMessageWrapper = null;
                videoHolderResendMessageWrapper = null;
                videoHolderOnClickAvatarTargetId = null;
                bubbleIconDrawable = null;
                videoHolderOnClickAvatarSenderUserId = null;
                videoHolderRecallMessageWrapper = null;
                videoHolderGetCallStrMessageWrapper = null;
            }
        } else {
            gainVisibility = View.VISIBLE;
            timeVisibility = View.VISIBLE;
            videoHolderRecallMessageWrapper = null;
            bubbleIconDrawable = null;
            videoHolderOnClickAvatarSenderUserId = null;
            videoHolderGetCallStrMessageWrapper = null;
            videoHolderResendMessageWrapper = null;
            videoHolderShowGainMessageWrapper = null;
            videoHolderOnClickAvatarTargetId = null;
        }
        // The stroke shaper is fetched only when the avatars are about to be reloaded, since both
        // loadImage calls below run under this same mask.
        long avatarDirty = dirtyFlags & 0x11L;
        if (avatarDirty != 0) {
            UiStyles uiStyles = UiStyles.INSTANCE;
            avatarShaper = UiStyles.getDefaultStroke();
        }
        // All of these depend on the binder's per-message results, which is why they share the
        // 0x15 mask with the block that computes them.
        if ((dirtyFlags & 0x15L) != 0) {
            this.vipIcon.setVisibility(gainVisibility);
            ViewExtensionsKt.setOnClickDebounced(this.coverImg, videoHolderOnClickAvatarTargetId != null ? videoHolderOnClickAvatarTargetId.clickListener : null);
            TextBindingAdapter.setText(this.mNameText, videoHolderShowGainMessageWrapper);
            this.mNameText.setVisibility(gainVisibility);
            this.mBubbleIcon.setImageDrawable(bubbleIconDrawable);
            // mCallText shows the SpannableStringBuilder from getCallStr; with no binder it gets
            // null.
            TextBindingAdapter.setText(this.mCallText, videoHolderGetCallStrMessageWrapper);
            ViewExtensionsKt.setOnClickDebounced(this.unlockVideoCover, videoHolderOnClickAvatarSenderUserId != null ? videoHolderOnClickAvatarSenderUserId.clickListener : null);
            // unlockVideoLayout gets the recall holder and icon the resend holder; a missing
            // holder passes a null listener.
            ViewExtensionsKt.setOnClickDebounced((LinearLayoutCompat) this.unlockVideoLayout, videoHolderRecallMessageWrapper != null ? videoHolderRecallMessageWrapper.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.icon, videoHolderResendMessageWrapper != null ? videoHolderResendMessageWrapper.clickListener : null);
        }
        if (avatarDirty != 0) {
            this.coverImg.setVisibility(leftAvatarVisibility);
            // Both avatar views load the same avatar URI with the same shaper; the visibilities
            // set just before them decide which one is seen.
            ImageBindingAdapter.loadImage(this.coverImg, null, messageWrapperAvatar, null, null, null, null, null, null, null, null, avatarShaper, null, null, null);
            this.unlockVideoCover.setVisibility(rightAvatarVisibility);
            ImageBindingAdapter.loadImage(this.unlockVideoCover, null, messageWrapperAvatar, null, null, null, null, null, null, null, null, avatarShaper, null, null, null);
            ((LinearLayoutCompat) this.unlockVideoLayout).setBackground(bubbleBackground);
            this.infoLayout.setGravity(bubbleGravity);
            TextBindingAdapter.setText(this.infoText, messageWrapperTimeStr);
        }
        // icon also carries the resend listener set above, so it can be tapped only while it is
        // shown, that is, while the state is 1.
        if ((dirtyFlags & 0x19L) != 0) {
            this.lockProgress.setVisibility(sendingVisibility);
            this.icon.setVisibility(failedVisibility);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            // The time text is set under 0x11 but its visibility under 0x17, so a binder or
            // position change can show or hide the time without rewriting it.
            this.infoText.setVisibility(timeVisibility);
        }
    }
    // bit 0: messageWrapper, bit 1: position, bit 2: videoHolder, bit 3: messageWrapper.state, bit 4: initial full bind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
