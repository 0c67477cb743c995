/*
 * Binds one text chat message row. Four variables arrive through setVariable: a
 * TextMessageWrapper, a position count, a ChatTextMsgBinder and a TextMessage. Each stores its
 * value, sets its own bit in dirtyFlags and requests a rebind. The wrapper is also observed, so
 * its property changes reach onFieldChange and set narrower bits. executeBindings takes and clears
 * those bits, derives visibilities, gravities, click handlers and text from the wrapper through
 * the binder, and writes only the views whose inputs changed.
 */
package app.binding;

import android.graphics.drawable.Drawable;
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
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.ChatTextMsgBinder;
import com.dradalio.app.model.im.msg.TextMessageWrapper;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

import app.holder.ClickHolder;
import app.resources.ResourcesHelper;
import app.shape.CircleShaper;
import app.binding.adapter.TextBindingAdapter;
import app.upload2.UiStyles;
import app.view.ViewExtensionsKt;
import ui.edittext2.ImageBindingAdapter;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ChatTextMsgBinding extends CommonBinding {

    /**
     * Maps view ids to fixed slots 15 to 20 of the 21-entry array that the private constructor
     * reads by index.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Pending-change bits: 0x1 wrapper, 0x2 count, 0x4 binder, 0x8 text message, 0x10/0x20/0x40
     * wrapper fields 38/41/42, and 0x80 full refresh. Every read and write of this field is
     * synchronized on the binding.
     */
    public long dirtyFlags = -1L;
    // views
    public final LottieAnimationView lottieView;
    public final TextView timeText2;
    public final LinearLayout bubbleLayout;

    static {
        sViewsWithIds.put(R.id.a3w, 15);
        sViewsWithIds.put(R.id.g6, 16);
        sViewsWithIds.put(R.id.a7n, 17);
        sViewsWithIds.put(R.id.a1a, 18);
        sViewsWithIds.put(R.id.a1b, 19);
        sViewsWithIds.put(R.id.a1c, 20);
    }

    public ChatTextMsgBinding(DataBindingComponent bindingComponent, View root) {
        // The slot count 21 covers indices 0 to 20, which the private constructor reads, with 15
        // to 20 taken from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 21, sViewsWithIds));
    }

    private ChatTextMsgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the wrapper, registered as field 0 in
        // setVariable. Slots are passed in the order the superclass constructor declares its
        // views, so reordering them would bind the wrong views.
        super(bindingComponent, root, 1
                , (TextView) bindings[9], (LinearLayout) bindings[16], (ConstraintLayout) bindings[0], (ImageView) bindings[13], (NImageView) bindings[2]
                , (ProgressBar) bindings[5], (ImageView) bindings[18], (TextView) bindings[19], (TextView) bindings[20], (NImageView) bindings[3], (FrameLayout) bindings[7]
                , (ImageView) bindings[15], (LinearLayout) bindings[4], (TextView) bindings[1], (TextView) bindings[17], (View) bindings[10], (TextView) bindings[11]
                , (ImageView) bindings[6]);
        this.titleText.setTag(null);
        this.rootLayout.setTag(null);
        ((ImageView) this.moreIcon).setTag(null);
        this.avatarImage.setTag(null);
        // These three views, from slots 12, 14 and 8, are held by this class rather than the
        // superclass.
        this.lottieView = (LottieAnimationView) bindings[12];
        this.lottieView.setTag(null);
        this.timeText2 = (TextView) bindings[14];
        this.timeText2.setTag(null);
        this.bubbleLayout = (LinearLayout) bindings[8];
        this.bubbleLayout.setTag(null);
        ((ProgressBar) this.loadingBar).setTag(null);
        this.coverImage.setTag(null);
        ((FrameLayout) this.contentFrame).setTag(null);
        ((LinearLayout) this.actionLayout).setTag(null);
        this.timeText.setTag(null);
        ((View) this.divider).setTag(null);
        this.tagText.setTag(null);
        ((ImageView) this.menuIcon).setTag(null);
        root.setTag(R.id.gr, this);
        // mark every binding as dirty
        synchronized(this) {
            // Only the full-refresh bit is needed here because every mask tested in
            // executeBindings contains 0x80, so the first pass writes every view.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until the first executeBindings clears the initial 0x80.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        // Any id other than 20, 28, 1 or 5 changes nothing and returns false.
        boolean variableSet = true;
            if (20 == variableId) {
                TextMessageWrapper wrapper = (TextMessageWrapper) variableValue;
                // Registering the new wrapper as local field 0 moves observation off any previous
                // wrapper, so only this one's property changes reach onFieldChange.
                updateRegistration(0, wrapper);
                pendingData = wrapper;
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(20);
                requestRebind();
            }
            else if (28 == variableId) {
                // A null Integer is stored as is; executeBindings unboxes it to 0.
                countValue = (Integer) variableValue;
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                notifyPropertyChanged(28);
                requestRebind();
            }
            else if (1 == variableId) {
                extraData = (ChatTextMsgBinder) variableValue;
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                notifyPropertyChanged(1);
                requestRebind();
            }
            else if (5 == variableId) {
                textMessage = (TextMessage) variableValue;
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                notifyPropertyChanged(5);
                requestRebind();
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the wrapper is observed, so any other local field id reports no change.
        if (localFieldId != 0) {
            return false;
        }
        TextMessageWrapper wrapper = (TextMessageWrapper) object;
        // Field id 0 means the whole wrapper changed and reuses the replacement bit 0x1. Ids 38,
        // 41 and 42 set narrower bits so that only the views depending on them refresh. Any other
        // id marks nothing and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
        }
        else if (fieldId == 38) {
            synchronized(this) {
                // 0x10 appears only in mask 0x91, apart from the outer 0xf7 guard, so it refreshes
                // just the progress and resend visibility.
                dirtyFlags |= 0x10L;
            }
        }
        else if (fieldId == 41) {
            synchronized(this) {
                // 0x20 reaches masks 0xa5, 0xe5 and 0xa1: the bubble gravity, the translation
                // visibilities and the divider.
                dirtyFlags |= 0x20L;
            }
        }
        else if (fieldId == 42) {
            synchronized(this) {
                // 0x40 reaches masks 0xe5 and 0xc1: the translation visibilities and the
                // translated text, but not the divider.
                dirtyFlags |= 0x40L;
            }
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the lock. A change that arrives during this pass
        // therefore sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Working from local copies keeps the pass consistent if a setter replaces a field
        // meanwhile.
        TextMessageWrapper pendingData = (TextMessageWrapper) this.pendingData;
        Integer count = countValue;
        ChatTextMsgBinder binder = (ChatTextMsgBinder) extraData;
        TextMessage textMessage = (TextMessage) this.textMessage;
        int avatarVisible;
        boolean isSender;
        String senderUserId;
        boolean isTranslate;
        int actionGravity;
        int progressVisible;
        String timeStr;
        int dividerVisible;
        int coverVisible;
        int resendVisible;
        String targetId;
        Drawable contentBg;
        String translateText;
        Uri avatar;

        // 0xf7 is every bit except 0x8, so a change to the TextMessage alone skips all
        // wrapper-derived work.
        if ((dirtyFlags & 0xf7L) != 0L) {
            // Sender-dependent values are recomputed only for a new wrapper (0x1) or a full
            // refresh; field changes leave them alone.
            long senderDirty = dirtyFlags & 0x81L;
            if (senderDirty != 0L) {
                boolean sender;
                if (pendingData != null) {
                    avatar = pendingData.getAvatar();
                    sender = pendingData.isSender();
                    timeStr = pendingData.getTimeStr();
                } else {
                    sender = false;
                    avatar = null;
                    timeStr = null;
                }
                if (senderDirty != 0L) {
                    if (sender) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x200000L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x100000L;
                    }
                }
                // Example: sender true gives avatarImage INVISIBLE, coverImage VISIBLE,
                // actionLayout END and the right bubble. A null wrapper counts as not sender and
                // gives the mirror image.
                avatarVisible = sender ? View.INVISIBLE : View.VISIBLE;
                coverVisible = sender ? View.VISIBLE : View.INVISIBLE;
                actionGravity = sender ? Gravity.END : Gravity.START;
                contentBg = ResourcesHelper.getDrawable(((FrameLayout) contentFrame).getContext(),
                        sender ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
            } else {
                avatarVisible = 0;
                coverVisible = 0;
                actionGravity = 0;
                avatar = null;
                contentBg = null;
                timeStr = null;
            }
            // Read only when 0xa5 is dirty, otherwise false. Its sole use, contentParentGravity,
            // runs under the same mask.
            isSender = (dirtyFlags & 0xa5L) != 0L && pendingData != null ? pendingData.isSender() : false;
            if ((dirtyFlags & 0xe5L) != 0L) {
                if (pendingData != null) {
                    translateText = pendingData.getTranslateText();
                    isTranslate = pendingData.isTranslate();
                } else {
                    isTranslate = false;
                    translateText = null;
                }
                if ((dirtyFlags & 0xa1L) != 0L) {
                    dirtyFlags |= isTranslate ? 0x20000L : 0x10000L;
                }
                // Example: a new wrapper with isTranslate false gives GONE. When only the binder
                // or field 42 changed, the value is VISIBLE but unused, because the divider is
                // written only under 0xa1.
                if ((dirtyFlags & 0xa1L) != 0L && !isTranslate) {
                    dividerVisible = View.GONE;
                } else {
                    dividerVisible = View.VISIBLE;
                }
            } else {
                isTranslate = false;
                translateText = null;
                dividerVisible = 0;
            }
            // These ids feed the avatar click handlers, which are rebuilt under the same 0x85
            // mask. A null wrapper or null message leaves both ids null.
            if ((dirtyFlags & 0x85L) != 0L) {
                Message message;
                if (pendingData != null) {
                    message = pendingData.getMessage();
                } else {
                    message = null;
                }
                if (message != null) {
                    targetId = message.getTargetId();
                    senderUserId = message.getSenderUserId();
                } else {
                    senderUserId = null;
                    targetId = null;
                }
            } else {
                senderUserId = null;
                targetId = null;
            }
            long stateDirty = dirtyFlags & 0x91L;
            if (stateDirty != 0L) {
                // A null wrapper counts as state 0, and any state other than 1 or 2 hides both the
                // progress bar and the resend icon.
                int state = pendingData != null ? pendingData.getState() : 0;
                // state 2 shows the progress bar, state 1 shows the resend icon
                boolean showProgress = state == 2;
                boolean showResend = state == 1;
                if (stateDirty != 0L) {
                    dirtyFlags |= showProgress ? 0x80000L : 0x40000L;
                }
                if ((dirtyFlags & 0x91L) != 0L) {
                    dirtyFlags |= showResend ? 0x2000000L : 0x1000000L;
                }
                progressVisible = showProgress ? View.VISIBLE : View.GONE;
                resendVisible = showResend ? View.VISIBLE : View.GONE;
            } else {
                resendVisible = 0;
                progressVisible = 0;
            }
        } else {
            avatarVisible = 0;
            isSender = false;
            dividerVisible = 0;
            coverVisible = 0;
            isTranslate = false;
            avatar = null;
            contentBg = null;
            senderUserId = null;
            timeStr = null;
            resendVisible = 0;
            actionGravity = 0;
            targetId = null;
            progressVisible = 0;
            translateText = null;
        }
        // safeUnbox turns a null count into 0. position is passed only to isNeedShowTime, which
        // runs under the same 0x87 mask.
        int position = (dirtyFlags & 0x87L) != 0L ? ViewDataBinding.safeUnbox(count) : 0;
        int gainVisible;
        ClickHolder senderAvatarClick;
        int translateVisible;
        int contentGravity;
        int translateLoadingVisible;
        ClickHolder resendClick;
        String showGain;
        ClickHolder targetAvatarClick;
        int timeVisible;
        // 0xe7 covers the wrapper, count, binder, fields 41 and 42, and the full refresh. With no
        // binder, every handler, text and visibility here falls back to null or GONE.
        if ((dirtyFlags & 0xe7L) != 0L) {
            long clickDirty = dirtyFlags & 0x85L;
            if (clickDirty != 0L) {
                boolean isShowGain;
                if (binder != null) {
                    // The target id is passed with true and the sender id with false. The target
                    // handler is wired to avatarImage and the sender handler to coverImage below.
                    targetAvatarClick = binder.onClickAvatar(targetId, true);
                    isShowGain = binder.isShowGain(pendingData);
                    resendClick = binder.resend(pendingData);
                    showGain = binder.getShowGain(pendingData);
                    senderAvatarClick = binder.onClickAvatar(senderUserId, false);
                } else {
                    isShowGain = false;
                    senderAvatarClick = null;
                    resendClick = null;
                    showGain = null;
                    targetAvatarClick = null;
                }
                if (clickDirty != 0L) {
                    dirtyFlags |= isShowGain ? 0x800000L : 0x400000L;
                }
                gainVisible = isShowGain ? View.VISIBLE : View.GONE;
            } else {
                gainVisible = 0;
                senderAvatarClick = null;
                resendClick = null;
                showGain = null;
                targetAvatarClick = null;
            }
            long translateDirty = dirtyFlags & 0xe5L;
            if (translateDirty != 0L) {
                boolean showTranslateText;
                boolean showTranslateLoading;
                if (binder != null) {
                    // Both translation decisions go to the binder, based on the wrapper's
                    // translate flag and translated text.
                    showTranslateText = binder.showTranslateText(isTranslate, translateText);
                    showTranslateLoading = binder.showTranslateLoading(isTranslate, translateText);
                } else {
                    showTranslateText = false;
                    showTranslateLoading = false;
                }
                if (translateDirty != 0L) {
                    dirtyFlags |= showTranslateText ? 0x20000000L : 0x10000000L;
                }
                if ((dirtyFlags & 0xe5L) != 0L) {
                    dirtyFlags |= showTranslateLoading ? 0x8000L : 0x4000L;
                }
                translateVisible = showTranslateText ? View.VISIBLE : View.GONE;
                translateLoadingVisible = showTranslateLoading ? View.VISIBLE : View.GONE;
            } else {
                translateVisible = 0;
                translateLoadingVisible = 0;
            }
            long timeDirty = dirtyFlags & 0x87L;
            if (timeDirty != 0L) {
                boolean needShowTime;
                if (binder != null) {
                    needShowTime = binder.isNeedShowTime(pendingData, position);
                } else {
                    needShowTime = false;
                }
                if (timeDirty != 0L) {
                    dirtyFlags |= needShowTime ? 0x8000000L : 0x4000000L;
                }
                timeVisible = needShowTime ? View.VISIBLE : View.GONE;
            } else {
                timeVisible = 0;
            }
            // Gravity falls back to 0 when there is no binder; it is written to bubbleLayout under
            // 0xa5.
            contentGravity = (dirtyFlags & 0xa5L) != 0L && binder != null ? binder.contentParentGravity(isTranslate, isSender) : 0;
        } else {
            translateVisible = 0;
            contentGravity = 0;
            gainVisible = 0;
            senderAvatarClick = null;
            resendClick = null;
            showGain = null;
            targetAvatarClick = null;
            translateLoadingVisible = 0;
            timeVisible = 0;
        }
        long contentDirty = dirtyFlags & 0x88L;
        // The message body comes from the separate TextMessage variable, not the wrapper, and is
        // written to titleText.
        String content = contentDirty != 0L && textMessage != null ? textMessage.getContent() : null;
        long imageDirty = dirtyFlags & 0x81L;
        CircleShaper defaultStroke;
        // The stroke is fetched only when the two avatar images are about to be reloaded under the
        // same 0x81 mask.
        if (imageDirty != 0L) {
            defaultStroke = UiStyles.getDefaultStroke();
        } else {
            defaultStroke = null;
        }
        // Each view write below is guarded by a mask no wider than the one its value was computed
        // under, so placeholder defaults from skipped branches never reach a view.
        if (contentDirty != 0L) {
            TextBindingAdapter.setText(this.titleText, content);
        }
        // Gain text and visibility go to timeText2 and moreIcon together, and all three click
        // listeners are replaced. A missing holder passes null, which clears the listener.
        if ((dirtyFlags & 0x85L) != 0L) {
            ((ImageView) this.moreIcon).setVisibility(gainVisible);
            ViewExtensionsKt.setOnClickDebounced(this.avatarImage, targetAvatarClick == null ? null : targetAvatarClick.clickListener);
            TextBindingAdapter.setText(this.timeText2, showGain);
            this.timeText2.setVisibility(gainVisible);
            ViewExtensionsKt.setOnClickDebounced(this.coverImage, senderAvatarClick == null ? null : senderAvatarClick.clickListener);
            ViewExtensionsKt.setOnClickDebounced((ImageView) this.menuIcon, resendClick == null ? null : resendClick.clickListener);
        }
        if (imageDirty != 0L) {
            this.avatarImage.setVisibility(avatarVisible);
            // Both avatar views load the same wrapper avatar Uri with the default stroke; the
            // visibility set just before decides which one is seen.
            ImageBindingAdapter.loadImage(this.avatarImage, null, avatar, null, null, null, null, null, null, null, null, defaultStroke, null, null, null);
            this.coverImage.setVisibility(coverVisible);
            ImageBindingAdapter.loadImage(this.coverImage, null, avatar, null, null, null, null, null, null, null, null, defaultStroke, null, null, null);
            ((FrameLayout) this.contentFrame).setBackground(contentBg);
            ((LinearLayout) this.actionLayout).setGravity(actionGravity);
            // The wrapper's time string is written here under 0x81, while the visibility of
            // timeText follows the binder's isNeedShowTime under 0x87.
            TextBindingAdapter.setText(this.timeText, timeStr);
        }
        if ((dirtyFlags & 0xe5L) != 0L) {
            // The Lottie view shows while a translation is loading, and tagText shows once the
            // binder says the translated text should be displayed.
            this.lottieView.setVisibility(translateLoadingVisible);
            this.tagText.setVisibility(translateVisible);
        }
        if ((dirtyFlags & 0xa5L) != 0L) {
            // bubbleLayout gravity depends on both the translate flag and the sender flag, so
            // field 41 and binder changes refresh it.
            this.bubbleLayout.setGravity(contentGravity);
        }
        // menuIcon is both the resend click target set above and the view hidden unless the state
        // is 1.
        if ((dirtyFlags & 0x91L) != 0L) {
            ((ProgressBar) this.loadingBar).setVisibility(progressVisible);
            ((ImageView) this.menuIcon).setVisibility(resendVisible);
        }
        if ((dirtyFlags & 0x87L) != 0L) {
            this.timeText.setVisibility(timeVisible);
        }
        if ((dirtyFlags & 0xa1L) != 0L) {
            ((View) this.divider).setVisibility(dividerVisible);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            // tagText's text is set under 0xc1 (wrapper, field 42 or full refresh), while its
            // visibility uses the wider 0xe5.
            TextBindingAdapter.setText(this.tagText, translateText);
        }
    }
}
