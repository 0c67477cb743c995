/*
 * Binds an ImageMessageWrapper chat item into a two-sided message row. Sent messages show the
 * own-avatar view aligned to the end, and received ones show the peer avatar aligned to the start.
 * setVariable stores the message (id 20, also observed as local field 0), the position (id 28) and
 * the ChatImageMsgBinder (id 1), each setting a dirty bit, and onFieldChange maps message property
 * changes to bits as well. executeBindings snapshots the bits, recomputes only the value groups
 * whose masks match, then applies them. Click holders, time visibility and gain text come from the
 * binder.
 */
package app.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.ChatImageMsgBinder;
import com.dradalio.app.model.im.msg.ImageMessageWrapper;
import com.dradalio.app.model.im.msg.MessageWrapper;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.google.android.material.imageview.ShapeableImageView;

import app.holder.ClickHolder;
import app.shape.CircleShaper;
import app.upload2.UiStyles;
import app.view.ViewExtensionsKt;
import app.binding.adapter.TextBindingAdapter;
import ui.edittext2.ImageBindingAdapter;

import io.rong.imlib.model.Message;

public class ChatImageItemBinding extends UserCardBinding  {

    /**
     * Gives the six id-only views slots 11 to 16 in the bindings array. The constructor passes
     * them to the superclass along with the tagged views in slots 0 to 10.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_image_icon, 11);
        sViewsWithIds.put(R.id.chat_image_row, 12);
        sViewsWithIds.put(R.id.chat_image_text, 13);
        sViewsWithIds.put(R.id.chat_image_extra_icon, 14);
        sViewsWithIds.put(R.id.chat_image_extra_title, 15);
        sViewsWithIds.put(R.id.chat_image_extra_text, 16);
    }
    
    /**
     * Held here rather than in the superclass; it shows the binder's gain text and shares
     * gainVisibility with avatarView.
     */
    public final android.widget.TextView gainText;
    // 0x1 payload, 0x2 cachedId, 0x4 tagData, 0x8 payload field 38, 0x10 initial bind
    public long mDirtyFlags = -1L;

