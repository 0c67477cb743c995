/*
 * Binds a PostItem under review and a PostReviewBinder to a list item. It sets the avatar,
 * nickname, text, duration, a cover background chosen by review status, a verify-reason area shown
 * for rejected posts, and a debounced click on one view. The post is set as variable 20 and also
 * observed as field 0, and both raise bit 0x1. The binder, variable 1, raises 0x2, and the
 * constructor sets start bit 0x4. c() copies and clears the mask, refreshes every post-derived
 * view under 0x5, and re-fetches the click holder from the binder under 0x7.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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
import com.dradalio.app.bind.binder.main.post.PostReviewBinder;
import com.dradalio.app.model.main.post.PostItem;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

import java.util.Formatter;

public class PostReviewItemBinding extends ItemBindingBase  {

    /**
     * Pairs R.id.q1 with slot 9, the CardView the private constructor passes to the parent.
     */
    public static final SparseIntArray 
        sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.q1, 9);
    }

    public final TextView nicknameView;
    public final TextView durationView;
    public final ImageView coverImage;
    public final LinearLayout durationContainer;
    public final TextView verifyReasonView;

    public PostReviewItemBinding(DataBindingComponent component, View rootView) {
        // Passes 10, one more than the highest slot (9) read by the private constructor.
        this(component, rootView, ViewDataBinding.k(component, rootView, 10, sViewsWithIds));
    }

    private PostReviewItemBinding(DataBindingComponent component, View rootView, Object[] tags) {
        // Slots 1, 4, 9 and 3 go to the parent in that order, slots 2, 5, 6, 7 and 8 fill this
        // class's own view fields, and slot 0 is the ConstraintLayout root.
        super(component, rootView, 1, (NImageView) tags[1], (ImageView) tags[4], (CardView) tags[9], (TextView) tags[3]);

        NImageView avatarView = (NImageView) tags[1];
        avatarView.setTag(null);

        ImageView headerView = (ImageView) tags[4];
        headerView.setTag(null);

        ConstraintLayout layout = (ConstraintLayout) tags[0];
        layout.setTag(null);

        nicknameView = (TextView) tags[2];
        nicknameView.setTag(null);

        durationView = (TextView) tags[5];
        durationView.setTag(null);

        coverImage = (ImageView) tags[6];
        coverImage.setTag(null);

        durationContainer = (LinearLayout) tags[7];
        durationContainer.setTag(null);

        verifyReasonView = (TextView) tags[8];
        verifyReasonView.setTag(null);

        titleView.setTag(null);

        rootView.setTag(R.id.gr, this);
        synchronized(this) {
            mDirtyFlags = 0x4l;
        }
        o();
    }


    @Override
    public boolean s(int variableId, Object variable) {
        boolean variableSet = true;
        if (20 == variableId) {
            // Hands the post to u() under field index 0, the index l() maps to
            // onFieldChangeSecondaryData, before storing it. Both this path and a later field
            // change set bit 0x1.
            u(0, (PostItem) variable);
            this.secondaryData = ((PostItem) variable);
            synchronized(this) {
                mDirtyFlags |= 0x1l;
            }
            notifyPropertyChanged(20);
            o();
        } else if (1 == variableId) {
            this.mainData = ((PostReviewBinder) variable);
            synchronized(this) {
                mDirtyFlags |= 0x2l;
            }
            notifyPropertyChanged(1);
            o();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean l(int i, Object data, int localFieldId) {
        switch (i) {
            case 0 :
                return onFieldChangeSecondaryData((PostItem) data, localFieldId);
        }
        return false;
    }

    private boolean onFieldChangeSecondaryData(PostItem secondaryData, int fieldId) {
        // Only fieldId 0 marks the post dirty; other field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1l;
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean g() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void c() {
        long dirtyFlags = 0;
        // The mask is copied and cleared before any data is read, so changes arriving during the
        // update stay in mDirtyFlags for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClickHolder clickHolder = null;
        String avatar = null;
        Drawable coverDrawable = null;
        PostItem post = (PostItem) this.secondaryData;
        String verifyReason = null;
        int durationContainerVisibility = View.VISIBLE;
        PostReviewBinder binder = (PostReviewBinder) this.mainData;
        CircleShaper ns = null;
        String nickname = null;
        int postTextVisibility = View.VISIBLE;
        String postText = null;
        int durationVisibility = View.VISIBLE;
        String duration = null;
        long postDuration = 0;
        boolean isVideo = false;
        boolean isUnderReview = false;
        long second = 0;
        boolean isRejected = false;
        boolean isPostEmpty = false;
        long minuteduration = 0;


        if ((dirtyFlags & 0x7l) != 0) {
            if ((dirtyFlags & 0x5l) != 0) {

                // When post is null every read is skipped and the locals keep their defaults.
                // postDuration 0 gives a duration of 00:00 that stays hidden because isVideo is
                // false. The reason area is hidden because isRejected is false, the title is
                // hidden because the text is null, and the cover uses R.drawable.u3.
                if (post != null) {
                    // read post.avatar
                    avatar = post.getAvatar();
                    // read post.verifyReason
                    verifyReason = post.getVerifyReason();
                    // read post.nickname
                    nickname = post.getNickname();
                    // read post.text
                    postText = post.getText();
                    // read post.verifyStatusIsUnderReview()
                    isUnderReview = post.verifyStatusIsUnderReview();
                    // read post.video
                    isVideo = post.isVideo();
                    // read post.verifyStatusIsReject()
                    isRejected = post.verifyStatusIsReject();
                    // read post.duration
                    postDuration = post.getDuration();
                }
                if((dirtyFlags & 0x5l) != 0) {
                    if(isUnderReview) {
                            dirtyFlags |= 0x10l;
                    } else {
                            dirtyFlags |= 0x8l;
                    }
                }
                if((dirtyFlags & 0x5l) != 0) {
                    if(isVideo) {
                            dirtyFlags |= 0x400l;
                    } else {
                            dirtyFlags |= 0x200l;
                    }
                }
                if((dirtyFlags & 0x5l) != 0) {
                    if(isRejected) {
                            dirtyFlags |= 0x40l;
                    } else {
                            dirtyFlags |= 0x20l;
                    }
                }

                // read TextUtils.isEmpty(post.text)
                isPostEmpty = TextUtils.isEmpty(postText);

                // The cover background depends on review status alone: u7 while under review and
                // u3 otherwise, including for rejected posts.
                coverDrawable = ResourcesHelper.getDrawable(coverImage.getContext(), isUnderReview ? R.drawable.u7 : R.drawable.u3);
                // The duration shows only for video posts,
                // and the reason container only for rejected posts.
                durationVisibility = isVideo ? View.VISIBLE : View.GONE;
                durationContainerVisibility = isRejected ? View.VISIBLE : View.GONE;

                // Example: postDuration 3725 gives second = 3725 % 60 = 5 and minuteduration =
                // 3725 / 60 % 60 = 62 % 60 = 2, shown as 02:05. Whole hours are dropped by the
                // final % 60.
                second = postDuration % 60;
                minuteduration = postDuration / 60 % 60;
                // minutes and seconds as mm:ss
                duration = new Formatter().format("%02d:%02d", Long.valueOf(minuteduration), Long.valueOf(second)).toString();
                if((dirtyFlags & 0x5l) != 0) {
                    if(!isPostEmpty) {
                            dirtyFlags |= 0x100l;
                    } else {
                            dirtyFlags |= 0x80l;
                    }
                }
                // TextUtils.isEmpty treats null and zero-length text alike, so a post without text
                // hides titleView entirely.
                postTextVisibility = !isPostEmpty ? View.VISIBLE : View.GONE;
            }

            // Runs on a binder change as well as a post change and passes post even when it is
            // null. A null binder leaves clickHolder null.
            if (binder != null) {
                // read binder.onPostClick(post)
                clickHolder = binder.onPostClick(post);
            }
        }
        // The shared default stroke is fetched only when the post-derived views are refreshed, and
        // it goes to loadImage as the CircleShaper argument.
        if ((dirtyFlags & 0x5l) != 0) {

                // read app.upload2.UiStyles.INSTANCE.getDefaultStroke()
                ns = UiStyles.INSTANCE.getDefaultStroke();
        }
        if ((dirtyFlags & 0x5l) != 0) {

            // The avatar string is loaded into imageView with R.drawable.cx and the stroke as the
            // only other non-null arguments.
            ImageBindingAdapter.loadImage(this.imageView, avatar, null, null, null, null, ResourcesHelper.getDrawable(this.imageView.getContext(), R.drawable.cx), null, null, null, null, ns, null, null, null);
            TextBindingAdapter.setText(this.nicknameView, nickname);
            TextBindingAdapter.setText(this.durationView, duration);
            this.durationView.setVisibility(durationVisibility);
            this.coverImage.setBackground(coverDrawable);
            this.durationContainer.setVisibility(durationContainerVisibility);
            TextBindingAdapter.setText(this.verifyReasonView, verifyReason);
            TextBindingAdapter.setText(this.titleView, postText);
            this.titleView.setVisibility(postTextVisibility);
        }
        if ((dirtyFlags & 0x7l) != 0) {

            // A null clickHolder passes a null listener to setOnClickDebounced on coinView.
            ViewExtensionsKt.setOnClickDebounced((ImageView) this.coinView, clickHolder != null ? clickHolder.clickListener : null);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffl;
}
