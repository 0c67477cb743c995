/*
 * Binds an InviteSendGiftMessageWrapper, an item position and an InviteSendGiftMsgBinder onto a
 * chat item with a gift image, gift count, send-gift button, two avatars, a bubble, a time label,
 * a progress bar and a resend button. Each setter and each observed wrapper change sets its own
 * dirty bit and requests a rebind. executeBindings takes and clears the bits under the lock,
 * recomputes only values whose inputs changed and writes only the views they feed. The wrapper
 * decides sender side and state, and the binder supplies gift data, click holders and the time
 * rule.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapter.TextBindingAdapter;
import app.functions.TextGradientUtil;
import app.holder.ClickHolder;
import app.resources.ResourcesHelper;
import app.storage2.UserSession;
import app.upload2.UiStyles;
import app.view.ViewExtensionsKt;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.InviteSendGiftMsgBinder;
import com.dradalio.app.model.im.msg.InviteSendGiftMessageWrapper;
import app.shape.CircleShaper;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

import io.rong.imlib.model.Message;
import ui.edittext2.ImageBindingAdapter;

public class InviteSendGiftItemBinding extends UserCardBinding {
    /**
     * Five id-only views, read back at indices 11 to 15 in the private constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits: 0x1 a new payload or a change to all its fields, 0x2 a new position, 0x4 a new binder,
     * 0x8 a change to payload field 38, and 0x10 the first full bind set by the constructor.
     * executeBindings tests combinations such as 0x19, which covers everything the send state
     * depends on.
     */
    public long mDirtyFlags = -1L;
    /**
     * The message wrapper; it is registered as observable slot 0, so its change notifications
     * reach onFieldChange.
     */
    public Object mPayload;
    /**
     * Unboxed into the position argument of the binder's isNeedShowTime; null unboxes to 0.
     */
    public Integer mCachedId;
    /**
     * The InviteSendGiftMsgBinder that supplies the gift image URL, gift count, time-label rule
     * and the click holders.
     */
    public Object mTagData;
    public final NImageView giftImage;
    public final TextView giftNumText;
    public final TextView sendGiftButton;
    public final NImageView leftAvatar;
    public final Object rightAvatar;
    public final FrameLayout bubbleLayout;
    public final LinearLayout contentLayout;
    public final TextView timeText;
    public final ImageView resendButton;

    static {
        sViewsWithIds.put(R.id.invite_gift_image, 11);
        sViewsWithIds.put(R.id.invite_gift_layout, 12);
        sViewsWithIds.put(R.id.invite_gift_title, 13);
        sViewsWithIds.put(R.id.invite_gift_label, 14);
        sViewsWithIds.put(R.id.invite_gift_icon, 15);
    }

    public InviteSendGiftItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 16 is one more than the highest index, 15, that the private constructor reads from
        // the array.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 16, sViewsWithIds));
    }

    // the layout's views are mapped once and handed on to the field constructor
    private InviteSendGiftItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the single observable slot that setVariable uses for the
        // payload.
        super(bindingComponent, root, 1, (LinearLayout) bindings[12], (ConstraintLayout) bindings[0],
                (NImageView) bindings[8], (TextView) bindings[9], (ImageView) bindings[15], (TextView) bindings[10],
                (TextView) bindings[14], (NImageView) bindings[2], (ProgressBar) bindings[5],
                (NImageView) bindings[3], (FrameLayout) bindings[7], (ImageView) bindings[11],
                (LinearLayout) bindings[4], (TextView) bindings[1], (TextView) bindings[13],
                (ImageView) bindings[6]);
        giftImage = (NImageView) bindings[8];
        giftNumText = (TextView) bindings[9];
        sendGiftButton = (TextView) bindings[10];
        leftAvatar = (NImageView) bindings[2];
        rightAvatar = bindings[3];
        bubbleLayout = (FrameLayout) bindings[7];
        contentLayout = (LinearLayout) bindings[4];
        timeText = (TextView) bindings[1];
        resendButton = (ImageView) bindings[6];
        rootLayout.setTag(null);
        giftImage.setTag(null);
        giftNumText.setTag(null);
        sendGiftButton.setTag(null);
        leftAvatar.setTag(null);
        progressBar.setTag(null);
        ((NImageView) rightAvatar).setTag(null);
        bubbleLayout.setTag(null);
        contentLayout.setTag(null);
        timeText.setTag(null);
        resendButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 0x10 forces every branch of the first executeBindings, including the one-time
            // send-gift visibility check.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 20, 28 and 1 set the payload, position and binder, each with its own dirty bit; any
        // other id returns false.
        if (20 == variableId) {
            InviteSendGiftMessageWrapper payload = (InviteSendGiftMessageWrapper) variable;
            // Moves observable slot 0 to the new payload, replacing whatever was registered there,
            // so later notifications come from this wrapper.
            updateRegistration(0, payload);
            mPayload = payload;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            requestRebind();
        } else if (28 == variableId) {
            mCachedId = (Integer) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(28);
            requestRebind();
        } else if (1 == variableId) {
            mTagData = (InviteSendGiftMsgBinder) variable;
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the payload, is observed. Field id 0 means all fields changed and marks
        // 0x1; field 38 marks only 0x8, which refreshes just the progress and resend visibility;
        // any other field returns false.
        if (localFieldId != 0) {
            return false;
        }
        InviteSendGiftMessageWrapper payload = (InviteSendGiftMessageWrapper) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
        } else {
            if (fieldId != 38) {
                return false;
            }
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags in one lock keeps bits set by a concurrent setter for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        InviteSendGiftMessageWrapper payload = (InviteSendGiftMessageWrapper) mPayload;
        Integer cachedId = mCachedId;
        InviteSendGiftMsgBinder tagData = (InviteSendGiftMsgBinder) mTagData;
        CircleShaper defaultStroke = null;
        int leftAvatarVisibility;
        Drawable bubbleDrawable;
        String messageTargetId;
        String messageSenderUserId;
        int rightAvatarVisibility;
        int gravity;
        int resendVisibility;
        int progressVisibility;
        String payloadTimeStr;
        Uri payloadAvatar;
        // 0x1f is any of the five input bits; when none is set, every value keeps its default and
        // none of the apply blocks below runs.
        if ((0x1fL & dirtyFlags) != 0L) {
            // 0x11, a new payload or the first bind, recomputes the avatar, the time text and the
            // sender-dependent layout.
            long payloadFlags = dirtyFlags & 0x11L;
            if (payloadFlags != 0L) {
                boolean sender;
                // A null payload is treated as a received message with no avatar and no time text.
                if (payload != null) {
                    payloadAvatar = payload.getAvatar();
                    sender = payload.isSender();
                    payloadTimeStr = payload.getTimeStr();
                } else {
                    sender = false;
                    payloadAvatar = null;
                    payloadTimeStr = null;
                }
                if (payloadFlags != 0L) {
                    long senderFlags;
                    long extraFlag;
                    if (sender) {
                        senderFlags = dirtyFlags | 0x40L | 0x100L | 0x400L;
                        extraFlag = 16384L;
                    } else {
                        senderFlags = dirtyFlags | 0x20L | 0x80L | 0x200L;
                        extraFlag = 8192L;
                    }
                    dirtyFlags = senderFlags | extraFlag;
                }
                // Sent messages show the right avatar and make the left one INVISIBLE (4), which
                // keeps its space; received messages do the reverse.
                leftAvatarVisibility = 4;
                rightAvatarVisibility = sender ? 0 : 4;
                if (!sender) {
                    leftAvatarVisibility = 0;
                }
                // Gravity.END for sent messages, Gravity.START for received ones
                gravity = sender ? 8388613 : 8388611;
                // The bubble background follows the same side: the right bubble for sent messages,
                // the left one for received.
                bubbleDrawable = ResourcesHelper.getDrawable(bubbleLayout.getContext(),
                        sender ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
            } else {
                leftAvatarVisibility = 0;
                rightAvatarVisibility = 0;
                gravity = 0;
                payloadAvatar = null;
                bubbleDrawable = null;
                payloadTimeStr = null;
            }
            // The message ids feed only the binder's avatar click holders, so they are read under
            // 0x15, the same mask that guards the binder reads and their apply block.
            if ((0x15L & dirtyFlags) != 0L) {
                Message payloadMessage;
                if (payload != null) {
                    payloadMessage = payload.getMessage();
                } else {
                    payloadMessage = null;
                }
                if (payloadMessage != null) {
                    messageTargetId = payloadMessage.getTargetId();
                    messageSenderUserId = payloadMessage.getSenderUserId();
                } else {
                    messageSenderUserId = null;
                    messageTargetId = null;
                }
            } else {
                messageSenderUserId = null;
                messageTargetId = null;
            }
            // 0x19 covers the payload, its field 38 and the first bind. State 2 shows the progress
            // bar and state 1 the resend button; any other state, including 0 for a null payload,
            // hides both with GONE (8).
            long stateFlags = dirtyFlags & 0x19L;
            if (stateFlags != 0L) {
                int payloadState = payload != null ? payload.getState() : 0;
                boolean showProgress = payloadState == 2;
                boolean showResend = payloadState == 1;
                if (stateFlags != 0L) {
                    dirtyFlags |= showProgress ? 4096L : 2048L;
                }
                if ((0x19L & dirtyFlags) != 0L) {
                    dirtyFlags |= showResend ? 262144L : 131072L;
                }
                if (showProgress) {
                    progressVisibility = 0;
                } else {
                    progressVisibility = 8;
                }
                if (!showResend) {
                    resendVisibility = 8;
                } else {
                    resendVisibility = 0;
                }
            } else {
                progressVisibility = 0;
                resendVisibility = 0;
            }
        } else {
            leftAvatarVisibility = 0;
            rightAvatarVisibility = 0;
            progressVisibility = 0;
            resendVisibility = 0;
            gravity = 0;
            payloadAvatar = null;
            bubbleDrawable = null;
            payloadTimeStr = null;
            messageSenderUserId = null;
            messageTargetId = null;
        }
        // Only the constructor sets 0x10, so shouldHideSendGift is read once per binding and later
        // binds leave the button's visibility unchanged.
        long sessionFlags = dirtyFlags & 0x10L;
        int sendGiftVisibility;
        if (sessionFlags != 0L) {
            boolean hideSendGift = UserSession.INSTANCE.shouldHideSendGift();
            if (sessionFlags != 0L) {
                dirtyFlags |= hideSendGift ? 65536L : 32768L;
            }
            if (hideSendGift) {
                sendGiftVisibility = 8;
            } else {
                sendGiftVisibility = 0;
            }
        } else {
            sendGiftVisibility = 0;
        }
        // 0x17, a new payload, position or binder or the first bind, decides whether the time
        // label is shown.
        long timeFlags = dirtyFlags & 0x17L;
        ClickHolder resendHolder;
        String giftImageUrlTagData;
        ClickHolder clickHolderGift;
        ClickHolder clickHolderLeftAvatar;
        ClickHolder clickHolderRightAvatar;
        String giftNumTagData;
        int timeVisibility;
        // values read from the binder; they stay null when there is no binder to read from
        binderReads:
        {
            // Example: after setVariable(28, 3) alone the flags are 0x2, so this branch calls
            // isNeedShowTime(payload, 3). Since 0x15 is clear, the binder reads are skipped, and
            // only the timeText visibility is written at the end.
            if (timeFlags != 0L) {
                int position = ViewDataBinding.safeUnbox(cachedId);
                boolean needShowTime;
                // Without a binder the time label is hidden.
                if (tagData != null) {
                    needShowTime = tagData.isNeedShowTime(payload, position);
                } else {
                    needShowTime = false;
                }
                if (timeFlags != 0L) {
                    dirtyFlags |= needShowTime ? 1048576L : 524288L;
                }
                if (needShowTime) {
                    timeVisibility = 0;
                } else {
                    timeVisibility = 8;
                }
                // Binder values are read only when a 0x15 input changed and a binder is set; the
                // break skips the null assignments below, which every other path reaches.
                if ((dirtyFlags & 0x15L) != 0L && tagData != null) {
                    giftImageUrlTagData = tagData.getGiftImageUrl(payload);
                    // The left avatar's click holder uses the message target id with true, and the
                    // right avatar's uses the sender user id with false.
                    clickHolderLeftAvatar = tagData.onClickAvatar(messageTargetId, true);
                    clickHolderGift = tagData.onClickSendGiftClick(payload);
                    resendHolder = tagData.resend(payload);
                    giftNumTagData = tagData.getGiftNum(payload);
                    clickHolderRightAvatar = tagData.onClickAvatar(messageSenderUserId, false);
                    break binderReads;
                }
            } else {
                timeVisibility = 0;
            }
            giftNumTagData = null;
            clickHolderRightAvatar = null;
            clickHolderLeftAvatar = null;
            clickHolderGift = null;
            resendHolder = null;
            giftImageUrlTagData = null;
        }
        // The default stroke from UiStyles is fetched only when the avatars are about to be
        // reloaded.
        long avatarFlags = dirtyFlags & 0x11L;
        if (avatarFlags != 0L) {
            UiStyles styles = UiStyles.INSTANCE;
            defaultStroke = UiStyles.getDefaultStroke();
        }
        // Applies the 0x15 values: the gift image with ic_gift_placeholder as its drawable, the
        // gift count through TextGradientUtil, and debounced click listeners, each null when its
        // holder is null.
        if ((dirtyFlags & 0x15L) != 0L) {
            NImageView giftImageView = this.giftImage;
            ImageBindingAdapter.loadImage(giftImageView, giftImageUrlTagData, null, null, null, null,
                    ResourcesHelper.getDrawable(giftImageView.getContext(), R.drawable.ic_gift_placeholder), null, null,
                    null, null, null, null, null, null);
            TextGradientUtil.applyGradientText(giftNumText, giftNumTagData);
            ViewExtensionsKt.setOnClickDebounced(sendGiftButton,
                    clickHolderGift != null ? clickHolderGift.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(leftAvatar,
                    clickHolderLeftAvatar != null ? clickHolderLeftAvatar.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced((NImageView) rightAvatar,
                    clickHolderRightAvatar != null ? clickHolderRightAvatar.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(resendButton,
                    resendHolder != null ? resendHolder.clickListener : null);
        }
        // Runs only on the first bind, since only the constructor sets 0x10.
        if ((dirtyFlags & 0x10L) != 0L) {
            sendGiftButton.setVisibility(sendGiftVisibility);
        }
        // Both avatars load the same payload avatar with the default stroke; their visibility
        // decides which one is seen.
        if (avatarFlags != 0L) {
            leftAvatar.setVisibility(leftAvatarVisibility);
            ImageBindingAdapter.loadImage(leftAvatar, null, payloadAvatar, null, null, null, null, null, null, null,
                    null, defaultStroke, null, null, null);
            ((NImageView) rightAvatar).setVisibility(rightAvatarVisibility);
            ImageBindingAdapter.loadImage((NImageView) rightAvatar, null, payloadAvatar, null, null, null, null, null,
                    null, null, null, defaultStroke, null, null, null);
            bubbleLayout.setBackground(bubbleDrawable);
            contentLayout.setGravity(gravity);
            TextBindingAdapter.setText(timeText, payloadTimeStr);
        }
        // Written whenever the payload, its field 38 or the first bind changed the state.
        if ((dirtyFlags & 0x19L) != 0L) {
            progressBar.setVisibility(progressVisibility);
            resendButton.setVisibility(resendVisibility);
        }
        // Written whenever a 0x17 input changed the time-label rule.
        if ((dirtyFlags & 0x17L) != 0L) {
            timeText.setVisibility(timeVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
