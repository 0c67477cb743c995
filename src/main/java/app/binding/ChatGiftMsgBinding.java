/*
 * Binds a gift chat message to its row views. A GiftMessageWrapper kept in levelTag supplies the
 * data, and a ChatGiftMsgBinder kept in vipView turns it into text, visibilities, click holders,
 * an image URL and a status icon. Setters and observed field changes set bits in dirtyFlags and
 * call requestRebind. executeBindings then takes and clears those bits under the lock and
 * refreshes only the view groups whose masks they hit. Bits 1, 4, 8, 16 and 32 stand for the
 * wrapper being set or wholly changed, the binder, wrapper field 16, wrapper field 38 and the
 * first full bind.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.ChatGiftMsgBinder;
import com.dradalio.app.model.im.msg.GiftMessageWrapper;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

import app.binding.adapter.TextBindingAdapter;
import com.airbnb.lottie.LottieDrawable;
import app.functions.TextGradientUtil;
import app.holder.ClickHolder;
import app.log2.AppLogger;
import app.resources.ResourcesHelper;
import app.view.ViewExtensionsKt;
import ui.edittext2.ImageBindingAdapter;

public class ChatGiftMsgBinding extends UserProfileBinding {

    /**
     * Pending-change bits that executeBindings reads and clears; the constructor replaces the -1
     * start value with 32, and every later change happens inside synchronized(this).
     */
    public long dirtyFlags = -1L;

    public final ConstraintLayout container;
    public final ImageView imageView1;
    public final TextView textView7;

    /**
     * Maps view ids to slots in the bindings array for views found by id rather than by binding
     * tag; here a single id fills slot 10, the ImageView handed to the superclass.
     */
    public static final SparseIntArray viewIds;

    public ChatGiftMsgBinding(DataBindingComponent bindingComponent, View root) {
        // Collects 11 views from root into an array, using viewIds for the id-only slot, and
        // passes them to the private constructor.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 11, viewIds));
    }

    private ChatGiftMsgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0, 1, 3 and 9 stay in this class and the rest go to the superclass; the 1 is the
        // number of observed field slots, matching slot 0 used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 1, (TextView)bindings[6], (NImageView)bindings[2], (TextView)bindings[5], (NImageView)bindings[4], (ConstraintLayout)bindings[7], (ImageView)bindings[10], (LottieAnimationView)bindings[8]);
        // Clears the view tags the layout used to locate views for binding.
        this.nameView.setTag((Object)null);

        this.avatarView.setTag((Object)null);
        ((TextView)this.titleView).setTag((Object)null);
        ((NImageView)this.backgroundView).setTag((Object)null);
        ((ConstraintLayout)bindings[0]).setTag((Object)null);
        this.container = (ConstraintLayout)bindings[1];
        this.container.setTag((Object)null);
        this.imageView1 = (ImageView)bindings[3];
        this.imageView1.setTag((Object)null);
        this.textView7 = (TextView)bindings[9];
        this.textView7.setTag((Object)null);
        ((ConstraintLayout)this.layoutContainer).setTag((Object)null);
        ((LottieAnimationView)this.lottieView).setTag((Object)null);
        // Stores this binding on the root view under the R.id.gr key.
        root.setTag(R.id.gr, this);
        synchronized(this){
            // 32 falls inside every mask tested in executeBindings (61, 45 and 37), so the first
            // pass binds every view even before any variable is set.
            this.dirtyFlags = 32L;
        }

        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyVal;
        // Snapshots and clears the bits under the lock, so a change that lands while this pass
        // runs sets fresh bits and leads to another pass instead of being lost.
        synchronized(this){
            dirtyVal = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        GiftMessageWrapper gwrap = (GiftMessageWrapper)this.levelTag;
        ChatGiftMsgBinder giftView = (ChatGiftMsgBinder)this.vipView;
        int containerVisibility;
        int statusIcon;
        ClickHolder gift;
        String giftNum;
        int animIconVisibility;
        SpannableStringBuilder senderGiftDesc;
        boolean canClickGift;
        int tapVisibility;
        ClickHolder previewClick;
        String giftImageUrl;
        // 61 covers bits 1, 4, 8, 16 and 32, every bit this class sets, so values are derived on
        // any change; with no bits set all values keep their defaults.
        if ((dirtyVal & 61L) != 0L) {
            String giftStatus;
            boolean isSender;
            int state;
            // With no wrapper the binder is still asked, with state 0, isSender false and a null
            // status.
            if (gwrap != null) {
                giftStatus = gwrap.getGiftStatus();
                isSender = gwrap.isSender();
                state = gwrap.getState();
            } else {
                state = 0;
                isSender = false;
                giftStatus = null;
            }

            // 45 is bits 1, 4, 8 and 32. For example, dirty 16 (only wrapper field 38) skips this
            // block, leaves the description, tap and lottie views untouched, and only reloads the
            // status icon.
            long updateVal = dirtyVal & 45L;
            if (updateVal != 0L) {
                boolean showGiftTapView;
                if (giftView != null) {
                    senderGiftDesc = giftView.getSenderGiftDesc(gwrap, giftStatus);
                    canClickGift = giftView.canClickGift(giftStatus);
                    showGiftTapView = giftView.showGiftTapView(isSender, giftStatus);
                } else {
                    canClickGift = false;
                    showGiftTapView = false;
                    senderGiftDesc = null;
                }

                if (updateVal != 0L) {
                    if (showGiftTapView) {
                        dirtyVal |= 2048L;
                    } else {
                        dirtyVal |= 1024L;
                    }
                }

                // Tap view and container are opposites: showGiftTapView true gives tap VISIBLE and
                // container GONE, false gives tap GONE and container VISIBLE, and with no binder
                // the false case applies.
                boolean hideTapView = !showGiftTapView;
                if (showGiftTapView) {
                    tapVisibility = View.VISIBLE;
                } else {
                    tapVisibility = View.GONE;
                }

                if ((dirtyVal & 45L) != 0L) {
                    if (hideTapView) {
                        dirtyVal |= 512L;
                    } else {
                        dirtyVal |= 256L;
                    }
                }

                containerVisibility = hideTapView ? View.VISIBLE : View.GONE;
            } else {
                // These defaults never reach the views, because the view updates below test the
                // same mask 45.
                containerVisibility = View.VISIBLE;
                canClickGift = false;
                tapVisibility = View.VISIBLE;
                senderGiftDesc = null;
            }

            // Computed on every pass that reaches here and 0 when no binder is set; it feeds only
            // the backgroundView load at the end.
            statusIcon = giftView != null ? giftView.getGiftSendStatusIcon(state, isSender, giftStatus) : 0;

            // 37 is bits 1, 4 and 32, so changes to wrapper fields 16 and 38 do not reload the
            // image, gift count or click listeners.
            updateVal = dirtyVal & 37L;
            if (updateVal != 0L) {
                boolean animIcon;
                if (giftView != null) {
                    giftImageUrl = giftView.getGiftImageUrl(gwrap);
                    gift = giftView.clickGift(gwrap);
                    previewClick = giftView.giftPreViewClick(gwrap);
                    giftNum = giftView.getGiftNum(gwrap);
                    animIcon = giftView.showAnimGiftIcon(gwrap);
                } else {
                    animIcon = false;
                    gift = null;
                    giftNum = null;
                    giftImageUrl = null;
                    previewClick = null;
                }

                if (updateVal != 0L) {
                    if (animIcon) {
                        dirtyVal |= 128L;
                    } else {
                        dirtyVal |= 64L;
                    }
                }

                if (animIcon) {
                    animIconVisibility = View.VISIBLE;
                } else {
                    animIconVisibility = View.GONE;
                }
            } else {
                animIconVisibility = View.VISIBLE;
                previewClick = null;
                giftNum = null;
                gift = null;
                giftImageUrl = null;
            }
        } else {
            statusIcon = 0;
            containerVisibility = View.VISIBLE;
            canClickGift = false;
            tapVisibility = View.VISIBLE;
            animIconVisibility = View.VISIBLE;
            previewClick = null;
            giftNum = null;
            gift = null;
            senderGiftDesc = null;
            giftImageUrl = null;
        }

        if ((45L & dirtyVal) != 0L) {
            // The same description goes to both nameView and textView7.
            TextBindingAdapter.setText(nameView, senderGiftDesc);
            container.setVisibility(containerVisibility);
            TextBindingAdapter.setText(textView7, senderGiftDesc);
            ((ConstraintLayout)this.layoutContainer).setVisibility(tapVisibility);
            ((LottieAnimationView)this.lottieView).setEnabled(canClickGift);
            LottieAnimationView lottie = (LottieAnimationView)(this.lottieView);
            AppLogger logger = AppLogger.INSTANCE;
            String message = "setChatGiftTapStatus:" + canClickGift;
            (logger.backend.getLogger()).info("ChatGiftMsgBinder", message);
            // Clickable: clears the background and loops the wait-to-open animation without end
            // (repeat mode 1 restarts, count -1 repeats forever).
            if (canClickGift) {
                lottie.setBackgroundResource(0);
                lottie.setRepeatMode(1);
                lottie.setRepeatCount(-1);
                lottie.setAnimation(R.raw.chat_gift_wait_to_open);
                lottie.playAnimation();
            } else {
                // Stops the animation, and any LottieDrawable still running, before the static
                // background is shown.
                lottie.cancelAnimation();
                Drawable drawable = lottie.getDrawable();
                if (drawable instanceof LottieDrawable) {
                    ((LottieDrawable)drawable).stop();
                }

                lottie.setBackgroundResource(R.drawable.s5);
            }
        }

        if ((37L & dirtyVal) != 0L) {
            // Avatar taps go to the preview click holder; with no holder a null listener is
            // passed.
            ViewExtensionsKt.setOnClickDebounced((View)this.avatarView, previewClick != null ? previewClick.clickListener : null);
            NImageView avatar = this.avatarView;
            // Loads the gift image URL into the avatar view along with a drawable resolved from
            // the avatar's context; all other options are null.
            ImageBindingAdapter.loadImage(avatar, giftImageUrl, null, null, null, null, ResourcesHelper.getDrawable(avatar.getContext(), R.drawable.sl), null, null, null,
                    null, null, null, null, null);
            // titleView shows the gift count through applyGradientText.
            TextGradientUtil.applyGradientText((TextView)titleView, giftNum);
            imageView1.setVisibility(animIconVisibility);
            // Taps on the lottie view go to the gift click holder, or a null listener when there
            // is none.
            ViewExtensionsKt.setOnClickDebounced((View)(this.lottieView), gift != null ? gift.clickListener : null);
        }

        // Runs for any bit in 61, so a change to wrapper field 38 (bit 16) alone still reaches
        // here and refreshes the status icon resource on backgroundView.
        if ((dirtyVal & 61L) != 0L) {
            ImageBindingAdapter.loadImage((NImageView)(this.backgroundView), null, null, statusIcon, null, null, null, null, null, null, null, null, null, null,
                    null);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        // True while any change bit is set, including the initial 32 before the first pass.
        synchronized(this){
            boolean pending;
            if (this.dirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }
            return pending;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled = false;
        // Only slot 0, the wrapper registered in setVariable, is observed. Its field ids 0, 16 and
        // 38 set bits 1, 8 and 16; any other id or slot returns false, so no rebind follows.
        switch(localFieldId) {
            case 0:
                GiftMessageWrapper wrapper = (GiftMessageWrapper)object;
                boolean changed = true;
                switch(fieldId) {
                    case 0:
                        synchronized(this){
                            this.dirtyFlags |= 1L;
                        }
                        return changed;
                    case 16:
                        synchronized(this){
                            this.dirtyFlags |= 8L;
                        }
                        return changed;
                    case 38:
                        synchronized(this){
                            this.dirtyFlags |= 16L;
                        }
                        return changed;
                }
                return handled;
            default:
                return handled;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Id 20 moves observation slot 0 to the new wrapper, so later field changes come from it,
        // then stores the wrapper and marks bit 1.
        if (20 == variableId) {
            GiftMessageWrapper giftMsg = (GiftMessageWrapper)variable;
            updateRegistration(0, giftMsg);
            this.levelTag = giftMsg;
            synchronized(this){
                this.dirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(20);
            this.requestRebind();
        } else if (28 == variableId) {
            // Id 28 only stores the value: it sets no bit and requests no rebind.
            Integer sex = (Integer)variable;
            this.sexTag = sex;
        } else {
            // Id 1 stores the binder and marks bit 4; any other id returns false.
            if (1 != variableId) {
                return false;
            }

            ChatGiftMsgBinder giftMsgBinder = (ChatGiftMsgBinder)(variable);
            this.vipView = giftMsgBinder;
            synchronized(this){
                this.dirtyFlags |= 4L;
            }
            this.notifyPropertyChanged(1);
            this.requestRebind();
        }
        return handled;
    }

    static {
        SparseIntArray ids = new SparseIntArray();
        viewIds = ids;
        ids.put(R.id.a44, 10);
    }

}
