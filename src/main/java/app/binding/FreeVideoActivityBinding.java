/*
 * Binds a free-video screen to a FreeVideoActivity and a FollowListViewModel: avatar, name and
 * sex/age views, page and call click targets, and a RecyclerView of followers. Six observed
 * sources (hasNext, isRefreshing, mergedUsers and its UserInfo value, followers, isEmpty) and the
 * two setters each set one bit in mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits and reads only the sources whose mask is hit. It registers each source again
 * so later emissions come back through onFieldChange, then applies the results to the views. Bit
 * 0x100 stands for the first full bind.
 */
package app.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.FreeVideoAnchorBinder;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.ui.activity.main.FreeVideoActivity;
import com.dradalio.app.widgets.UserSexView;

import java.util.List;

import ui.edittext2.ImageBindingAdapter;
import ui.edittext2.ListBindingAdapter;
import app.events.GiveUpDialogShower;
import app.events.NextPageAction;
import app.events.PreviousPageAction;
import app.events.StartFreeCallAction;
import app.holder.ClickHolder;
import app.list.LinearLayoutManagerFactory;
import app.livedata.BooleanLiveData;
import app.livedata.ListLiveData;
import app.functions.UserProfileBinder;
import app.view.ViewExtensionsKt;
import app.viewmodel2.FollowListViewModel;

public class FreeVideoActivityBinding extends FreeVideoBinding {

    /**
     * Bits: 0x1 hasNext, 0x2 isRefreshing, 0x4 UserInfo value, 0x8 mergedUsers LiveData, 0x10
     * followers, 0x20 isEmpty, 0x40 activity, 0x80 viewModel, 0x100 first bind. The constructor
     * replaces the -1 with 0x100.
     */
    public long mDirtyFlags = -1L;

    public FreeVideoActivityBinding(DataBindingComponent bindingComponent, View view) {
        // No view-id table is passed; the constructor takes every view it needs from slots 0 to
        // 10.
        this(bindingComponent, view, ViewDataBinding.k(bindingComponent, view, 11, null));
    }

