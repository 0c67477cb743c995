/*
 * Binds one post row's views to a PostItem and a PostBinder through pending-change bits. Bit 0x1
 * marks a new item or a whole-item change and 0x2 a new binder. Bits 0x4 to 0x80 mark single item
 * fields reported through l(), and 0x100 marks the first bind. c() takes and clears the bits under
 * the lock and reads item values first. It then asks the binder for click callbacks, number texts
 * and show-or-hide decisions, and writes each view group only when that group's mask matches.
 * VIP-dependent visibility comes from UserSession.ConfigHolder, not from the item.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.binding.adapter.TextBindingAdapter;
import app.shape.CircleShaper;
import app.holder.ClickHolder;
import app.resources.ResourcesHelper;
import app.storage2.UserSession;
import app.upload2.UiStyles;
import app.view.ViewExtensionsKt;
import com.dradalio.app.bind.binder.main.post.PostBinder;
import com.dradalio.app.model.main.post.PostItem;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import ui.edittext2.ImageBindingAdapter;

import java.util.Formatter;

public class PostItemBinding2 extends PostItemBinding  {

    /**
     * Only position 19, the card, is given by layout id here. Positions 0 to 18 are cast directly
     * in the private constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.dradalio.app.R.id.q1, 19);
    }
    // views
    @NonNull
    public final TextView gemPriceText;
    @NonNull
    public final LinearLayout downloadingLayout;
    @NonNull
    public final TextView downloadProText;
    @NonNull
    public final ImageView moreButton;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final ImageView lockIcon;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final LinearLayout lockLayout;

    // runtime states
    public long dirtyFlags = -1L;

    /**
     * 20 is the bindings array size, covering positions 0 to 19.
     */
    public PostItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 20, sViewsWithIds));
    }

    private PostItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 matches the single observed slot, the item, which s() passes to u(0, item) and l()
        // handles as localFieldId 0.
        super(bindingComponent, root, 1
            , (NImageView) bindings[1]
            , (ImageView) bindings[5]
            , (CardView) bindings[19]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[11]
            , (TextView) bindings[14]
            , (TextView) bindings[12]
        );
        this.avatarImage.setTag(null);
        this.contentView.setTag(null);
        this.followButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.gemPriceText = (TextView) bindings[10];
        this.gemPriceText.setTag(null);
        this.downloadingLayout = (LinearLayout) bindings[16];
        this.downloadingLayout.setTag(null);
        this.downloadProText = (TextView) bindings[17];
        this.downloadProText.setTag(null);
        this.moreButton = (ImageView) bindings[18];
        this.moreButton.setTag(null);
        this.nicknameText = (TextView) bindings[2];
        this.nicknameText.setTag(null);
        this.lockIcon = (ImageView) bindings[6];
        this.lockIcon.setTag(null);
        this.durationText = (TextView) bindings[7];
        this.durationText.setTag(null);
        this.playIcon = (ImageView) bindings[8];
        this.playIcon.setTag(null);
        this.lockLayout = (LinearLayout) bindings[9];
        this.lockLayout.setTag(null);
        this.contentText.setTag(null);
        this.priceInPointText.setTag(null);
        this.downloadButton.setTag(null);
        this.likeButton.setTag(null);
        this.tipsView.setTag(null);
        this.vipTipsView.setTag(null);
        // Keeps this binding on the root view under the gr key.
        root.setTag(com.dradalio.app.R.id.gr, this);
        synchronized(this) {
            // Within this class only this line sets 0x100. It is in every mask c() tests, so the
            // first pass binds every view, and it is the only bit that drives the VIP-based
            // visibilities.
            dirtyFlags = 0x100L;
        }
        o();
    }

    /**
     * Works in two phases: item values first, then binder results built from those same values, so
     * the binder always sees values read in this pass. Each view group has its own mask. Example:
     * fieldId 11 flags 0x4, which only 0x1ff, 0x16f and 0x107 contain. As a result only isFollow
     * and followBtnShow are recomputed, and only followButton visibility changes.
     */
    @Override
    public void c() {
        // Copying and zeroing under the lock means a bit set during this pass waits for the next
        // one.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // variables
        PostItem postItem = mItem;
        PostBinder binder = mBinder;
        // values
        CircleShaper cornerRect0 = null;
        String practiceDuration;
        String postItemGetAvatar0;
        String postItemGetPriceInPointStr2;
        String postItemGetNickname1;
        String postItemGetText0;
        int desTipVISIBLE;
        String postItemGetDownloadPro2;
        int postItemGetLikeNumBind;
        Drawable postItemIsLikeViewLikeButtonAndroi;
        int likeButtonTextColor;
        boolean postItemIsLock;
        boolean postItemIsVideo;
        int postItemIsLockTempBoolGoneVISIBLE;
        int practiceDurationGoneVISIBLE;
        boolean postItemIsFollow;
        boolean postItemIsDownloading;
        int postItemGetPriceInGem;
        String stringValueOfTempNum0;
        int postItemGetViewNum;

        // 0x1ff covers every input bit, so this phase runs whenever anything is pending. The
        // defaults in the else branch are never written to a view, because each view is written
        // only under the mask that produced its value.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // Avatar, price-in-points, nickname, duration and text are refreshed only for 0x1 or
            // 0x100, never for a single-field bit.
            if ((dirtyFlags & 0x101L) != 0) {
                long postItemGetDuration3;
                if (postItem != null) {
                    // read item.avatar
                    postItemGetAvatar0 = postItem.getAvatar();
                    // read item.priceInPointStr
                    postItemGetPriceInPointStr2 = postItem.getPriceInPointStr();
                    // read item.nickname
                    postItemGetNickname1 = postItem.getNickname();
                    // read item.duration
                    postItemGetDuration3 = postItem.getDuration();
                    // read item.text
                    postItemGetText0 = postItem.getText();
                }
                else {
                    // A null item yields 0 seconds, which is shown as 00:00.
                    postItemGetDuration3 = 0L;
                    postItemGetAvatar0 = null;
                    postItemGetPriceInPointStr2 = null;
                    postItemGetNickname1 = null;
                    postItemGetText0 = null;
                }
                // duration in seconds, shown as minutes:seconds
                long seconds = postItemGetDuration3 % 60;
                // Example: 3725 seconds gives seconds 5 and minutes 62 % 60 = 2, formatted as
                // 02:05. Whole hours are dropped.
                long minutes = postItemGetDuration3 / 60 % 60;
                practiceDuration = new Formatter().format("%02d:%02d", Long.valueOf(minutes), Long.valueOf(seconds)).toString();
                // TextUtils.isEmpty treats null as empty, so contentText is hidden for a missing
                // or empty text.
                boolean hasText = !TextUtils.isEmpty(postItemGetText0);
                if((dirtyFlags & 0x101L) != 0) {
                    if(hasText) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // read TextUtils.isEmpty(item.text) ? View.GONE : View.VISIBLE
                desTipVISIBLE = hasText ? View.VISIBLE : View.GONE;
            }
            else {
                practiceDuration = null;
                postItemGetAvatar0 = null;
                postItemGetPriceInPointStr2 = null;
                postItemGetNickname1 = null;
                postItemGetText0 = null;
                desTipVISIBLE = View.VISIBLE;
            }

            // downloadPro is read for its own bit 0x80 or for a whole-item bind.
            if ((dirtyFlags & 0x181L) != 0 && postItem != null) {
                // read item.downloadPro
                postItemGetDownloadPro2 = postItem.getDownloadPro();
            }
            else {
                postItemGetDownloadPro2 = null;
            }
            // read item.likeNum
            postItemGetLikeNumBind = (dirtyFlags & 0x123L) != 0 && postItem != null ? postItem.getLikeNumBind() : 0;

            // Like state picks both the drawable and the text color. Not liked uses color d5 and
            // drawable tz, and liked uses ew and ty. A null item counts as not liked.
            if ((dirtyFlags & 0x111L) != 0) {
                // read !item.isLike
                boolean notLiked = !(postItem != null ? postItem.isLike() : false);
                if((dirtyFlags & 0x111L) != 0) {
                    if(notLiked) {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x10000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000L;
                    }
                }
                likeButtonTextColor = ViewDataBinding.e(likeButton, notLiked ? com.dradalio.app.R.color.d5 : com.dradalio.app.R.color.ew);
                postItemIsLikeViewLikeButtonAndroi = ResourcesHelper.getDrawable(likeButton.getContext(), notLiked ? com.dradalio.app.R.drawable.tz : com.dradalio.app.R.drawable.ty);
            }
            else {
                postItemIsLikeViewLikeButtonAndroi = null;
                likeButtonTextColor = 0;
            }

            // isLock and isVideo are read together for 0x8, a binder change or a whole-item bind,
            // because playIconShow needs both. The lock visibility is GONE only when 0x109 matches
            // and the item is unlocked. When only the binder changed, the VISIBLE result is never
            // applied, because lockIcon and lockLayout are written under 0x109.
            if ((dirtyFlags & 0x10bL) != 0) {
                if (postItem != null) {
                    // read item.isLock
                    postItemIsLock = postItem.isLock();
                    // read item.isVideo
                    postItemIsVideo = postItem.isVideo();
                }
                else {
                    postItemIsLock = false;
                    postItemIsVideo = false;
                }
                if((dirtyFlags & 0x109L) != 0) {
                    if(postItemIsLock) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x101L) != 0) {
                    if(postItemIsVideo) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // read item.isLock ? View.VISIBLE : View.GONE
                postItemIsLockTempBoolGoneVISIBLE = (dirtyFlags & 0x109L) != 0 && !postItemIsLock ? View.GONE : View.VISIBLE;
                // read item.isVideo ? View.VISIBLE : View.GONE
                practiceDurationGoneVISIBLE = (dirtyFlags & 0x101L) != 0 && !postItemIsVideo ? View.GONE : View.VISIBLE;
            }
            else {
                postItemIsLock = false;
                postItemIsVideo = false;
                postItemIsLockTempBoolGoneVISIBLE = View.VISIBLE;
                practiceDurationGoneVISIBLE = View.VISIBLE;
            }

            // read item.isFollow
            postItemIsFollow = (dirtyFlags & 0x107L) != 0 && postItem != null ? postItem.isFollow() : false;

            // isDownloading and priceInGem are read for 0x40, a binder change or a whole-item
            // bind, since both download visibilities depend on them. The gem price string is built
            // only when 0x101 also matches, which is the mask that writes gemPriceText.
            if ((dirtyFlags & 0x143L) != 0) {
                if (postItem != null) {
                    // read item.isDownloading
                    postItemIsDownloading = postItem.isDownloading();
                    // read item.priceInGem
                    postItemGetPriceInGem = postItem.getPriceInGem();
                }
                else {
                    postItemIsDownloading = false;
                    postItemGetPriceInGem = 0;
                }
                // read String.valueOf(item.priceInGem)
                stringValueOfTempNum0 = (dirtyFlags & 0x101L) != 0 ? String.valueOf(postItemGetPriceInGem) : null;
            }
            else {
                stringValueOfTempNum0 = null;
                postItemIsDownloading = false;
                postItemGetPriceInGem = 0;
            }

            // read item.viewNum
            postItemGetViewNum = (dirtyFlags & 0x103L) != 0 && postItem != null ? postItem.getViewNum() : 0;
        }
        else {
            postItemIsLikeViewLikeButtonAndroi = null;
            postItemGetDownloadPro2 = null;
            practiceDuration = null;
            postItemGetAvatar0 = null;
            postItemGetPriceInPointStr2 = null;
            postItemGetNickname1 = null;
            postItemGetText0 = null;
            stringValueOfTempNum0 = null;
            desTipVISIBLE = View.VISIBLE;
            likeButtonTextColor = 0;
            postItemGetLikeNumBind = 0;
            postItemIsLock = false;
            postItemIsVideo = false;
            postItemIsLockTempBoolGoneVISIBLE = View.VISIBLE;
            practiceDurationGoneVISIBLE = View.VISIBLE;
            postItemIsFollow = false;
            postItemIsDownloading = false;
            postItemGetPriceInGem = 0;
            postItemGetViewNum = 0;
        }

        ClickHolder mBinderAvatarClickItemCallback;
        ClickHolder mBinderOnPostClickItemCallback;
        ClickHolder mBinderPostFollowClickItemCallback;
        ClickHolder mBinderPostMoreClickItemCallback;
        ClickHolder mBinderOnUnlockClickItemCallback;
        ClickHolder mBinderPostDownloadClickItemCallback;
        ClickHolder mBinderPostLikeClickItemCallback;
        ClickHolder mBinderPostTipsClickItemCallback;
        String viewNumText;
        String likeNumText;
        int visibility;
        int downLoadingVisibility;
        int playIconVisibility;
        int followButtonGoneVISIBLE;

        // 0x16f covers the item bits whose values the binder consumes, plus the binder bit. 0x10
        // and 0x80 are absent because the like drawable and downloadPro need no binder.
        if ((dirtyFlags & 0x16fL) != 0) {
            // read binder.format3digits(item.likeNum)
            likeNumText = (dirtyFlags & 0x123L) != 0 && binder != null ? binder.format3digits(postItemGetLikeNumBind) : null;
            // All nine callbacks and the view-count text are rebuilt together for a new item, a
            // new binder or the first bind. Each binder call receives the whole PostItem, which
            // may be null. With a null binder they are all null, and null is passed to every
            // setOnClick below.
            if ((dirtyFlags & 0x103L) != 0 && binder != null) {
                // read binder.onPostClick(item)
                mBinderOnPostClickItemCallback = binder.onPostClick(postItem);
                // read binder.postDownloadClick(item)
                mBinderPostDownloadClickItemCallback = binder.postDownloadClick(postItem);
                // read binder.postTipsClick(item)
                mBinderPostTipsClickItemCallback = binder.postTipsClick(postItem);
                // read binder.format3digits(item.viewNum)
                viewNumText = binder.format3digits(postItemGetViewNum);
                // read binder.onUnlockClick(item)
                mBinderOnUnlockClickItemCallback = binder.onUnlockClick(postItem);
                // read binder.postMoreClick(item)
                mBinderPostMoreClickItemCallback = binder.postMoreClick(postItem);
                // read binder.postFollowClick(item)
                mBinderPostFollowClickItemCallback = binder.postFollowClick(postItem);
                // read binder.postLikeClick(item)
                mBinderPostLikeClickItemCallback = binder.postLikeClick(postItem);
                // read binder.avatarClick(item)
                mBinderAvatarClickItemCallback = binder.avatarClick(postItem);
            }
            else {
                mBinderAvatarClickItemCallback = null;
                viewNumText = null;
                mBinderPostDownloadClickItemCallback = null;
                mBinderPostTipsClickItemCallback = null;
                mBinderOnPostClickItemCallback = null;
                mBinderOnUnlockClickItemCallback = null;
                mBinderPostMoreClickItemCallback = null;
                mBinderPostFollowClickItemCallback = null;
                mBinderPostLikeClickItemCallback = null;
            }

            // A null binder makes both flags false, which hides both downloadingLayout and
            // downloadButton.
            if ((dirtyFlags & 0x143L) != 0) {
                boolean downloadDoingShow;
                boolean downloadNormalShow;
                if (binder != null) {
                    downloadDoingShow = binder.postDownloadDoingShow(postItemIsDownloading);
                    downloadNormalShow = binder.postDownloadNormalShow(postItemIsDownloading, postItemGetPriceInGem);
                }
                else {
                    downloadNormalShow = false;
                    downloadDoingShow = false;
                }
                if((dirtyFlags & 0x143L) != 0) {
                    if(downloadDoingShow) {
                        dirtyFlags |= 0x40000L;
                    }
                    else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x143L) != 0) {
                    if(downloadNormalShow) {
                        dirtyFlags |= 0x1000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // downloadingLayout follows postDownloadDoingShow(isDownloading), and
                // downloadButton follows postDownloadNormalShow(isDownloading, priceInGem).
                downLoadingVisibility = downloadDoingShow ? View.VISIBLE : View.GONE;
                visibility = downloadNormalShow ? View.VISIBLE : View.GONE;
            }
            else {
                visibility = View.VISIBLE;
                downLoadingVisibility = View.VISIBLE;
            }

            // playIconShow takes isVideo and isLock from the first phase, so it is recomputed for
            // 0x8, a binder change or a whole item. A null binder hides the play icon.
            if ((dirtyFlags & 0x10bL) != 0) {
                // read binder.playIconShow(item.isVideo, item.isLock)
                boolean playIconShow = binder != null ? binder.playIconShow(postItemIsVideo, postItemIsLock) : false;
                if((dirtyFlags & 0x10bL) != 0) {
                    if(playIconShow) {
                        dirtyFlags |= 0x40000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                playIconVisibility = playIconShow ? View.VISIBLE : View.GONE;
            }
            else {
                playIconVisibility = View.VISIBLE;
            }

            // followBtnShow decides followButton visibility from isFollow. A null binder hides the
            // button.
            if ((dirtyFlags & 0x107L) != 0) {
                // read binder.followBtnShow(item.isFollow)
                boolean followBtnShow = binder != null ? binder.followBtnShow(postItemIsFollow) : false;
                if((dirtyFlags & 0x107L) != 0) {
                    if(followBtnShow) {
                        dirtyFlags |= 0x400000L;
                    }
                    else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                followButtonGoneVISIBLE = followBtnShow ? View.VISIBLE : View.GONE;
            }
            else {
                followButtonGoneVISIBLE = View.VISIBLE;
            }
        }
        else {
            mBinderAvatarClickItemCallback = null;
            mBinderPostLikeClickItemCallback = null;
            viewNumText = null;
            mBinderPostTipsClickItemCallback = null;
            mBinderOnPostClickItemCallback = null;
            mBinderPostFollowClickItemCallback = null;
            mBinderPostDownloadClickItemCallback = null;
            mBinderOnUnlockClickItemCallback = null;
            mBinderPostMoreClickItemCallback = null;
            likeNumText = null;
            followButtonGoneVISIBLE = View.VISIBLE;
            downLoadingVisibility = View.VISIBLE;
            playIconVisibility = View.VISIBLE;
            visibility = View.VISIBLE;
        }

        // The default stroke shaper is needed only by the avatar load, which runs under the same
        // 0x101 mask.
        if ((dirtyFlags & 0x101L) != 0) {
            UiStyles iNSTANCE2 = UiStyles.INSTANCE;
            // read UiStyles.getDefaultStroke()
            cornerRect0 = UiStyles.getDefaultStroke();
        }

        if ((dirtyFlags & 0x100L) != 0) {
            if((dirtyFlags & 0x100L) != 0) {
                if(!UserSession.ConfigHolder.isVip()) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x100L) != 0) {
                if(UserSession.ConfigHolder.isVip()) {
                    dirtyFlags |= 0x100000L;
                }
                else {
                    dirtyFlags |= 0x80000L;
                }
            }
        }

        // Each callback's .clickListener is passed on, and a null callback passes null. These views
        // are rebound under the same mask that built the callbacks.
        if ((dirtyFlags & 0x103L) != 0) {
            // avatarImage and nicknameText both receive the avatar callback's listener, so tapping
            // either one triggers the same callback.
            ViewExtensionsKt.setOnClick(this.avatarImage, mBinderAvatarClickItemCallback != null ? mBinderAvatarClickItemCallback.clickListener : null);
            ViewExtensionsKt.setOnClick(contentView, mBinderOnPostClickItemCallback != null ? mBinderOnPostClickItemCallback.clickListener : null);
            ViewExtensionsKt.setOnClick(followButton, mBinderPostFollowClickItemCallback != null ? mBinderPostFollowClickItemCallback.clickListener : null);
            ViewExtensionsKt.setOnClick(moreButton, mBinderPostMoreClickItemCallback != null ? mBinderPostMoreClickItemCallback.clickListener : null);
            ViewExtensionsKt.setOnClick(nicknameText, mBinderAvatarClickItemCallback != null ? mBinderAvatarClickItemCallback.clickListener : null);
            ViewExtensionsKt.setOnClick(lockLayout, mBinderOnUnlockClickItemCallback != null ? mBinderOnUnlockClickItemCallback.clickListener : null);
            ViewExtensionsKt.setOnClick(downloadButton, mBinderPostDownloadClickItemCallback != null ? mBinderPostDownloadClickItemCallback.clickListener : null);
            ViewExtensionsKt.setOnClick(likeButton, mBinderPostLikeClickItemCallback != null ? mBinderPostLikeClickItemCallback.clickListener : null);
            ViewExtensionsKt.setOnClick(tipsView, mBinderPostTipsClickItemCallback != null ? mBinderPostTipsClickItemCallback.clickListener : null);
            // vipTipsView shows the view count formatted by binder.format3digits, and it is
            // visible only for VIP users.
            TextBindingAdapter.setText(vipTipsView, viewNumText);
        }

        if ((dirtyFlags & 0x101L) != 0) {
            NImageView avatarViewNImageViewAvatarImage3 = this.avatarImage;
            // Passes the avatar URL, a drawable from resources and the default stroke shaper, with
            // the other options left null.
            ImageBindingAdapter.loadImage(avatarViewNImageViewAvatarImage3, postItemGetAvatar0, null, null, null, null, ResourcesHelper.getDrawable(avatarViewNImageViewAvatarImage3.getContext(), com.dradalio.app.R.drawable.cx), null,
                    null, null, null, cornerRect0, null, null, null);
            // gemPriceText takes the string built in the first phase only under 0x101, so a 0x40
            // change alone does not rewrite it.
            TextBindingAdapter.setText(gemPriceText, stringValueOfTempNum0);
            TextBindingAdapter.setText(nicknameText, postItemGetNickname1);
            TextBindingAdapter.setText(durationText, practiceDuration);
            // durationText is shown only for video items. Its visibility is computed under 0x10b
            // but applied here under 0x101, the mask for which isVideo is read.
            durationText.setVisibility(practiceDurationGoneVISIBLE);
            TextBindingAdapter.setText(contentText, postItemGetText0);
            contentText.setVisibility(desTipVISIBLE);
            TextBindingAdapter.setText(priceInPointText, postItemGetPriceInPointStr2);
        }
        if ((dirtyFlags & 0x107L) != 0) {
            // Written for 0x4, a binder change or a whole item, which are the same bits that
            // recompute followBtnShow.
            followButton.setVisibility(followButtonGoneVISIBLE);
        }
        if ((dirtyFlags & 0x143L) != 0) {
            // Both download views are written together, so they always reflect the same
            // isDownloading and priceInGem snapshot.
            downloadingLayout.setVisibility(downLoadingVisibility);
            downloadButton.setVisibility(visibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // Writes downloadPro for bit 0x80 or a whole-item bind.
            TextBindingAdapter.setText(downloadProText, postItemGetDownloadPro2);
        }
        // Within this class only the constructor sets 0x100, so these four visibilities follow the
        // VIP flag as read on the first pass.
        if ((dirtyFlags & 0x100L) != 0) {
            UserSession userSession0 = UserSession.ConfigHolder;
            // non-VIP users see the more button and tips, VIP users the point price and view count
            moreButton.setVisibility(!userSession0.isVip() ? View.VISIBLE : View.GONE);
            priceInPointText.setVisibility(userSession0.isVip() ? View.VISIBLE : View.GONE);
            tipsView.setVisibility(!userSession0.isVip() ? View.VISIBLE : View.GONE);
            vipTipsView.setVisibility(userSession0.isVip() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            // lockIcon and lockLayout share one value, so both appear only for locked items.
            lockIcon.setVisibility(postItemIsLockTempBoolGoneVISIBLE);
            lockLayout.setVisibility(postItemIsLockTempBoolGoneVISIBLE);
        }
        if ((dirtyFlags & 0x10bL) != 0) {
            playIcon.setVisibility(playIconVisibility);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            // The drawable and the text color change together, for 0x10 or a whole-item bind.
            TextBindingAdapter.setDrawable(likeButton, postItemIsLikeViewLikeButtonAndroi);
            likeButton.setTextColor(likeButtonTextColor);
        }
        if ((dirtyFlags & 0x123L) != 0) {
            // The like button text is the like count formatted by the binder. It is rewritten for
            // 0x20 or a binder change, and it is null when there is no binder.
            TextBindingAdapter.setText(likeButton, likeNumText);
        }
    }
    /**
     * Reports whether any bit is pending, including the 0x100 first-bind bit, under the same lock
     * as the writers.
     */
    @Override
    public boolean g() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }


    /**
     * Only localFieldId 0, the item passed to u(0, item) in s(), is handled, and the cast assumes
     * a PostItem. Other slots return false.
     */
    @Override
    public boolean l(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onChangeItem((PostItem) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each reported field id to one bit: 0 is the whole item (0x1), 11 is follow (0x4), 24 is
     * lock and play icon (0x8), 22 is like drawable and color (0x10), 23 is like count (0x20), 10
     * is download state (0x40) and 9 is downloadPro (0x80). Unknown ids return false and flag
     * nothing.
     */
    private boolean onChangeItem(PostItem item, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            case 11:
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            case 24:
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            case 22:
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            case 23:
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            case 10:
                synchronized(this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            case 9:
                synchronized(this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }


    /**
     * Id 20 sets the item and flags 0x1, which every mask except the VIP one contains, so nearly
     * the whole row rebinds. Id 1 sets the binder and flags 0x2, which reaches the callbacks,
     * number texts and show-or-hide decisions, but not the item-only texts, lock views, like
     * drawable or downloadPro. Other ids return false.
     */
    @Override
    public boolean s(int index, Object object) {
        switch(index) {
            case 20 :
            {
                PostItem item = (PostItem) object;
                // u(0, item) runs before the field write and uses the same slot 0 that l()
                // dispatches on.
                u(0, item);
                this.mItem = item;
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(20);
                o();
            }
            return true;
            case 1 :
            {
                this.mBinder = (PostBinder) object;
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                notifyPropertyChanged(1);
                o();
            }
            return true;
        }
        return false;
    }
}
