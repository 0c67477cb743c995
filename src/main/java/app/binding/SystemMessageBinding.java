/*
 * Binds a system-message chat row. The row can show one or more content panels (verify, feedback,
 * report, withdraw, push, level and a default panel), plus an avatar and a time label. Four
 * variables feed it, each setting its own dirty bit and requesting a rebind: a message wrapper
 * (observed as local field 0), the system message, the list position and a binder. executeBindings
 * copies and clears the flags, then reads raw strings from the message content's parts. It asks
 * the binder for show/hide decisions, built strings, click holders and the time decision. Each
 * group of views is written only when one of the bits it depends on is set.
 */
package app.binding;

import android.text.SpannableStringBuilder;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.edittext2.ImageBindingAdapter;
import app.holder.ClickHolder;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.SysChatBinder;
import com.dradalio.app.model.im.SystemCustomMessage;
import com.dradalio.app.model.im.SystemCustomMessageContent;
import com.dradalio.app.model.im.bean.FeedbackReport;
import com.dradalio.app.model.im.bean.Level;
import com.dradalio.app.model.im.bean.Push;
import com.dradalio.app.model.im.bean.Withdraw;
import com.dradalio.app.model.im.msg.MessageWrapper;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import app.shape.CornerShaper;
import app.upload2.UiStyles;
import app.binding.adapter.TextBindingAdapter;
import kotlin.Lazy;
import app.view.ViewExtensionsKt;

public class SystemMessageBinding extends CommonBinding {

    // bit 0: message wrapper, 1: system message, 2: position, 3: binder, 4: bind everything
    public long dirtyFlags = -1L;
    public final TextView replyView;
    public final ConstraintLayout reportLayout;
    public final TextView reportReplyView;
    public final ConstraintLayout withdrawLayout;
    public final ConstraintLayout verifyLayout;
    public final ConstraintLayout pushLayout;
    public final TextView pushTextView;
    public final ConstraintLayout levelLayout;
    public final ConstraintLayout defaultMsgLayout;
    public final NImageView verifyStatusImage;
    public final ConstraintLayout feedbackLayout;

    public SystemMessageBinding(DataBindingComponent bindingComponent,
                                View root) {
        // The layout gives 29 view slots. Those passed to super become base-class fields, and the
        // rest are picked up below, each by a fixed index.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 29, null));
    }

