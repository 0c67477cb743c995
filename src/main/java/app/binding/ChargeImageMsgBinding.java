/*
 * Binds a chat message that carries a chargeable image to its row views: the avatars and bubble
 * side, send progress and error icon, a blurred or plain image, a gain badge, pay info and a time
 * label. All pending work lives in one dirty-bit word, mDirtyFlags. setVariable and onFieldChange
 * set bits in it under the object lock, and executeBindings takes and clears the word in one step,
 * then recomputes and applies only the view groups whose masks share a set bit. The message
 * wrapper supplies display data, and the binder turns the message and position into visibility
 * decisions, texts and click holders. The constructor seeds bit 0x40 so that the first pass fills
 * every view.
 */
package app.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapter.TextBindingAdapter;
import app.functions.ImageLoadTarget;
import app.holder.ClickHolder;
import ui.edittext2.ImageBindingAdapter;
import app.log2.AppLogger;
import com.dradalio.app.sns.feature.frame.glide.AppRequestOptions;
import app.shape.CircleShaper;
import app.storage2.AppConfig;
import app.storage2.UserSession;
import app.upload2.UiStyles;
import jp.wasabeef.glide.transformations.BlurTransformation;
import app.util.PayUtilsKt;
import app.view.ViewExtensionsKt;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.ChargeImageMsgBinder;
import com.dradalio.app.model.im.msg.ChargeImageMessageWrapper;
import com.dradalio.app.sns.feature.frame.glide.AppRequestBuilder;
import com.google.android.material.imageview.ShapeableImageView;

import io.rong.imlib.model.Message;

public class ChargeImageMsgBinding extends ChargeImageMessageBinding  {

    /**
     * Maps ids of views reached by resource id to their slots in the bindings array; slots 13 to
     * 18 of the 19-slot array are filled from these ids.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a3w, 13);
        sViewsWithIds.put(R.id.g6, 14);
        sViewsWithIds.put(R.id.a7n, 15);
        sViewsWithIds.put(R.id.a1a, 16);
        sViewsWithIds.put(R.id.a1b, 17);
        sViewsWithIds.put(R.id.a1c, 18);
    }

    /**
     * countView and gainView are held here rather than in the superclass; countView shows the
     * configured image price and gainView the binder's gain text.
     */
    public final TextView countView;
    public final TextView gainView;

    /**
     * Bit map: 0x1 is the message, 0x2 the position and 0x4 the binder. 0x8, 0x10 and 0x20 are
     * message properties 38, 27 and 12, and 0x40 is the first full pass. The field starts as all
     * ones, and the constructor narrows it to 0x40.
     */
    public long mDirtyFlags = -1L;

    public ChargeImageMsgBinding(DataBindingComponent bindingComponent, View root) {
        // 19 is the size of the bindings array, slots 0 to 18, which the private constructor
        // indexes.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 19, sViewsWithIds));
    }

