/*
 * Binds the match screen to a MatchViewModel and a MatchFrag. The view model's user list fills a
 * card container, its page index switches between two layouts, its guide and loading flags show or
 * hide the content layout and name text, and its avatar loads into the cover image; the frag
 * supplies the guide click. setMatchFrag, setViewModel and onFieldChange set dirty bits, and
 * executeBindings takes them, re-reads only the sources whose masks are hit and applies each view
 * update under the same mask. The first pass, seeded with bit 64, also starts three Lottie
 * animations.
 */
package app.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.holder.ClickHolder;
import app.functions.LottieBindingAdapter;
import app.shape.CircleShaper;
import app.livedata.BooleanLiveData;
import app.livedata.IntLiveData;
import app.livedata.ListLiveData;
import app.swipe.card.ProfileCardAdapter;
import app.viewmodel2.MatchViewModel;
import app.view.ViewExtensionsKt;
import app.upload2.UiStyles;
import ui.edittext2.ImageBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.frag.main.match.MatchFrag;
import com.dradalio.app.ui.view.swipeCard.CardContainer;

import java.util.List;

public class MatchCardBinding extends MatchFragBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.tc, 10);
        viewIds.put(R.id.td, 11);
    }

    /**
     * Bits 1, 2, 4 and 8 mark the users, page index, guide and loading LiveData, 16 the frag, 32
     * the view model and 64 the first pass. executeBindings tests sums of these, such as 96 for
     * first pass or new view model.
     */
    public long dirtyFlags = -1L;

    public final ConstraintLayout emptyLayout;
    public final ConstraintLayout contentLayout;
    public final LottieAnimationView likeAnim;
    public final LottieAnimationView superLikeAnim;
    public final LottieAnimationView matchAnim;
    public final NImageView coverImage;
    public final TextView nameText;

    public MatchCardBinding(DataBindingComponent component, View v) {
        this(component, v, ViewDataBinding.k(component, v, 12, viewIds));
    }

    // Views are mapped once and handed over to the super constructor.
    private MatchCardBinding(DataBindingComponent component, View v, Object[] bindings) {
        // The 4 is the number of observed LiveData slots, numbered 0 to 3 in executeBindings and
        // onFieldChange. viewIds names slots 10 and 11.
        super(component, v, 4, (CardContainer) bindings[2],
                (ConstraintLayout) bindings[4], (View) bindings[10],
                (View) bindings[11]);
        this.cardContainer.setTag(null);
        this.constraintLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.emptyLayout = (ConstraintLayout) bindings[1];
        this.emptyLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.likeAnim = (LottieAnimationView) bindings[5];
        this.likeAnim.setTag(null);
        this.superLikeAnim = (LottieAnimationView) bindings[6];
        this.superLikeAnim.setTag(null);
        this.matchAnim = (LottieAnimationView) bindings[7];
        this.matchAnim.setTag(null);
        this.coverImage = (NImageView) bindings[8];
        this.coverImage.setTag(null);
        this.nameText = (TextView) bindings[9];
        this.nameText.setTag(null);
        v.setTag(R.id.gr, this);
        synchronized (this) {
            dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet;
        if (26 == variableId) {
            setMatchFrag((MatchFrag) value);
            variableSet = true;
        } else if (45 == variableId) {
            setViewModel((MatchViewModel) value);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMatchFrag(MatchFrag frag) {
        this.matchFrag = frag;
        synchronized (this) {
            dirtyFlags |= 16;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public void setViewModel(MatchViewModel model) {
        this.viewModel = model;
        synchronized (this) {
            dirtyFlags |= 32;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Frag and model are read once, so a pass works on one consistent pair; a setter running
        // meanwhile leaves its bit for the next pass.
        MatchFrag frag = this.matchFrag;
        MatchViewModel model = this.viewModel;
        CircleShaper shaper;
        // Mask 96 is 64 + 32. The stroke shape is fetched only then because the cover image, which
        // alone uses it, is updated under the same mask.
        if ((flags & 96L) != 0) {
            UiStyles styles = UiStyles.INSTANCE;
            shaper = UiStyles.getDefaultStroke();
        } else {
            shaper = null;
        }
        // Mask 80 is 64 + 16, so the guide click is read on the first pass or after setMatchFrag,
        // and is null without a frag.
        ClickHolder guideClick = (flags & 80L) != 0 && frag != null ? frag.guideHandler : null;
        List<UserInfo> users;
        int emptyLayoutVisibility;
        int constraintLayoutVisibility;
        int contentLayoutVisibility;
        int nameTextVisibility;
        String avatar;
        // Mask 111 joins bits 1, 2, 4, 8, 32 and 64. A frag-only change (bit 16) skips every
        // LiveData read, and the defaults in the else branch are never applied, because each later
        // mask is contained in 111.
        if ((flags & 111L) != 0) {
            if ((flags & 97L) != 0) {
                LiveData usersData;
                if (model != null) {
                    usersData = model.users;
                } else {
                    usersData = null;
                }
                // Slot 0 here must match the slot 0 branch of onFieldChange. A null model passes
                // null for this slot.
                updateLiveDataRegistration(0, usersData);
                if (usersData != null) {
                    users = (List<UserInfo>) usersData.getValue();
                } else {
                    users = null;
                }
            } else {
                users = null;
            }

            // Mask 98 is 64 + 32 + 2. A users-only change (bit 1) still enters the outer block but
            // skips this one, and the default visibilities it leaves are not applied because the
            // layout update checks 98 too.
            long pageChanged = flags & 98L;
            if (pageChanged != 0L) {
                LiveData pageIndexData;
                if (model != null) {
                    pageIndexData = model.pageIndex;
                } else {
                    pageIndexData = null;
                }
                updateLiveDataRegistration(1, pageIndexData);
                // safeUnbox turns a null Integer into 0. So with no model or no value yet, page is
                // 0: the constraint layout shows and the empty layout is gone, while page 2 would
                // hide both.
                int page = ViewDataBinding.safeUnbox(pageIndexData != null ? (Integer) pageIndexData.getValue() : null);
                boolean isSecondPage = page == 1;
                boolean isFirstPage = page == 0;
                if (pageChanged != 0L) {
                    // Bits from 128 up go only to the local copy, recording which way each test
                    // went. Every later check uses masks below 128, so they do not change which
                    // views update.
                    if (isSecondPage) {
                        flags |= 256L;
                    } else {
                        flags |= 128L;
                    }
                }
                if ((flags & 98L) != 0) {
                    if (isFirstPage) {
                        flags |= 16384L;
                    } else {
                        flags |= 8192L;
                    }
                }
                // Page 1 shows the empty layout and page 0
                // shows the constraint layout. Any other page hides both.
                emptyLayoutVisibility = isSecondPage ? View.VISIBLE : View.GONE;
                constraintLayoutVisibility = isFirstPage ? View.VISIBLE : View.GONE;
            } else {
                emptyLayoutVisibility = View.VISIBLE;
                constraintLayoutVisibility = View.VISIBLE;
            }

            // Mask 100 is 64 + 32 + 4. A null guide value unboxes to false, so the content layout
            // stays gone until showGuide holds true.
            long guideChanged = flags & 100L;
            if (guideChanged != 0L) {
                LiveData showGuideData;
                if (model != null) {
                    showGuideData = model.showGuide;
                } else {
                    showGuideData = null;
                }
                updateLiveDataRegistration(2, showGuideData);
                boolean showGuide = ViewDataBinding.safeUnbox(showGuideData != null ? (Boolean) showGuideData.getValue() : null);
                if (guideChanged != 0L) {
                    if (showGuide) {
                        flags |= 1024L;
                    } else {
                        flags |= 512L;
                    }
                }
                contentLayoutVisibility = showGuide ? View.VISIBLE : View.GONE;
            } else {
                contentLayoutVisibility = View.VISIBLE;
            }

            // Mask 104 is 64 + 32 + 8. As with the guide, a null loading value unboxes to false
            // and hides the name text.
            long loadingChanged = flags & 104L;
            if (loadingChanged != 0L) {
                LiveData loadingData;
                if (model != null) {
                    loadingData = model.loadingFlag;
                } else {
                    loadingData = null;
                }
                updateLiveDataRegistration(3, loadingData);
                boolean loading = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
                if (loadingChanged != 0L) {
                    if (loading) {
                        flags |= 4096L;
                    } else {
                        flags |= 2048L;
                    }
                }
                nameTextVisibility = loading ? View.VISIBLE : View.GONE;
            } else {
                nameTextVisibility = View.VISIBLE;
            }

            // getAvatar runs only under mask 96, the test that guards the image load, so a
            // LiveData-only change never reloads the cover.
            avatar = (flags & 96L) != 0 && model != null ? model.getAvatar() : null;
        } else {
            emptyLayoutVisibility = View.VISIBLE;
            nameTextVisibility = View.VISIBLE;
            users = null;
            constraintLayoutVisibility = View.VISIBLE;
            contentLayoutVisibility = View.VISIBLE;
            avatar = null;
        }

        // A fresh adapter is built on every users change. A null list leaves the container with an
        // empty adapter, and each item is added under the adapter's lock with its own
        // notifyDataSetChanged call.
        if ((flags & 97L) != 0) {
            CardContainer container = this.cardContainer;
            Context context = container.getContext();
            ProfileCardAdapter adapter = new ProfileCardAdapter(context);
            if (users != null) {
                for (UserInfo info : users) {
                    synchronized (adapter.lock) {
                        adapter.items.add(info);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            container.setAdapter(adapter);
        }

        // Both layouts are set together because both visibilities come from the same page value.
        if ((flags & 98L) != 0) {
            this.constraintLayout.setVisibility(constraintLayoutVisibility);
            this.emptyLayout.setVisibility(emptyLayoutVisibility);
        }

        if ((flags & 80L) != 0) {
            ViewExtensionsKt.setOnClickDebounced(this.contentLayout, guideClick != null ? guideClick.clickListener : null);
        }

        if ((flags & 100L) != 0) {
            this.contentLayout.setVisibility(contentLayoutVisibility);
        }

        // Only the constructor sets bit 64, so the three animations start once, with delays 0,
        // 1200 and 2400 passed in.
        if ((flags & 64L) != 0) {
            LottieBindingAdapter.playWaveAnimation(this.likeAnim, 0L);
            LottieBindingAdapter.playWaveAnimation(this.superLikeAnim, 1200L);
            LottieBindingAdapter.playWaveAnimation(this.matchAnim, 2400L);
        }

        if ((flags & 96L) != 0) {
            // Only the avatar and the stroke shaper are passed, and every other loadImage option
            // is null.
            ImageBindingAdapter.loadImage(this.coverImage, avatar, null, null, null, null, null, null, null, null, null, shaper, null, null, null);
        }

        if ((flags & 104L) != 0) {
            this.nameText.setVisibility(nameTextVisibility);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the registrations in executeBindings: users sets bit 1, page index 2,
        // showGuide 4 and loading 8. Only fieldId 0 counts as a change, and a true result lets the
        // binding framework schedule a rebind. Any other slot or field returns false.
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        return false;
                    }
                    BooleanLiveData loadingData = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 8;
                            changed = true;
                        }
                    }
                    return changed;
                }
                BooleanLiveData showGuideData = (BooleanLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 4;
                        changed = true;
                    }
                }
                return changed;
            }
            IntLiveData pageIndexData = (IntLiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    dirtyFlags |= 2;
                    changed = true;
                }
            }
            return changed;
        }
        ListLiveData usersData = (ListLiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }

}