    private FreeVideoActivityBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 6 equals the number of localFieldId cases onFieldChange handles. Slot 0 is the root
        // ConstraintLayout; slots 1 to 10 go to the superclass in its parameter order.
        super(bindingComponent, view, 6
			, (NImageView) bindings[1]
			, (ImageView) bindings[8]
			, (ImageView) bindings[6]
			, (ImageView) bindings[5]
			, (LinearLayout) bindings[9]
			, (TextView) bindings[3]
			, (HRecycleView) bindings[7]
			, (UserSexView) bindings[4]
			, (TextView) bindings[2]
			, (View) bindings[10]
        );
        // Tags on the bound views are reset to null once they are held in fields.
        this.avatar.setTag(null);
        this.genderIcon.setTag(null);
        this.onlineIcon.setTag(null);
        this.moreIcon.setTag(null);
        this.infoLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.nameText.setTag(null);
        this.recyclerView.setTag(null);
        this.sexView.setTag(null);
        this.ageText.setTag(null);
        this.divider.setTag(null);
        // Stores this binding on the root view under the R.id.gr key.
        view.setTag(R.id.gr, this);
        // Only the first-bind bit is left set, so the first pass runs every block whose mask
        // includes 0x100.
        synchronized(this) {
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Any set bit means some view has not yet been updated.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the registrations in executeBindings: 0 hasNext, 1 isRefreshing, 2 the
        // UserInfo value, 3 mergedUsers, 4 followers, 5 isEmpty. Other slots return false.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelHasNext((BooleanLiveData) object, fieldId);
            }
            case 1: {
                return onChangeViewModelIsRefreshing((BooleanLiveData) object, fieldId);
            }
            case 2: {
                return onChangeViewModelMergedUsersValue((UserInfo) object, fieldId);
            }
            case 3: {
                return onChangeViewModelMergedUsers((androidx.lifecycle.LiveData) object, fieldId);
            }
            case 4: {
                return onChangeViewModelFollowers((ListLiveData) object, fieldId);
            }
            case 5: {
                return onChangeViewModelIsEmpty((BooleanLiveData) object, fieldId);
            }
        }
        return false;
    }
    // field id 0 notifies a change of the whole object
    private boolean onChangeViewModelHasNext(BooleanLiveData ViewModelHasNext, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRefreshing(BooleanLiveData ViewModelIsRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x4 comes from the UserInfo object itself, so a change on the same instance still refreshes
     * the avatar, name, moreIcon and sex views.
     */
    private boolean onChangeViewModelMergedUsersValue(UserInfo ViewModelMergedUsers, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x8 is set when mergedUsers emits; executeBindings then moves slot 2 onto the new UserInfo.
     */
    private boolean onChangeViewModelMergedUsers(androidx.lifecycle.LiveData ViewModelMergedUsers, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x10 makes the list items be applied again.
     */
    private boolean onChangeViewModelFollowers(ListLiveData ViewModelFollowers, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x20 makes the recycler and divider visibilities be computed again.
     */
    private boolean onChangeViewModelIsEmpty(BooleanLiveData ViewModelIsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock so that changes arriving mid-pass set bits
        // for the next pass.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once so the pass uses one consistent pair.
        final FreeVideoActivity activity = this.activity;
        final FollowListViewModel viewModel = this.viewModel;
        ClickHolder previousPageClick;
        LinearLayoutManagerFactory activityCardLayoutManager;
        ClickHolder startFreeCallClick;
        ClickHolder nextPageClick;
        ClickHolder giveUpClick;
        FreeVideoAnchorBinder activityAnchorBinder;

        // 0x1d0 is followers (0x10), activity, view model or first bind. The anchor binder is read
        // for all of them because the list items are applied again with it; the click holders and
        // layout manager are rebuilt only for activity or first bind (0x140).
        if ((dirtyFlags & 0x1d0L) != 0) {
            if ((dirtyFlags & 0x140L) != 0 && activity != null) {
                // Each rebuild wraps the activity in new action objects, so every activity change
                // installs fresh listeners.
                previousPageClick = new ClickHolder(new PreviousPageAction(activity));
                activityCardLayoutManager = activity.cardLayoutManager;
                startFreeCallClick = new ClickHolder(new StartFreeCallAction(activity));
                nextPageClick = new ClickHolder(new NextPageAction(activity));
                giveUpClick = new ClickHolder(new GiveUpDialogShower(activity));
            } else {
                activityCardLayoutManager = null;
                giveUpClick = null;
                nextPageClick = null;
                previousPageClick = null;
                startFreeCallClick = null;
            }
            if (activity != null) {
                activityAnchorBinder = activity.anchorBinder;
            } else {
                activityAnchorBinder = null;
            }
        } else {
            activityAnchorBinder = null;
            activityCardLayoutManager = null;
            giveUpClick = null;
            nextPageClick = null;
            previousPageClick = null;
            startFreeCallClick = null;
        }

        int verifyVisibility;
        String avatarUrl;
        String sex;
        List viewModelFollowersValue;
        int isRefreshingVisibility;
        String age;
        String nickname;
        int dividerVisibility;
        int recyclerVisibility;
        int hasNextVisibility;

        // 0x1ff covers every source bit, both setters and first bind; when none is set every value
        // keeps its default and only the activity blocks run.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x181 means hasNext emitted, the view model was replaced, or this is the first bind.
            long hasNextDirty = dirtyFlags & 0x181L;
            if (hasNextDirty != 0) {
                LiveData viewModelHasNext;
                if (viewModel != null) {
                    viewModelHasNext = viewModel.hasNext;
                } else {
                    viewModelHasNext = null;
                }
                updateLiveDataRegistration(0, viewModelHasNext);
                // A null or unset hasNext unboxes to false, so onlineIcon is set to GONE; true
                // makes it VISIBLE.
                boolean viewModelHasNextValue = ViewDataBinding.safeUnbox(
                        viewModelHasNext != null ? (Boolean) viewModelHasNext.getValue() : null);
                if (hasNextDirty != 0) {
                    dirtyFlags |= viewModelHasNextValue ? 0x40000L : 0x20000L;
                }
                hasNextVisibility = viewModelHasNextValue ? View.VISIBLE : View.GONE;
            } else {
                // The VISIBLE default is never applied, because the onlineIcon block also requires
                // 0x181.
                hasNextVisibility = View.VISIBLE;
            }

            // 0x182 means isRefreshing emitted, the view model was replaced, or this is the first
            // bind.
            long isRefreshingDirty = dirtyFlags & 0x182L;
            if (isRefreshingDirty != 0) {
                LiveData viewModelIsRefreshing;
                if (viewModel != null) {
                    viewModelIsRefreshing = viewModel.isRefreshing;
                } else {
                    viewModelIsRefreshing = null;
                }
                updateLiveDataRegistration(1, viewModelIsRefreshing);
                boolean viewModelIsRefreshingValue = ViewDataBinding.safeUnbox(
                        viewModelIsRefreshing != null ? (Boolean) viewModelIsRefreshing.getValue() : null);
                if (isRefreshingDirty != 0) {
                    dirtyFlags |= viewModelIsRefreshingValue ? 0x1000L : 0x800L;
                }
                // isRefreshing true shows genderIcon; false or null hides it.
                isRefreshingVisibility = viewModelIsRefreshingValue ? View.VISIBLE : View.GONE;
            } else {
                isRefreshingVisibility = View.VISIBLE;
            }

            // 0x18c means the mergedUsers LiveData (0x8) or its UserInfo (0x4) changed, or the
            // view model was replaced, or this is the first bind.
            long mergedUsersDirty = dirtyFlags & 0x18cL;
            if (mergedUsersDirty != 0) {
                LiveData viewModelMergedUsers;
                if (viewModel != null) {
                    viewModelMergedUsers = viewModel.mergedUsers;
                } else {
                    viewModelMergedUsers = null;
                }
                updateLiveDataRegistration(3, viewModelMergedUsers);
                UserInfo viewModelMergedUsersValue;
                if (viewModelMergedUsers != null) {
                    viewModelMergedUsersValue = (UserInfo) viewModelMergedUsers.getValue();
                } else {
                    viewModelMergedUsersValue = null;
                }
                // Slot 2 watches the UserInfo itself, so property changes on it set 0x4.
                updateRegistration(2, viewModelMergedUsersValue);
                boolean isVerify;
                if (viewModelMergedUsersValue != null) {
                    nickname = viewModelMergedUsersValue.getNickname();
                    age = viewModelMergedUsersValue.getAge();
                    sex = viewModelMergedUsersValue.getSex();
                    isVerify = viewModelMergedUsersValue.isVerify();
                    avatarUrl = viewModelMergedUsersValue.getAvatar();
                } else {
                    avatarUrl = null;
                    nickname = null;
                    age = null;
                    sex = null;
                    // With no user every text is null and isVerify is false, so moreIcon is
                    // hidden.
                    isVerify = false;
                }
                if (mergedUsersDirty != 0) {
                    dirtyFlags |= isVerify ? 0x400L : 0x200L;
                }
                // isVerify drives moreIcon: true gives VISIBLE, false GONE.
                verifyVisibility = isVerify ? View.VISIBLE : View.GONE;
            } else {
                avatarUrl = null;
                nickname = null;
                verifyVisibility = View.VISIBLE;
                age = null;
                sex = null;
            }

            // Followers are read on the same 0x1d0 mask as the anchor binder, so a new activity
            // also applies the current list again.
            if ((dirtyFlags & 0x1d0L) != 0) {
                LiveData followers;
                if (viewModel != null) {
                    followers = viewModel.followers;
                } else {
                    followers = null;
                }
                updateLiveDataRegistration(4, followers);
                if (followers != null) {
                    viewModelFollowersValue = (List) followers.getValue();
                } else {
                    viewModelFollowersValue = null;
                }
            } else {
                viewModelFollowersValue = null;
            }

            // 0x1a0 means isEmpty emitted, the view model was replaced, or this is the first bind.
            long isEmptyDirty = dirtyFlags & 0x1a0L;
            if (isEmptyDirty != 0) {
                LiveData viewModelIsEmpty;
                if (viewModel != null) {
                    viewModelIsEmpty = viewModel.isEmpty;
                } else {
                    viewModelIsEmpty = null;
                }
                updateLiveDataRegistration(5, viewModelIsEmpty);
                boolean viewModelIsEmptyValue = ViewDataBinding.safeUnbox(
                        viewModelIsEmpty != null ? (Boolean) viewModelIsEmpty.getValue() : null);
                if (isEmptyDirty != 0) {
                    if (viewModelIsEmptyValue) {
                        dirtyFlags |= 0x4000L | 0x10000L;
                    } else {
                        dirtyFlags |= 0x2000L | 0x8000L;
                    }
                }
                // The two views always get opposite visibilities: isEmpty true gives recyclerView
                // VISIBLE and divider GONE, false or null the reverse.
                recyclerVisibility = viewModelIsEmptyValue ? View.VISIBLE : View.GONE;
                dividerVisibility = viewModelIsEmptyValue ? View.GONE : View.VISIBLE;
            } else {
                recyclerVisibility = View.VISIBLE;
                dividerVisibility = View.VISIBLE;
            }
        } else {
            isRefreshingVisibility = View.VISIBLE;
            sex = null;
            nickname = null;
            recyclerVisibility = View.VISIBLE;
            hasNextVisibility = View.VISIBLE;
            age = null;
            verifyVisibility = View.VISIBLE;
            dividerVisibility = View.VISIBLE;
            viewModelFollowersValue = null;
            avatarUrl = null;
        }

        if ((dirtyFlags & 0x18cL) != 0) {
            NImageView avatarView = this.avatar;
            // The avatar placeholder is a ColorDrawable filled with a color resource resolved
            // against the avatar view; the other optional loadImage arguments are null.
            int placeholderColor = ViewDataBinding.getColorFromResource(avatarView, R.color.g6);
            ImageBindingAdapter.loadImage(avatarView, avatarUrl, null, null, null, null, new ColorDrawable(placeholderColor),
                    null, null, null, null, null, null, null, null);
            this.moreIcon.setVisibility(verifyVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nickname);
            // sex and age are handed together to UserProfileBinder for the UserSexView.
            UserProfileBinder.bind(this.sexView, sex, age);
        }
        // With a null activity each of these click targets and the layout manager receive null.
        if ((dirtyFlags & 0x140L) != 0) {
            ViewExtensionsKt.setOnClick(this.genderIcon, previousPageClick != null ? previousPageClick.clickListener : null);
            ViewExtensionsKt.setOnClick(this.onlineIcon, nextPageClick != null ? nextPageClick.clickListener : null);
            ViewExtensionsKt.setOnClick(this.infoLayout, startFreeCallClick != null ? startFreeCallClick.clickListener : null);
            ListBindingAdapter.setLayoutManager(this.recyclerView, activityCardLayoutManager);
            ViewExtensionsKt.setOnClick(this.ageText, giveUpClick != null ? giveUpClick.clickListener : null);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.genderIcon.setVisibility(isRefreshingVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.onlineIcon.setVisibility(hasNextVisibility);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.recyclerView.setVisibility(recyclerVisibility);
            this.divider.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0x1d0L) != 0) {
            // Runs after the layout-manager block, so on first bind the RecyclerView gets its
            // manager before the followers and the activity's anchor binder are supplied.
            ListBindingAdapter.setItems(this.recyclerView, viewModelFollowersValue, activityAnchorBinder, null);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Variable id 26 sets the activity and 45 the view model; other ids return false.
            if (26 == variableId) {
                setActivity((FreeVideoActivity) variable);
            }
            else if (45 == variableId) {
                setViewModel((FollowListViewModel) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(FreeVideoActivity Activity) {
        // Marks 0x40, which rebuilds the click holders and layout manager and applies the list
        // again with the activity's anchor binder.
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }
    @Override
    public void setViewModel(FollowListViewModel ViewModel) {
        // Marks 0x80, which is part of every view-model mask, so the next pass reads all six
        // sources again.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }
}