    public ChatImageItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, k(bindingComponent, root, 17, sViewsWithIds));
    }
    private ChatImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observer slot 0 for the message, which setVariable
        // registers through updateRegistration.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[9]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[8]
            , (NImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (NImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            );
        this.rootLayout.setTag(null);
        this.avatarView.setTag(null);
        ((ShapeableImageView) this.coverView).setTag(null);
        this.photoView.setTag(null);
        this.gainText = (android.widget.TextView) bindings[10];
        this.gainText.setTag(null);
        this.progressBar.setTag(null);
        this.thumbView.setTag(null);
        this.badgeFrame.setTag(null);
        this.infoLayout.setTag(null);
        this.cityText.setTag(null);
        ((ImageView) this.tagText).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Only 0x10 is set for the first pass. Every group mask below (0x1f, 0x11, 0x15, 0x19,
        // 0x17, 0x10) includes it, so all views are bound once even with no variables set.
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (20 == variableId) {
            ImageMessageWrapper payload = (ImageMessageWrapper) variable;
            // Registering slot 0 routes property changes of the new message to onFieldChange,
            // replacing the listener on any previous message.
            updateRegistration(0, payload);
            this.item = payload;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            requestRebind();
        }
        else if (28 == variableId) {
            // A null position is tolerated here; it unboxes to 0 when the time rule is evaluated.
            this.position = (java.lang.Integer) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(28);
            requestRebind();
        }
        else if (1 == variableId) {
            this.space = (ChatImageMsgBinder) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the message, is observed.
        switch (localFieldId) {
            case 0 :
                return onChangePayload((ImageMessageWrapper) object, fieldId);
        }
        return false;
    }
    private boolean onChangePayload(ImageMessageWrapper Payload, int fieldId) {
        // Property id 0 means every property changed and marks the whole message dirty (0x1). Id
        // 38 sets 0x8, which only the state mask 0x19 contains, so such a change recomputes just
        // the progress bar and resend icon visibility.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 38: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MessageWrapper payload = (ImageMessageWrapper) this.item;
        java.lang.Integer cachedId = this.position;
        ChatImageMsgBinder tagData = (ChatImageMsgBinder) this.space;
        int peerAvatarVisibility;
        int contentGravity;
        int progressVisibility;
        java.lang.String payloadTimeStr;
        int ownAvatarVisibility;
        java.lang.String payloadMessageSenderUserId;
        java.lang.String payloadMessageTargetId;
        int resendVisibility;
        Uri payloadAvatar;

        // 0x1f covers every input bit; when none is set, every derived value keeps its default and
        // each apply step below is skipped by its own mask.
        if ((dirtyFlags & 0x1fL) != 0L) {
            // Sender-side values depend only on the message and the initial bind (0x11).
            long senderFlags = dirtyFlags & 0x11L;
            if (senderFlags != 0L) {
                boolean payloadSender;
                if (payload != null) {
                    payloadAvatar = payload.getAvatar();
                    payloadSender = payload.isSender();
                    payloadTimeStr = payload.getTimeStr();
                } else {
                    payloadAvatar = null;
                    payloadSender = false;
                    payloadTimeStr = null;
                }
                if (senderFlags != 0L) {
                    long senderBits;
                    long extraBits;
                    if (payloadSender) {
                        senderBits = dirtyFlags | 0x40L | 0x100L;
                        extraBits = 0x400L;
                    } else {
                        senderBits = dirtyFlags | 0x20L | 0x80L;
                        extraBits = 0x200L;
                    }
                    dirtyFlags = senderBits | extraBits;
                }
                // Visibility 0 is VISIBLE and 4 INVISIBLE. A sent message shows thumbView and
                // hides photoView while keeping its space, and END gravity pushes the content
                // over. A received message does the reverse with START gravity.
                peerAvatarVisibility = 4;
                ownAvatarVisibility = payloadSender ? 0 : 4;
                if (!payloadSender) {
                    peerAvatarVisibility = 0;
                }
                contentGravity = payloadSender ? Gravity.END : Gravity.START;
            } else {
                // When only position, binder or state bits are set, these defaults are never
                // applied, because the avatar apply step tests the same 0x11 bits.
                peerAvatarVisibility = 0;
                payloadAvatar = null;
                contentGravity = 0;
                payloadTimeStr = null;
                ownAvatarVisibility = 0;
            }
            // Target and sender ids are needed only for the avatar click holders, which follow the
            // 0x15 mask (message, binder or initial bind).
            if ((dirtyFlags & 0x15L) != 0L) {
                Message payloadMessage;
                if (payload != null) {
                    payloadMessage = payload.getMessage();
                } else {
                    payloadMessage = null;
                }
                if (payloadMessage != null) {
                    payloadMessageTargetId = payloadMessage.getTargetId();
                    payloadMessageSenderUserId = payloadMessage.getSenderUserId();
                } else {
                    payloadMessageSenderUserId = null;
                    payloadMessageTargetId = null;
                }
            } else {
                payloadMessageSenderUserId = null;
                payloadMessageTargetId = null;
            }
            long stateFlags = dirtyFlags & 0x19L;
            if (stateFlags != 0L) {
                // A null message counts as state 0. State 2 shows the progress bar, state 1 shows
                // the resend icon, and any other state hides both with GONE (8). For example,
                // state 1 gives progress 8 and resend 0.
                int payloadState = payload != null ? payload.getState() : 0;
                boolean payloadStateEquals2 = payloadState == 2;
                boolean payloadStateEquals1 = payloadState == 1;
                if (stateFlags != 0L) {
                    dirtyFlags |= payloadStateEquals2 ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x19L) != 0L) {
                    dirtyFlags |= payloadStateEquals1 ? 0x10000L : 0x8000L;
                }
                progressVisibility = payloadStateEquals2 ? 0 : 8;
                resendVisibility = payloadStateEquals1 ? 0 : 8;
            } else {
                progressVisibility = 0;
                resendVisibility = 0;
            }
        } else {
            peerAvatarVisibility = 0;
            progressVisibility = 0;
            resendVisibility = 0;
            payloadTimeStr = null;
            ownAvatarVisibility = 0;
            contentGravity = 0;
            payloadAvatar = null;
            payloadMessageSenderUserId = null;
            payloadMessageTargetId = null;
        }
        // Time visibility depends on message, position and binder (0x17); a state-only change
        // (0x8) leaves it untouched.
        long timeFlags = dirtyFlags & 0x17L;
        int timeVisibility;
        ClickHolder peerAvatarClick;
        ClickHolder ownAvatarClick;
        java.lang.String tagDataGetShowGainPayload;
        ClickHolder resendClick;
        ClickHolder imageClick;
        int gainVisibility;
        // The labelled block is exited once click holders are computed. The fall-through path that
        // nulls them runs only when the 0x15 bits are clear, and the click apply step tests those
        // same bits, so those nulls are never applied.
        clicks: {
            if (timeFlags != 0L) {
                // safeUnbox turns a null position into 0, so before id 28 is set the binder is
                // asked about position 0.
                int cachedIdValue = safeUnbox(cachedId);
                boolean tagDataIsNeedShowTime;
                if (tagData != null) {
                    tagDataIsNeedShowTime = tagData.isNeedShowTime(payload, cachedIdValue);
                } else {
                    tagDataIsNeedShowTime = false;
                }
                if (timeFlags != 0L) {
                    dirtyFlags |= tagDataIsNeedShowTime ? 0x40000L : 0x20000L;
                }
                // Without a binder, the time is hidden (8).
                timeVisibility = tagDataIsNeedShowTime ? 0 : 8;
                long clickFlags = dirtyFlags & 0x15L;
                if (clickFlags != 0L) {
                    boolean tagDataIsShowGain;
                    if (tagData != null) {
                        // The peer avatar holder is built from the target id with true, and the
                        // own avatar holder from the sender id with false.
                        peerAvatarClick = tagData.onClickAvatar(payloadMessageTargetId, true);
                        tagDataIsShowGain = tagData.isShowGain(payload);
                        resendClick = tagData.resend(payload);
                        imageClick = tagData.onClickImage(payload);
                        tagDataGetShowGainPayload = tagData.getShowGain(payload);
                        ownAvatarClick = tagData.onClickAvatar(payloadMessageSenderUserId, false);
                    } else {
                        tagDataGetShowGainPayload = null;
                        peerAvatarClick = null;
                        resendClick = null;
                        imageClick = null;
                        ownAvatarClick = null;
                        tagDataIsShowGain = false;
                    }
                    if (clickFlags != 0L) {
                        dirtyFlags |= tagDataIsShowGain ? 0x4000L : 0x2000L;
                    }
                    // Gain text and avatarView are visible only when the binder's isShowGain
                    // returns true.
                    gainVisibility = tagDataIsShowGain ? 0 : 8;
                    break clicks;
                }
                gainVisibility = 0;
            } else {
                timeVisibility = 0;
                gainVisibility = 0;
            }
            tagDataGetShowGainPayload = null;
            ownAvatarClick = null;
            resendClick = null;
            peerAvatarClick = null;
            imageClick = null;
        }
        long avatarFlags = dirtyFlags & 0x11L;
        CircleShaper avatarShaper;
        // The default stroke shaper is fetched only when the avatars will be reloaded.
        if (avatarFlags != 0L) {
            UiStyles uiStyles = UiStyles.INSTANCE;
            avatarShaper = uiStyles.getDefaultStroke();
        } else {
            avatarShaper = null;
        }

        if ((dirtyFlags & 0x15L) != 0L) {
            // avatarView follows the gain visibility, not the sender side.
            this.avatarView.setVisibility(gainVisibility);
            // A missing click holder passes null as the listener for that view.
            ViewExtensionsKt.setOnClickDebounced((ShapeableImageView) this.coverView, imageClick != null ? imageClick.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.photoView, peerAvatarClick != null ? peerAvatarClick.clickListener : null);
            TextBindingAdapter.setText(this.gainText, tagDataGetShowGainPayload);
            this.gainText.setVisibility(gainVisibility);
            ViewExtensionsKt.setOnClickDebounced(this.thumbView, ownAvatarClick != null ? ownAvatarClick.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced((ImageView) this.tagText, resendClick != null ? resendClick.clickListener : null);
        }
        if (avatarFlags != 0L) {
            this.photoView.setVisibility(peerAvatarVisibility);
            // Both avatar views load the same payload avatar Uri with the stroke shaper; their
            // visibility decides which one is seen.
            ImageBindingAdapter.loadImage(this.photoView, null, payloadAvatar, null, null, null, null, null, null, null, null, avatarShaper, null, null, null);
            this.thumbView.setVisibility(ownAvatarVisibility);
            ImageBindingAdapter.loadImage(this.thumbView, null, payloadAvatar, null, null, null, null, null, null, null, null, avatarShaper, null, null, null);
            this.infoLayout.setGravity(contentGravity);
            TextBindingAdapter.setText(this.cityText, payloadTimeStr);
        }
        // Applied on message, state-property or initial-bind changes.
        if ((dirtyFlags & 0x19L) != 0L) {
            this.progressBar.setVisibility(progressVisibility);
            ((ImageView) this.tagText).setVisibility(resendVisibility);
        }
        // Only the initial bind clears badgeFrame's background.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.badgeFrame.setBackground(null);
        }
        if ((dirtyFlags & 0x17L) != 0L) {
            this.cityText.setVisibility(timeVisibility);
        }
    }
}