    private ChargeImageMsgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields, matching the single index 0 (the message) that
        // onFieldChange handles. Each slot's cast must match the superclass parameter in that
        // position, or this line throws ClassCastException.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[11]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[8]
                , (com.dradalio.app.sns.feature.frame.widget.image.NImageView) bindings[2]
                , (android.widget.ProgressBar) bindings[5]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (com.dradalio.app.sns.feature.frame.widget.image.NImageView) bindings[3]
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[15]
                , (android.widget.ImageView) bindings[6]
        );
        this.payInfoLayout.setTag(null);
        this.container.setTag(null);
        this.gainIcon.setTag(null);
        this.imageContent.setTag(null);
        this.targetAvatar.setTag(null);
        this.countView = (android.widget.TextView) bindings[10];
        this.countView.setTag(null);
        this.gainView = (android.widget.TextView) bindings[12];
        this.gainView.setTag(null);
        this.progressBar.setTag(null);
        this.senderAvatar.setTag(null);
        this.frameContainer.setTag(null);
        this.bubbleLayout.setTag(null);
        this.timeText.setTag(null);
        this.errorIcon.setTag(null);
        // After each bound view's tag is cleared, root is tagged with this binding under R.id.gr.
        root.setTag(R.id.gr, this);
        // Seeding only 0x40 is enough for a full first pass, because every mask tested in
        // executeBindings includes 0x40.
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        o();
    }

    /**
     * Returns true while any dirty bit is set, that is, from a change until the next
     * executeBindings clears the word.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Index 0 is the registered message wrapper; any other index is ignored and reports false.
     */
    @Override
    public boolean onFieldChange(int index, Object object, int propertyId) {
        switch(index) {
            case 0:
                return _message((ChargeImageMessageWrapper) object, propertyId);
        }
        return false;
    }
    /**
     * Maps a message property change to its own bit, so only the dependent views refresh. Id 38
     * (0x8) reruns progress and error state, 27 (0x10) the image load, 12 (0x20) the gain badge,
     * and 0 (0x1) everything tied to the message. Unknown ids mark nothing and return false.
     */
    private boolean _message(ChargeImageMessageWrapper message, int propertyId) {
        boolean held = false;
        switch (propertyId) {
            case 0:{
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 38:{
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 27:{
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 12:{
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return held;
    }

    /**
     * Ids 20, 28 and 1 carry the message, position and binder, and each sets its own bit. Only the
     * message is registered for property callbacks, under index 0, so replacing it moves
     * observation to the new wrapper. Any other id changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (20 == variableId) {
            ChargeImageMessageWrapper message = (ChargeImageMessageWrapper) variable;
            updateRegistration(0, message);
            this.message = message;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            o();
        }
        else if (28 == variableId) {
            // position may be null; executeBindings unboxes it to 0.
            this.position = (java.lang.Integer) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(28);
            o();
        }
        else if (1 == variableId) {
            this.binder = (ChargeImageMsgBinder) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(1);
            o();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Copies and zeroes mDirtyFlags under the lock, so a change that lands mid-pass sets a fresh
     * bit for the next pass instead of being lost. Values are computed first under masks, then
     * applied to views under the same masks.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChargeImageMessageWrapper message = this.message;
        java.lang.Integer position = this.position;
        ChargeImageMsgBinder binder = this.binder;
        // timeText starts GONE and becomes VISIBLE only when the binder asks for the time, or in
        // default branches whose value no setter applies.
        int timeTextVisibility = View.GONE;
        int targetAvatarVisibility;
        boolean messageIsPay;
        java.lang.String messageSenderUserId;
        int senderAvatarVisibility;
        java.lang.String messageGetFpoint;
        int errorIconVisibility;
        java.lang.String messageTargetId;
        int progressBarVisibility;
        java.lang.String messageGetTimeStr;
        int bubbleGravity;
        Uri messageAvatar;

        // 0x7f is any of the seven input bits. When none is set, every value takes a default that
        // no setter applies, because each setter checks a narrower mask.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x41 means the message was replaced, its whole-object property fired, or this is the
            // first pass.
            if ((dirtyFlags & 0x41L) != 0) {
                boolean messageIsSender;
                // A null message reads as a received message with no avatar or time.
                if (message != null) {
                    // read message.avatar
                    messageAvatar = message.getAvatar();
                    // read message.isSender
                    messageIsSender = message.isSender();
                    // read message.timeStr
                    messageGetTimeStr = message.getTimeStr();
                } else {
                    messageAvatar = null;
                    messageIsSender = false;
                    messageGetTimeStr = null;
                }
                // These bits go only to the local copy and record which branch each condition
                // took; mDirtyFlags was already cleared above.
                if((dirtyFlags & 0x41L) != 0) {
                    if(messageIsSender) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }
                    // Example: a sent message gives senderAvatar VISIBLE, targetAvatar INVISIBLE
                    // and END gravity, and a received one the reverse. INVISIBLE keeps the hidden
                    // avatar's space in the layout.
                    targetAvatarVisibility = ((messageIsSender) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    senderAvatarVisibility = ((messageIsSender) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    bubbleGravity = ((messageIsSender) ? (Gravity.END) : (Gravity.START));
            } else {
                // Defaults used when only other inputs changed; the 0x41 setters below skip them.
                targetAvatarVisibility = View.VISIBLE;
                messageAvatar = null;
                bubbleGravity = 0;
                messageGetTimeStr = null;
                senderAvatarVisibility = View.VISIBLE;
            }
            // read message.fpoint
            messageGetFpoint = (dirtyFlags & 0x65L) != 0 && message != null ? message.getFpoint() : null;
            // fpoint (0x65) and isPay (0x55) are read only when their own property bit, the
            // message, the binder or the first pass is set. Without a message they fall back to
            // null and false.
            if ((dirtyFlags & 0x55L) != 0 && message != null) {
                // read message.isPay()
                messageIsPay = message.isPay();
            } else {
                messageIsPay = false;
            }
            // Target and sender ids come from the inner Message and feed the two avatar click
            // holders; a null wrapper or a null inner message gives null ids.
            if ((dirtyFlags & 0x45L) != 0) {
                Message messageMessage;
                if (message != null) {
                    // read message.message
                    messageMessage = message.getMessage();
                } else {
                    messageMessage = null;
                }
                if (messageMessage != null) {
                    messageTargetId = messageMessage.getTargetId();
                    messageSenderUserId = messageMessage.getSenderUserId();
                } else {
                    messageSenderUserId = null;
                    messageTargetId = null;
                }
            } else {
                messageSenderUserId = null;
                messageTargetId = null;
            }
            // State 2 shows the progress bar and state 1 the error icon; any other value,
            // including 0 for a null message, hides both. Example: state 1 gives progressBar GONE
            // and errorIcon VISIBLE.
            if ((dirtyFlags & 0x49L) != 0) {
                int messageState = message != null ? message.getState() : 0;
                // read message.state == 2
                boolean stateLoading = messageState == 2;
                // read message.state == 1
                boolean stateFailed = messageState == 1;
                if((dirtyFlags & 0x49L) != 0) {
                    if(stateLoading) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x49L) != 0) {
                    if(stateFailed) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    progressBarVisibility = ((stateLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    errorIconVisibility = ((stateFailed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            } else {
                // These defaults are never shown, because the 0x49 setters run only when the
                // branch above was taken.
                errorIconVisibility = View.VISIBLE;
                progressBarVisibility = View.VISIBLE;
            }
        } else {
            targetAvatarVisibility = View.VISIBLE;
            errorIconVisibility = View.VISIBLE;
            progressBarVisibility = View.VISIBLE;
            messageTargetId = null;
            messageGetFpoint = null;
            messageAvatar = null;
            messageSenderUserId = null;
            bubbleGravity = 0;
            messageGetTimeStr = null;
            senderAvatarVisibility = View.VISIBLE;
            messageIsPay = false;
        }
        // read safeUnbox(position)
        int positionValue = (dirtyFlags & 0x47L) != 0 ? ViewDataBinding.safeUnbox(position) : 0;
        ClickHolder binderOnClickAvatarSender;
        int payInfoVisibility;
        ClickHolder binderResend;
        Uri binderGetUriMessage;
        int gainVisibility;
        ClickHolder binderOnClickImage;
        java.lang.String binderGetShowGainMessage$fpoint;
        ClickHolder binderOnClickAvatarTarget;
        // Binder-driven values are needed when the message, position, binder, any of the three
        // message properties or the first pass changed (0x77).
        if ((dirtyFlags & 0x77L) != 0) {
            // Both the gain text and its visibility come from the binder, using the fpoint read
            // above. With no binder, the badge is GONE and its text null.
            if ((dirtyFlags & 0x65L) != 0) {
                boolean binderIsShowGainMessage$fpoint;
                if (binder != null) {
                    // read binder.getShowGain(message, message.fpoint)
                    binderGetShowGainMessage$fpoint = binder.getShowGain(message, messageGetFpoint);
                    // read binder.isShowGain(message, message.fpoint)
                    binderIsShowGainMessage$fpoint = binder.isShowGain(message, messageGetFpoint);
                } else {
                    binderIsShowGainMessage$fpoint = false;
                    binderGetShowGainMessage$fpoint = null;
                }
                if((dirtyFlags & 0x65L) != 0) {
                    if(binderIsShowGainMessage$fpoint) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    gainVisibility = ((binderIsShowGainMessage$fpoint) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            } else {
                gainVisibility = View.VISIBLE;
                binderGetShowGainMessage$fpoint = null;
            }
            // With a null binder every click holder is null, which clears the listeners on the
            // image, avatars and error icon, and the pay info layout is hidden.
            if ((dirtyFlags & 0x45L) != 0) {
                boolean binderShowPayImageInfoMessage;
                if (binder != null) {
                    // The target avatar handler gets the target id with true, and the sender
                    // avatar handler gets the sender id with false.
                    binderOnClickAvatarTarget = binder.onClickAvatar(messageTargetId, true);
                    binderShowPayImageInfoMessage = binder.showPayImageInfo(message);
                    // This holder is bound to errorIcon below, so tapping the failure icon runs
                    // resend for this message.
                    binderResend = binder.resend(message);
                    binderOnClickImage = binder.onClickImage(message);
                    binderOnClickAvatarSender = binder.onClickAvatar(messageSenderUserId, false);
                } else {
                    binderShowPayImageInfoMessage = false;
                    binderOnClickAvatarSender = null;
                    binderResend = null;
                    binderOnClickImage = null;
                    binderOnClickAvatarTarget = null;
                }
                if((dirtyFlags & 0x45L) != 0) {
                    if(binderShowPayImageInfoMessage) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                    payInfoVisibility = ((binderShowPayImageInfoMessage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            } else {
                binderOnClickAvatarSender = null;
                binderOnClickAvatarTarget = null;
                binderResend = null;
                binderOnClickImage = null;
                payInfoVisibility = View.VISIBLE;
            }
            // read binder.getUri(message)
            binderGetUriMessage = (dirtyFlags & 0x55L) != 0 && binder != null ? binder.getUri(message) : null;
            // positionValue is 0 when position is null, so isNeedShowTime receives 0 in that case.
            if ((dirtyFlags & 0x47L) != 0) {
                boolean binderIsNeedShowTimeMessagePosition;
                if (binder != null) {
                    // read binder.isNeedShowTime(message, safeUnbox(position))
                    binderIsNeedShowTimeMessagePosition = binder.isNeedShowTime(message, positionValue);
                } else {
                    binderIsNeedShowTimeMessagePosition = false;
                }
                if((dirtyFlags & 0x47L) != 0) {
                    if(binderIsNeedShowTimeMessagePosition) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // Only a true answer lifts timeText from its GONE start value.
                if (binderIsNeedShowTimeMessagePosition) {
                    timeTextVisibility = View.VISIBLE;
                }
            } else {
                timeTextVisibility = View.VISIBLE;
            }
        } else {
            payInfoVisibility = View.VISIBLE;
            binderOnClickAvatarSender = null;
            binderOnClickAvatarTarget = null;
            gainVisibility = View.VISIBLE;
            binderResend = null;
            binderGetUriMessage = null;
            binderOnClickImage = null;
            binderGetShowGainMessage$fpoint = null;
            timeTextVisibility = View.VISIBLE;
        }
        // One stroke shaper from UiStyles is shared by both avatars and is fetched only when the
        // 0x41 group rebinds.
        CircleShaper avatarShaper;
        if ((dirtyFlags & 0x41L) != 0) {
            UiStyles uiStyles = UiStyles.INSTANCE;
            avatarShaper = UiStyles.getDefaultStroke();
        } else {
            avatarShaper = null;
        }
        // Each setter is given null when its holder is null, which removes any listener set by an
        // earlier pass.
        if ((dirtyFlags & 0x45L) != 0) {
            this.payInfoLayout.setVisibility(payInfoVisibility);
            ViewExtensionsKt.setOnClickDebounced(this.imageContent, binderOnClickImage != null ? binderOnClickImage.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.targetAvatar, binderOnClickAvatarTarget != null ? binderOnClickAvatarTarget.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.senderAvatar, binderOnClickAvatarSender != null ? binderOnClickAvatarSender.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.errorIcon, binderResend != null ? binderResend.clickListener : null);
        }
        // gainIcon and gainView use the same visibility value, so they are shown and hidden
        // together.
        if ((dirtyFlags & 0x65L) != 0) {
            this.gainIcon.setVisibility(gainVisibility);
            TextBindingAdapter.setText(this.gainView, binderGetShowGainMessage$fpoint);
            this.gainView.setVisibility(gainVisibility);
        }
        // The image reloads when the message, its pay property (0x10), the binder or the first
        // pass changed.
        if ((dirtyFlags & 0x55L) != 0) {
            ShapeableImageView imageView = this.imageContent;
            // The uri is stored on the view under R.id.abp before loading, and it is also handed
            // to ImageLoadTarget together with the view.
            imageView.setTag(R.id.abp, binderGetUriMessage);
            AppLogger appLogger = AppLogger.INSTANCE;
            // Logs the uri and pay flag of every load attempt.
            String loadMessage = "load, uri:" + binderGetUriMessage + ", isPay:" + messageIsPay;
            appLogger.info("ChargeImageLoadAdapter", loadMessage);
            // the transformation is skipped for VIP users and for paid images
            boolean needTransform = !UserSession.INSTANCE.isVip() && !messageIsPay;
            // The request manager for this view is cast to the app's own builder type, so the app
            // options below can be applied.
            AppRequestBuilder request = (AppRequestBuilder) PayUtilsKt.getRequestManager(imageView)
                    .asDrawable().load(binderGetUriMessage);
            // A failed load shows the drawable R.drawable.cu.
            AppRequestOptions options = (AppRequestOptions) new AppRequestOptions().error(R.drawable.cu);
            // Example: a non-VIP user viewing an unpaid image gets BlurTransformation(6, 3); a VIP
            // user, or any user viewing a paid image, gets the unblurred image.
            if (needTransform) {
                options.transform(new BlurTransformation(6, 3));
            }
            request.apply(options).into(new ImageLoadTarget(imageView, binderGetUriMessage));
        }
        // Both avatars load the same messageAvatar uri; only their visibility decides which one
        // appears.
        if ((dirtyFlags & 0x41L) != 0) {
            this.targetAvatar.setVisibility(targetAvatarVisibility);
            ImageBindingAdapter.loadImage(this.targetAvatar, null, messageAvatar, null, null, null, null, null, null, null, null, avatarShaper, null, null, null);
            this.senderAvatar.setVisibility(senderAvatarVisibility);
            ImageBindingAdapter.loadImage(this.senderAvatar, null, messageAvatar, null, null, null, null, null, null, null, null, avatarShaper, null, null, null);
            this.bubbleLayout.setGravity(bubbleGravity);
            TextBindingAdapter.setText(this.timeText, messageGetTimeStr);
        }
        // Bit 0x40 is set only by the constructor, so the price text and the cleared frame
        // background are applied once per binding instance.
        if ((dirtyFlags & 0x40L) != 0) {
            TextBindingAdapter.setText(this.countView, String.valueOf(AppConfig.INSTANCE.getImagePrice()));
            this.frameContainer.setBackground(null);
        }
        // Progress and error visibility change together, on the message, its state property (0x8)
        // or the first pass.
        if ((dirtyFlags & 0x49L) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
            this.errorIcon.setVisibility(errorIconVisibility);
        }
        // Time visibility depends on the message, position, binder or first pass (0x47).
        if ((dirtyFlags & 0x47L) != 0) {
            this.timeText.setVisibility(timeTextVisibility);
        }
    }
}