    private SystemMessageBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // Several base-class fields filled here are later written with panel data their names do
        // not suggest. For example, likeCountText gets the feedback description, nicknameText the
        // level title and divider the withdraw title.
        super(bindingComponent, root, 1,
                (NImageView) bindings[3],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[5],
                (TextView) bindings[9],
                (TextView) bindings[8],
                (TextView) bindings[27],
                (TextView) bindings[26],
                (NImageView) bindings[22],
                (TextView) bindings[6],
                (TextView) bindings[13],
                (TextView) bindings[12],
                (TextView) bindings[1],
                (TextView) bindings[23],
                (TextView) bindings[19],
                (TextView) bindings[18],
                (TextView) bindings[17],
                (TextView) bindings[20],
                (TextView) bindings[16]);
        this.avatarImage.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.likeCountText.setTag(null);
        this.commentCountText.setTag(null);
        this.timeText.setTag(null);
        this.nicknameText.setTag(null);
        this.replyView = (TextView) bindings[10];
        this.replyView.setTag(null);
        this.reportLayout = (ConstraintLayout) bindings[11];
        this.reportLayout.setTag(null);
        this.reportReplyView = (TextView) bindings[14];
        this.reportReplyView.setTag(null);
        this.withdrawLayout = (ConstraintLayout) bindings[15];
        this.withdrawLayout.setTag(null);
        this.verifyLayout = (ConstraintLayout) bindings[2];
        this.verifyLayout.setTag(null);
        this.pushLayout = (ConstraintLayout) bindings[21];
        this.pushLayout.setTag(null);
        this.pushTextView = (TextView) bindings[24];
        this.pushTextView.setTag(null);
        this.levelLayout = (ConstraintLayout) bindings[25];
        this.levelLayout.setTag(null);
        this.defaultMsgLayout = (ConstraintLayout) bindings[28];
        this.defaultMsgLayout.setTag(null);
        this.verifyStatusImage = (NImageView) bindings[4];
        this.verifyStatusImage.setTag(null);
        this.feedbackLayout = (ConstraintLayout) bindings[7];
        this.feedbackLayout.setTag(null);
        this.coverImage.setTag(null);
        this.tagText.setTag(null);
        ((TextView) this.footerLayout).setTag(null);
        ((TextView) this.actionLayout).setTag(null);
        ((TextView) this.moreIcon).setTag(null);
        ((TextView) this.likeIcon).setTag(null);
        ((TextView) this.shareIcon).setTag(null);
        ((TextView) this.menuIcon).setTag(null);
        ((TextView) this.loadingBar).setTag(null);
        ((TextView) this.contentFrame).setTag(null);
        ((TextView) this.divider).setTag(null);
        // Storing the binding on the root under R.id.gr lets code that holds only the row view get
        // this binding back.
        root.setTag(R.id.gr, this);
        synchronized (this) {
            // 0x10 is the bind-everything bit. It passes every mask in executeBindings, so the
            // first pass writes every view group.
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        MessageWrapper wrapper = (MessageWrapper) object;
        // Only field id 0 of the wrapper, which is registered as local field 0, marks bit 0. Any
        // other field id or local field returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = false;
        // Variable ids are 20 for the wrapper (the only one passed to updateRegistration), 31 for
        // the system message, 28 for the position and 1 for the binder. Any other id returns false
        // without touching the flags.
        if (20 == variableId) {
            MessageWrapper wrapper = (MessageWrapper) variable;
            updateRegistration(0, wrapper);
            this.messageWrapper = wrapper;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            requestRebind();
        } else if (31 == variableId) {
            // Unlike the wrapper, the system message is not registered for change events, so only
            // a new setVariable call marks bit 0x2.
            this.systemMessage = (SystemCustomMessage) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(31);
            requestRebind();
        } else if (28 == variableId) {
            // Position is stored boxed and may be null. executeBindings unboxes it with safeUnbox,
            // which turns null into 0.
            this.position = (Integer) variable;
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(28);
            requestRebind();
        } else {
            if (1 != variableId) {
                return variableSet;
            }
            this.chatBinder = (SysChatBinder) variable;
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so changes that arrive during binding set
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MessageWrapper wrapper = (MessageWrapper) this.messageWrapper;
        SystemCustomMessage message = (SystemCustomMessage) this.systemMessage;
        Integer position = this.position;
        SysChatBinder binder = (SysChatBinder) this.chatBinder;
        int unboxedPosition;
        String timeStr;
        // 0x1d covers the wrapper, position, binder and bind-everything bits, which are the inputs
        // of the time decision. The time string itself is read only under 0x11 (wrapper or
        // bind-everything). A position-only change (0x4) leaves timeStr null, but the 0x11 write
        // at the end is skipped as well.
        if ((0x1dL & dirtyFlags) != 0L) {
            timeStr = (dirtyFlags & 0x11L) != 0L && wrapper != null ? wrapper.getTimeStr() : null;
            unboxedPosition = ViewDataBinding.safeUnbox(position);
        } else {
            unboxedPosition = 0;
            timeStr = null;
        }
        // 0x1a covers the system message, binder and bind-everything bits: every input of the
        // panel logic.
        long contentFlags = dirtyFlags & 0x1aL;
        CornerShaper cornerShaper;
        SystemCustomMessageContent content;
        Withdraw withdraw;
        String withdrawAmount;
        String withdrawTitle;
        String withdrawAccountDesc;
        String withdrawDesc;
        String feedbackDesc;
        String reportDesc;
        String levelDesc;
        String feedbackTitle;
        String feedbackReply;
        String reportTitle;
        String reportReply;
        String pushTitle;
        String pushImageUrl;
        String levelTitle;
        if (contentFlags != 0L) {
            UiStyles styles = UiStyles.INSTANCE;
            // Which corner shaper UiStyles gave here is in no file; images load without one.
            cornerShaper = null;
            // A null message or a null content leaves push, withdraw and the other parts null, and
            // the binder then receives null content.
            if (message != null) {
                content = message.getContent();
            } else {
                content = null;
            }
            Push push;
            if (content != null) {
                push = content.getPush();
                withdraw = content.getWithdraw();
            } else {
                push = null;
                withdraw = null;
            }
            // Push title and image URL are read on any panel-related change, because the binder's
            // titleVisible and imageViewVisible take them as input.
            if (push != null) {
                pushImageUrl = push.getImageUrl();
                pushTitle = push.getTitle();
            } else {
                pushTitle = null;
                pushImageUrl = null;
            }
            // 0x12 narrows to the message or bind-everything bit, covering raw text that does not
            // depend on the binder. A binder-only change (0x8) gives contentFlags 8 but
            // messageFlags 0. In that case the withdraw, level, feedback and report strings stay
            // null and their write block at the end is skipped.
            long messageFlags = dirtyFlags & 0x12L;
            if (messageFlags != 0L && withdraw != null) {
                withdrawAmount = withdraw.getAmount();
                withdrawTitle = withdraw.getTitle();
                withdrawAccountDesc = withdraw.getAccountDesc();
                withdrawDesc = withdraw.getDesc();
            } else {
                withdrawAmount = null;
                withdrawTitle = null;
                withdrawAccountDesc = null;
                withdrawDesc = null;
            }
            if (messageFlags != 0L) {
                Level level;
                FeedbackReport feedback;
                FeedbackReport report;
                if (content != null) {
                    level = content.getLevel();
                    feedback = content.getFeedback();
                    report = content.getReport();
                } else {
                    level = null;
                    feedback = null;
                    report = null;
                }
                // Each part is null-checked on its own. A content holding only a level, for
                // example, leaves the feedback and report strings null, which clears their views.
                if (level != null) {
                    levelDesc = level.getDesc();
                    levelTitle = level.getTitle();
                } else {
                    levelTitle = null;
                    levelDesc = null;
                }
                if (feedback != null) {
                    feedbackTitle = feedback.getTitle();
                    feedbackReply = feedback.getReplyContent();
                    feedbackDesc = feedback.getDesc();
                } else {
                    feedbackDesc = null;
                    feedbackTitle = null;
                    feedbackReply = null;
                }
                if (report != null) {
                    reportTitle = report.getTitle();
                    reportReply = report.getReplyContent();
                    reportDesc = report.getDesc();
                } else {
                    reportDesc = null;
                    reportTitle = null;
                    reportReply = null;
                }
            } else {
                levelTitle = null;
                feedbackDesc = null;
                reportDesc = null;
                levelDesc = null;
                feedbackTitle = null;
                feedbackReply = null;
                reportTitle = null;
                reportReply = null;
            }
        } else {
            pushImageUrl = null;
            withdraw = null;
            content = null;
            pushTitle = null;
            withdrawAmount = null;
            withdrawTitle = null;
            withdrawAccountDesc = null;
            withdrawDesc = null;
            levelTitle = null;
            cornerShaper = null;
            feedbackDesc = null;
            reportDesc = null;
            levelDesc = null;
            feedbackTitle = null;
            feedbackReply = null;
            reportTitle = null;
            reportReply = null;
        }
        int timeVisibility;
        String verifyDesc;
        ClickHolder pushClick;
        int defaultMsgVisibility;
        int imageViewVisible;
        String verifyReason;
        int withdrawVisibility;
        int verifyStatus;
        SpannableStringBuilder pushStr;
        ClickHolder levelClick;
        String avatar;
        int levelVisibility;
        MovementMethod movementMethod;
        int titleVisible;
        int pushVisibility;
        int verifyVisibility;
        int reportVisibility;
        int verifyReasonVisible;
        SpannableStringBuilder withdrawReplyStr;
        int feedbackVisibility;
        // 0x1f is any input bit; when none is set, every value below falls to its zero default.
        if ((dirtyFlags & 0x1fL) != 0L) {
            // Time visibility starts as GONE and becomes VISIBLE only when the binder says the
            // time must show.
            timeVisibility = View.GONE;
            if (contentFlags != 0L) {
                boolean showDefaultMsg;
                boolean showWithdraw;
                boolean showPush;
                boolean showLevel;
                boolean showVerify;
                boolean showReport;
                boolean showFeedback;
                // Without a binder, every panel flag is false and the int results are 0. Since 0
                // equals View.VISIBLE, the title, verify reason and cover image stay visible while
                // all panels are GONE.
                if (binder != null) {
                    titleVisible = binder.titleVisible(pushTitle);
                    verifyReason = binder.getVerifyReason(content);
                    showDefaultMsg = binder.showDefaultMsg(content);
                    verifyDesc = binder.getVerifyDesc(message);
                    showWithdraw = binder.showWithdraw(content);
                    verifyReasonVisible = binder.getVerifyReasonVisible(content);
                    imageViewVisible = binder.imageViewVisible(pushImageUrl);
                    showPush = binder.showPush(content);
                    withdrawReplyStr = binder.getWithdrawReplyStr(withdraw);
                    showLevel = binder.showLevel(content);
                    showVerify = binder.showVerify(content);
                    showReport = binder.showReport(content);
                    showFeedback = binder.showFeedback(content);
                    verifyStatus = binder.getVerifyStatus(content);
                    pushStr = binder.getPushStr(content);
                    pushClick = binder.pushClick(content);
                } else {
                    verifyDesc = null;
                    withdrawReplyStr = null;
                    pushClick = null;
                    titleVisible = 0;
                    verifyReason = null;
                    showDefaultMsg = false;
                    showWithdraw = false;
                    verifyReasonVisible = 0;
                    imageViewVisible = 0;
                    showPush = false;
                    showLevel = false;
                    showVerify = false;
                    showReport = false;
                    showFeedback = false;
                    verifyStatus = 0;
                    pushStr = null;
                }
                // Each decision also sets one of a pair of high bits in the local copy of the
                // flags; for example, showWithdraw adds 0x40 when true and 0x20 when false. The
                // field itself was already cleared, so these bits do not carry into the next pass.
                if (contentFlags != 0L) {
                    dirtyFlags |= showDefaultMsg ? 0x4000L : 0x2000L;
                }
                if ((dirtyFlags & 0x1aL) != 0L) {
                    dirtyFlags |= showWithdraw ? 0x40L : 0x20L;
                }
                if ((dirtyFlags & 0x1aL) != 0L) {
                    dirtyFlags |= showPush ? 0x100L : 0x80L;
                }
                if ((dirtyFlags & 0x1aL) != 0L) {
                    dirtyFlags |= showLevel ? 0x100000L : 0x80000L;
                }
                if ((dirtyFlags & 0x1aL) != 0L) {
                    dirtyFlags |= showVerify ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x1aL) != 0L) {
                    dirtyFlags |= showReport ? 0x40000L : 0x20000L;
                }
                if ((dirtyFlags & 0x1aL) != 0L) {
                    dirtyFlags |= showFeedback ? 0x400L : 0x200L;
                }
                // Each panel flag maps on its own to VISIBLE or GONE, so a content for which
                // several show checks return true displays several panels at once.
                defaultMsgVisibility = showDefaultMsg ? View.VISIBLE : View.GONE;
                withdrawVisibility = showWithdraw ? View.VISIBLE : View.GONE;
                pushVisibility = showPush ? View.VISIBLE : View.GONE;
                levelVisibility = showLevel ? View.VISIBLE : View.GONE;
                verifyVisibility = showVerify ? View.VISIBLE : View.GONE;
                reportVisibility = showReport ? View.VISIBLE : View.GONE;
                feedbackVisibility = showFeedback ? View.VISIBLE : View.GONE;
            } else {
                verifyDesc = null;
                withdrawReplyStr = null;
                pushClick = null;
                defaultMsgVisibility = 0;
                titleVisible = 0;
                verifyReason = null;
                withdrawVisibility = 0;
                pushVisibility = 0;
                verifyReasonVisible = 0;
                imageViewVisible = 0;
                levelVisibility = 0;
                verifyVisibility = 0;
                reportVisibility = 0;
                feedbackVisibility = 0;
                verifyStatus = 0;
                pushStr = null;
            }
            // Avatar, movement method and level click come only from the binder, so they are
            // refreshed on a binder or bind-everything change (0x18).
            if ((dirtyFlags & 0x18L) != 0L && binder != null) {
                movementMethod = binder.getMovementMethod();
                levelClick = binder.getLevelClick();
                avatar = binder.getAvatar();
            } else {
                movementMethod = null;
                levelClick = null;
                avatar = null;
            }
            // The binder decides from the wrapper and the unboxed position whether the time shows;
            // with no binder it stays GONE. For example, a wrapper change (0x1) with a binder that
            // returns true gives VISIBLE.
            long timeFlags = dirtyFlags & 0x1dL;
            if (timeFlags != 0L) {
                boolean needShowTime;
                if (binder != null) {
                    needShowTime = binder.isNeedShowTime(wrapper, unboxedPosition);
                } else {
                    needShowTime = false;
                }
                if (timeFlags != 0L) {
                    dirtyFlags |= needShowTime ? 0x10000L : 0x8000L;
                }
                if (needShowTime) {
                    timeVisibility = View.VISIBLE;
                }
            } else {
                timeVisibility = View.VISIBLE;
            }
        } else {
            verifyVisibility = 0;
            pushVisibility = 0;
            defaultMsgVisibility = 0;
            pushClick = null;
            reportVisibility = 0;
            verifyDesc = null;
            titleVisible = 0;
            verifyReasonVisible = 0;
            timeVisibility = 0;
            withdrawReplyStr = null;
            imageViewVisible = 0;
            verifyReason = null;
            feedbackVisibility = 0;
            verifyStatus = 0;
            pushStr = null;
            levelClick = null;
            avatar = null;
            withdrawVisibility = 0;
            movementMethod = null;
            levelVisibility = 0;
        }
        // The avatar, the push text's movement method and the level click listener are written
        // together, and only on a binder or bind-everything change.
        if ((dirtyFlags & 0x18L) != 0L) {
            ImageBindingAdapter.loadImage(this.avatarImage, avatar, null, null, null, null, null, null, null, null, null, cornerShaper, null, null, null);
            this.pushTextView.setMovementMethod(movementMethod);
            ViewExtensionsKt.setOnClick(this.levelLayout, levelClick != null ? levelClick.clickListener : null);
        }
        // Panel visibilities and binder-built strings are written on a message, binder or
        // bind-everything change. Here titleText shows the verify description and tagText the
        // verify reason along with its visibility.
        if ((dirtyFlags & 0x1aL) != 0L) {
            TextBindingAdapter.setText(this.titleText, verifyDesc);
            this.reportLayout.setVisibility(reportVisibility);
            this.withdrawLayout.setVisibility(withdrawVisibility);
            this.verifyLayout.setVisibility(verifyVisibility);
            ViewExtensionsKt.setOnClick(this.pushLayout, pushClick != null ? pushClick.clickListener : null);
            this.pushLayout.setVisibility(pushVisibility);
            TextBindingAdapter.setText(this.pushTextView, pushStr);
            this.levelLayout.setVisibility(levelVisibility);
            this.defaultMsgLayout.setVisibility(defaultMsgVisibility);
            // The verify status int goes in as the third loadImage argument with no URL, so the
            // status image is chosen by that int.
            ImageBindingAdapter.loadImage(this.verifyStatusImage, null, null, verifyStatus, null, null, null, null, null, null, null, null, null, null, null);
            this.feedbackLayout.setVisibility(feedbackVisibility);
            this.coverImage.setVisibility(imageViewVisible);
            TextBindingAdapter.setText(this.tagText, verifyReason);
            this.tagText.setVisibility(verifyReasonVisible);
            ((TextView) this.likeIcon).setVisibility(titleVisible);
            // contentFrame shows the withdraw reply text built by the binder.
            TextBindingAdapter.setText((TextView) this.contentFrame, withdrawReplyStr);
        }
        // Raw content strings are written only on a message or bind-everything change. The
        // base-class views here carry the feedback, level, report, push and withdraw text.
        if ((0x12L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(this.likeCountText, feedbackDesc);
            TextBindingAdapter.setText(this.commentCountText, feedbackTitle);
            TextBindingAdapter.setText(this.timeText, levelDesc);
            TextBindingAdapter.setText(this.nicknameText, levelTitle);
            TextBindingAdapter.setText(this.replyView, feedbackReply);
            TextBindingAdapter.setText(this.reportReplyView, reportReply);
            // The cover image loads the push image URL, while its visibility comes from
            // imageViewVisible in the block above.
            ImageBindingAdapter.loadImage(this.coverImage, pushImageUrl, null, null, null, null, null, null, null, null, null, cornerShaper, null, null, null);
            TextBindingAdapter.setText((TextView) this.footerLayout, reportDesc);
            TextBindingAdapter.setText((TextView) this.actionLayout, reportTitle);
            // likeIcon shows the push title; its visibility was set from titleVisible in the block
            // above.
            TextBindingAdapter.setText((TextView) this.likeIcon, pushTitle);
            TextBindingAdapter.setText((TextView) this.shareIcon, withdrawAccountDesc);
            TextBindingAdapter.setText((TextView) this.menuIcon, withdrawAmount);
            TextBindingAdapter.setText((TextView) this.loadingBar, withdrawDesc);
            TextBindingAdapter.setText((TextView) this.divider, withdrawTitle);
        }
        // moreIcon holds the time string.
        if ((0x11L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText((TextView) this.moreIcon, timeStr);
        }
        // moreIcon's visibility is applied on any wrapper, position, binder or bind-everything
        // change, so a new position alone can show or hide the time without rewriting the text.
        if ((dirtyFlags & 0x1dL) != 0L) {
            ((TextView) this.moreIcon).setVisibility(timeVisibility);
        }
    }
}
