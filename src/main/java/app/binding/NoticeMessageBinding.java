/*
 * Binds one notice message row in a chat list. A NoticeMessageWrapper item supplies the avatar,
 * time text and send state, and a ChatNoticeMsgBinder handler supplies the notice text, the gain
 * text, whether gain is shown, and the resend click. s() stores the item (variable id 20), handler
 * (id 1) or position (id 28), and l() reacts to changes the item reports; each of these sets a
 * dirty bit. c() takes and clears the bits and rewrites only the groups of views whose inputs they
 * mark, so a send-state change alone does not reload the avatar.
 */
package app.binding;

import android.net.Uri;
import android.text.SpannableStringBuilder;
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

import app.holder.ClickHolder;
import app.shape.CircleShaper;
import app.upload2.UiStyles;
import app.view.ViewExtensionsKt;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.ChatNoticeMsgBinder;
import com.dradalio.app.model.im.msg.MessageWrapper;
import com.dradalio.app.model.im.msg.NoticeMessageWrapper;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import ui.edittext2.ImageBindingAdapter;

public class NoticeMessageBinding extends ProfileItemBinding {

    /**
     * Maps seven layout ids to slots 10 to 16 of the 17-slot view array; the superclass takes
     * fifteen of the views, and slots 7 and 9 are kept here.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Bit 1 marks the item as replaced or changed as a whole, 4 the handler as replaced, 8 item
     * change id 38, and 16 the first pass. Masks in c() combine them: 17 is item or first pass, 25
     * adds change 38, and 21 adds the handler.
     */
    public long dirtyFlags = -1;
    public final TextView gainText;
    public final TextView noticeText;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.a3w, 10);
        VIEWS_WITH_IDS.put(R.id.g6, 11);
        VIEWS_WITH_IDS.put(R.id.a7n, 12);
        VIEWS_WITH_IDS.put(R.id.a5d, 13);
        VIEWS_WITH_IDS.put(R.id.a1a, 14);
        VIEWS_WITH_IDS.put(R.id.a1b, 15);
        VIEWS_WITH_IDS.put(R.id.a1c, 16);
    }

    public NoticeMessageBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.k(dataBindingComponent, view, 17, VIEWS_WITH_IDS));
    }

    // Takes the views mapped from the layout, which the superclass constructor needs.
    private NoticeMessageBinding(DataBindingComponent dataBindingComponent, View view, Object[] k) {
        super(dataBindingComponent, view, 1, (FrameLayout) k[6], (LinearLayout) k[11], (ConstraintLayout) k[0], (ImageView) k[8], (NImageView) k[2], (ProgressBar) k[4], (ImageView) k[14], (TextView) k[15], (TextView) k[16], (NImageView) k[3], (ImageView) k[10], (LinearLayout) k[13], (TextView) k[1], (TextView) k[12], (ImageView) k[5]);
        ((FrameLayout) this.unlockVideoLayout).setTag(null);
        this.layout.setTag(null);
        this.vipIcon.setTag(null);
        this.coverImg.setTag(null);
        TextView textView = (TextView) k[7];
        this.noticeText = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) k[9];
        this.gainText = textView2;
        textView2.setTag(null);
        this.lockProgress.setTag(null);
        this.unlockVideoCover.setTag(null);
        this.infoText.setTag(null);
        this.icon.setTag(null);
        view.setTag(R.id.gr, this);
        synchronized (this) {
            // Bit 16 is set only here, so only the first c() pass runs the reset that clears the
            // unlock layout's background and hides the cover, unlock cover and info views.
            this.dirtyFlags = 16L;
        }
        o();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void c() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MessageWrapper messageWrapper = (NoticeMessageWrapper) this.item;
        ChatNoticeMsgBinder chatNoticeMsgBinder = (ChatNoticeMsgBinder) this.handler;
        String timeStr;
        Uri uri;
        int resendVisibility;
        int sendingVisibility;
        if ((29 & j) != 0) {
            // Avatar and time are read only for bits 1 or 16; a pass for change 38 or for the
            // handler alone leaves them null, and the 17-masked writes below are skipped in that
            // case.
            if ((j & 17) != 0 && messageWrapper != null) {
                uri = messageWrapper.getAvatar();
                timeStr = messageWrapper.getTimeStr();
            } else {
                uri = null;
                timeStr = null;
            }
            long j2 = j & 25;
            if (j2 != 0) {
                // A null item counts as state 0, so both flags are false and the progress bar and
                // resend icon are both hidden; state 2 shows the progress bar, and state 1 shows
                // the resend icon.
                int state = messageWrapper != null ? messageWrapper.getState() : 0;
                boolean sending = state == 2;
                boolean failed = state == 1;
                if (j2 != 0) {
                    j |= sending ? 64 : 32;
                }
                if ((25 & j) != 0) {
                    j |= failed ? 1024 : 512;
                }
                sendingVisibility = sending ? View.VISIBLE : View.GONE;
                resendVisibility = failed ? View.VISIBLE : View.GONE;
            } else {
                sendingVisibility = View.VISIBLE;
                resendVisibility = View.VISIBLE;
            }
        } else {
            uri = null;
            sendingVisibility = View.VISIBLE;
            resendVisibility = View.VISIBLE;
            timeStr = null;
        }
        CircleShaper circleShaper;
        if ((17 & j) != 0) {
            UiStyles uiStyles = UiStyles.INSTANCE;
            circleShaper = uiStyles.getDefaultStroke();
        } else {
            circleShaper = null;
        }
        long j3 = j & 21;
        String gainString;
        SpannableStringBuilder spannableStringBuilder;
        ClickHolder clickHolder;
        int gainVisibility;
        // Worked example: s() with id 1 alone sets j to 4; 29 & 4 is non-zero but 17 & 4 and 25 &
        // 4 are zero, so only this handler group is computed and only the 21-masked views are
        // rewritten.
        if (j3 != 0) {
            boolean showGain;
            // Without a handler, the notice and gain texts are cleared, the icon's click is
            // removed, and showGain false hides the gain text and vip icon.
            if (chatNoticeMsgBinder != null) {
                gainString = chatNoticeMsgBinder.getShowGain(messageWrapper);
                showGain = chatNoticeMsgBinder.isShowGain(messageWrapper);
                spannableStringBuilder = chatNoticeMsgBinder.getNoticeStr(messageWrapper);
                clickHolder = chatNoticeMsgBinder.resend(messageWrapper);
            } else {
                clickHolder = null;
                gainString = null;
                showGain = false;
                spannableStringBuilder = null;
            }
            if (j3 != 0) {
                j |= showGain ? 256 : 128;
            }
            gainVisibility = showGain ? View.VISIBLE : View.GONE;
        } else {
            clickHolder = null;
            gainVisibility = View.VISIBLE;
            gainString = null;
            spannableStringBuilder = null;
        }
        // Runs on the first pass only, and no later pass makes these views visible again; the 17
        // group below still loads images into both covers and sets the info text.
        if ((j & 16) != 0) {
            ((FrameLayout) this.unlockVideoLayout).setBackground(null);
            this.coverImg.setVisibility(View.GONE);
            this.unlockVideoCover.setVisibility(View.GONE);
            this.infoText.setVisibility(View.GONE);
        }
        if ((21 & j) != 0) {
            this.vipIcon.setVisibility(gainVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noticeText, spannableStringBuilder);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gainText, gainString);
            this.gainText.setVisibility(gainVisibility);
            // The icon's click listener comes from the handler here, while its visibility follows
            // the item state in the 25-masked group.
            ViewExtensionsKt.setOnClick(this.icon, clickHolder != null ? clickHolder.clickListener : null);
        }
        if ((17 & j) != 0) {
            ImageBindingAdapter.loadImage(this.coverImg, null, uri, null, null, null, null, null, null, null, null, circleShaper, null, null, null);
            ImageBindingAdapter.loadImage(this.unlockVideoCover, null, uri, null, null, null, null, null, null, null, null, circleShaper, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, timeStr);
        }
        if ((j & 25) != 0) {
            this.lockProgress.setVisibility(sendingVisibility);
            this.icon.setVisibility(resendVisibility);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean g() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only source 0 is handled, the index s() gives u together with the item. Change id 0 marks
     * the whole item (bit 1), while id 38 marks only the state group (bit 8), so a send-state
     * update does not reload the avatar. Other change ids return false.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean l(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        NoticeMessageWrapper noticeMessageWrapper = (NoticeMessageWrapper) obj;
        if (i2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (i2 == 38) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean s(int i, Object obj) {
        // The stored item sets bit 1, which refreshes the avatar, time, state and handler-derived
        // texts.
        if (20 == i) {
            NoticeMessageWrapper noticeMessageWrapper = (NoticeMessageWrapper) obj;
            u(0, noticeMessageWrapper);
            this.item = noticeMessageWrapper;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(20);
            o();
        } else if (28 == i) {
            // The position is stored without a dirty bit or a notification, so it changes no view.
            this.position = (Integer) obj;
        } else if (1 != i) {
            // Other ids return false; a value of the wrong type for ids 20, 28 or 1 throws
            // ClassCastException.
            return false;
        } else {
            this.handler = (ChatNoticeMsgBinder) obj;
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            notifyPropertyChanged(1);
            o();
        }
        return true;
    }
}
