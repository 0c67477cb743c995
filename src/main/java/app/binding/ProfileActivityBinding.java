/*
 * Binds the profile screen's views to a ProfileActivity and a ProfileViewModel through dirty
 * flags. Setters and onFieldChange set bits in mDirtyFlags under this object's lock and request a
 * rebind. executeBindings takes and clears those bits, reads only the values they cover and writes
 * only the matching views. The activity supplies click handlers, a layout manager, an item
 * decoration and the interest adapter. View-model LiveData supplies texts, lists and visibilities,
 * and most booleans become 0 when true and 8 when false. Bit 24, set by the constructor, makes the
 * first pass write every view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.functions.IndicatorBinder;
import app.functions.LevelBindingAdapter;
import app.functions.UserProfileBinder;
import app.binding3.StringBinding;
import app.gift.dialog.GridSpacingDecoration;
import app.livedata.BooleanLiveData;
import app.livedata.IntLiveData;
import app.livedata.ObservableValue;
import app.livedata.StringLiveData;
import app.ui.tabs.FragmentPagerModel;
import app.view.ViewExtensionsKt;
import app.viewmodel2.ProfileViewModel;
import app.binding.adapter.TextBindingAdapter;
import bindingadapter.ViewBindingAdapterA;
import app.holder.ClickHolder;
import pager.SwitcherFragmentAdapter;
import ui.edittext2.CheckedBindingAdapter;
import ui.edittext2.ListBindingAdapter;
import app.util.StringFormat;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.profile.GiftInfoBinder;
import com.dradalio.app.bind.binder.profile.ProfilePostBinder;
import com.dradalio.app.model.Gift;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.sns.feature.frame.widget.binding.adapter.ViewPagerAdapters;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.ui.activity.main.me.ProfileActivity;
import com.dradalio.app.widgets.FlowLayout;
import com.dradalio.app.widgets.InterceptLayout;
import com.dradalio.app.widgets.LevelView;
import com.dradalio.app.widgets.UserSexView;
import com.dradalio.app.widgets.ViewPagerScrollIndicator;

import java.util.List;

/**
 * The superclass holds most of the bound views (verifyLayout, giftList, levelView, viewPager and
 * others) and the mActivity and mViewModel fields read here. This class adds the views declared
 * below and supplies the binding logic for all of them.
 */
public class ProfileActivityBinding extends ProfileBinding2 {

    // views that have an id but no binding expression
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Pending-change bits. Bits 0 to 21 each stand for one observed value, and case n of
     * onFieldChange sets bit n. Bit 22 marks a new activity, bit 23 a new view model and bit 24 a
     * full refresh. Every read and write goes through synchronized (this). The constructor
     * replaces the initial -1 with bit 24 alone.
     */
    public long mDirtyFlags = -1L;
    /**
     * Views that this class declares itself rather than receiving from the superclass. The private
     * constructor assigns each one from its slot in the bindings array and clears its tag.
     */
    public final ScrollView scrollView;
    /**
     * Its text comes from extraLive. It is shown, together with extraIcon, only while toastLive is
     * true.
     */
    public final TextView extraText;
    /**
     * Its text comes from giftLive. It is visible, together with giftLiveIcon, only while
     * errorLive is true.
     */
    public final TextView giftLiveText;
    /**
     * This view and giftEntryLayout both follow giftEnabledLive: visible (0) when it is true and
     * gone (8) when it is false or null.
     */
    public final View giftEntryDivider;
    public final LinearLayout giftEntryLayout;
    /**
     * Visibility tracks hasMultiplePhotosLive. The count comes separately from photoCountLive
     * through IndicatorBinder.
     */
    public final ViewPagerScrollIndicator pagerIndicator;
    /**
     * Marked selected on the first pass and shown only while followEnabledLive is true. Its click
     * comes from the activity's getPassButton holder.
     */
    public final ImageView firstOption;
    /**
     * Marked unselected on the first pass and shown only while loadingLive is true. Its click
     * comes from the activity's getLikeButton holder.
     */
    public final ImageView secondOption;
    /**
     * Fed from two sources. buttonEnabledLive picks both its drawable and its click holder, and
     * chatEnabledLive decides whether it is visible.
     */
    public final ImageView chatIcon;
    /**
     * Shown while videoEnabledLive is true. Its click comes from the activity's getVideoCallButton
     * holder.
     */
    public final LinearLayout videoLayout;
    /**
     * Hidden together with followText once isFollowedLive is true, while followedText is shown in
     * their place.
     */
    public final ImageView followIcon;
    /**
     * Shows the label built from the follow prefix and followCountLive. It is visible only while
     * sendingLive is true, the same switch that controls followLayout.
     */
    public final TextView followCountText;

    static {
        // Each entry ties a view id to a fixed slot, 34 to 39, in the array handed to the private
        // constructor. That constructor casts those same slots to concrete view types, so an id,
        // its slot and its cast must change together.
        sViewsWithIds.put(R.id.sq, 34);
        sViewsWithIds.put(R.id.em, 35);
        sViewsWithIds.put(R.id.el, 36);
        sViewsWithIds.put(R.id.ge, 37);
        sViewsWithIds.put(R.id.aa6, 38);
        sViewsWithIds.put(R.id.qr, 39);
    }

    /**
     * Passes the component, the root, a slot count of 40 and sViewsWithIds to ViewDataBinding.k.
     * Its Object[] result goes to the private constructor, whose casts read slots 0 to 39.
     */
    public ProfileActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 40, sViewsWithIds));
    }

    /**
     * Casts the array slots to their view types and hands 27 of them to the superclass. It then
     * clears tags, registers this binding on the root and schedules the first full pass.
     */
    private ProfileActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 22 is the number of local observer slots. It matches localFieldId 0 to 21 in
        // onFieldChange and the registration ids 0 to 21 used in executeBindings.
        super(bindingComponent, root, 22
                , (ImageView) bindings[36]
                , (RelativeLayout) bindings[13]
                , (TextView) bindings[35]
                , (RelativeLayout) bindings[37]
                , (HRecycleView) bindings[27]
                , (TextView) bindings[26]
                , (ImageView) bindings[16]
                , (FlowLayout) bindings[25]
                , (TextView) bindings[24]
                , (ImageView) bindings[39]
                , (ImageView) bindings[12]
                , (ConstraintLayout) bindings[5]
                , (InterceptLayout) bindings[20]
                , (ConstraintLayout) bindings[34]
                , (LevelView) bindings[11]
                , (TextView) bindings[4]
                , (HViewPager) bindings[2]
                , (TextView) bindings[22]
                , (TextView) bindings[23]
                , (HRecycleView) bindings[21]
                , (UserSexView) bindings[10]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[38]
                , (TextView) bindings[15]
                , (TextView) bindings[14]
                , (ImageView) bindings[18]);
        // Every view that executeBindings writes gets its tag reset to null here, including the
        // views this class declares, plus the RelativeLayout at slot 0.
        this.verifyLayout.setTag(null);
        this.giftList.setTag(null);
        this.giftTitle.setTag(null);
        this.extraIcon.setTag(null);
        this.interestLayout.setTag(null);
        this.interestTitle.setTag(null);
        this.statusIcon.setTag(null);
        this.followLayout.setTag(null);
        this.giftLayout.setTag(null);
        this.levelView.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.scrollView = (ScrollView) bindings[1];
        this.scrollView.setTag(null);
        this.extraText = (TextView) bindings[17];
        this.extraText.setTag(null);
        this.giftLiveText = (TextView) bindings[19];
        this.giftLiveText.setTag(null);
        this.giftEntryDivider = (View) bindings[28];
        this.giftEntryDivider.setTag(null);
        this.giftEntryLayout = (LinearLayout) bindings[29];
        this.giftEntryLayout.setTag(null);
        this.pagerIndicator = (ViewPagerScrollIndicator) bindings[3];
        this.pagerIndicator.setTag(null);
        this.firstOption = (ImageView) bindings[30];
        this.firstOption.setTag(null);
        this.secondOption = (ImageView) bindings[31];
        this.secondOption.setTag(null);
        this.chatIcon = (ImageView) bindings[32];
        this.chatIcon.setTag(null);
        this.videoLayout = (LinearLayout) bindings[33];
        this.videoLayout.setTag(null);
        this.followIcon = (ImageView) bindings[7];
        this.followIcon.setTag(null);
        this.followCountText = (TextView) bindings[9];
        this.followCountText.setTag(null);
        this.nicknameText.setTag(null);
        this.viewPager.setTag(null);
        this.introTitle.setTag(null);
        this.introText.setTag(null);
        this.postList.setTag(null);
        this.sexView.setTag(null);
        this.followText.setTag(null);
        this.followedText.setTag(null);
        this.copyText.setTag(null);
        this.uidText.setTag(null);
        this.giftLiveIcon.setTag(null);
        // Stores this binding on the root view under the R.id.gr key, so it can be retrieved from
        // the root with that key.
        root.setTag(R.id.gr, this);
        // Sets bit 24 alone. It is part of every mask in executeBindings, so the first pass reads
        // all sources and writes all views. The lock is the same one every other access to
        // mDirtyFlags uses.
        synchronized (this) {
            mDirtyFlags = 16777216L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags in one locked step. A change that arrives while this pass
        // runs sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The activity and view model are read into locals once, so a setter that runs mid-pass
        // cannot mix values from two different objects.
        ProfileActivity activity = mActivity;
        ProfileViewModel viewModel = mViewModel;
        SwitcherFragmentAdapter pagerAdapter;
        ClickHolder videoClick;
        ClickHolder secondOptionClick;
        GridSpacingDecoration giftDecoration;
        ClickHolder giftClick;
        ClickHolder followClick;
        ClickHolder copyClick;
        LinearLayoutManager postLayoutManager;
        ClickHolder firstOptionClick;
        StringBinding interestAdapter;
        // This mask holds bits 24, 23, 22, 19, 17, 12 and 8. The activity-provided values are
        // fetched only if one of these is set, and each inner test narrows the set further.
        if ((0x1ca1100L & dirtyFlags) != 0L) {
            // The page has no pager adapter of its own: bindAdapter creates the switcher adapter.
            pagerAdapter = null;
            // Bits 24, 23, 22, 17 and 8 form the same mask that rebinds interestLayout. The
            // adapter is fetched exactly when the interests list may have changed. With no
            // activity, the FlowLayout later receives a null adapter.
            if ((dirtyFlags & 0x1c20100L) != 0L && activity != null) {
                interestAdapter = activity.getHelper();
            } else {
                interestAdapter = null;
            }
            // Only bits 24 and 22 count here. These click holders, the decoration and the layout
            // manager depend on the activity alone, so a new view model or a LiveData change never
            // reinstalls them.
            if ((0x1400000L & dirtyFlags) != 0L && activity != null) {
                videoClick = activity.getVideoCallButton();
                secondOptionClick = activity.getLikeButton();
                giftDecoration = activity.getItemDecoration();
                giftClick = activity.getPostButton();
                followClick = activity.getFollowButton();
                copyClick = activity.getCopyUidButton();
                postLayoutManager = activity.getHorizontalLayoutManager();
                firstOptionClick = activity.getPassButton();
            } else {
                // With no activity, every holder stays null. The activity write block then passes
                // null listeners, a null decoration and a null layout manager to the views.
                firstOptionClick = null;
                videoClick = null;
                secondOptionClick = null;
                giftClick = null;
                followClick = null;
                copyClick = null;
                postLayoutManager = null;
                giftDecoration = null;
            }
        } else {
            // None of the activity bits is set here. These nulls reach only write blocks whose
            // masks are subsets of 0x1ca1100, so none of those blocks runs.
            firstOptionClick = null;
            pagerAdapter = null;
            videoClick = null;
            secondOptionClick = null;
            giftClick = null;
            followClick = null;
            copyClick = null;
            postLayoutManager = null;
            giftDecoration = null;
            interestAdapter = null;
        }
        int level;
        boolean followClickable;
        Integer photoCount;
        String uidTextValue;
        int secondOptionVisibility;
        List postItems;
        ProfilePostBinder postBinder;
        int videoLayoutVisibility;
        int chatIconVisibility;
        int pageSize;
        String followCountLabel;
        int indicatorVisibility;
        int giftVisibility;
        String extraValue;
        List<String> interestsList;
        int firstOptionVisibility;
        boolean buttonEnabled;
        int chatIconResource;
        int giftLayoutVisibility;
        int followedVisibility;
        int statusIconVisibility;
        GiftInfoBinder giftInfoBinder;
        FragmentPagerModel pagerModel;
        String giftLiveValue;
        int verifyVisibility;
        int introVisibility;
        List<Gift> myGifts;
        String intro;
        int interestVisibility;
        String sex;
        int levelVisibility;
        String nickname;
        String age;
        int extraVisibility;
        int notFollowedVisibility;
        int followCountVisibility;
        int giftLiveVisibility;
        int giftEntryVisibility;
        // Covers bits 0 to 24, which means any pending change. Each sub-block re-reads one
        // view-model source when its own bits, bit 23 or bit 24 are set. Otherwise the value keeps
        // a default, and the write block gated by the same mask never applies it.
        if ((0x1ffffffL & dirtyFlags) != 0L) {
            // Runs for bit 0 (photoCountLive) and the two refresh bits.
            if ((dirtyFlags & 0x1800001L) != 0L) {
                LiveData photoCountLive;
                if (viewModel != null) {
                    photoCountLive = viewModel.photoCountLive;
                } else {
                    photoCountLive = null;
                }
                // Points observer slot 0 at the current view model's LiveData. After a new view
                // model, changes of its LiveData are the ones that set bit 0.
                updateLiveDataRegistration(0, photoCountLive);
                if (photoCountLive != null) {
                    // A LiveData whose value was never set yields null here, and IndicatorBinder
                    // then receives a null count.
                    photoCount = (Integer) photoCountLive.getValue();
                } else {
                    photoCount = null;
                }
            } else {
                photoCount = null;
            }
            // Runs for bit 1 (uidTextLive). The text reaches uidText unchanged through
            // TextBindingAdapter.
            if ((dirtyFlags & 0x1800002L) != 0L) {
                LiveData uidTextLive;
                if (viewModel != null) {
                    uidTextLive = viewModel.uidTextLive;
                } else {
                    uidTextLive = null;
                }
                updateLiveDataRegistration(1, uidTextLive);
                if (uidTextLive != null) {
                    uidTextValue = (String) uidTextLive.getValue();
                } else {
                    uidTextValue = null;
                }
            } else {
                uidTextValue = null;
            }
            // sendingLive decides the visibility of both followLayout and followCountText.
            long sendingFlags = dirtyFlags & 0x1800004L;
            if (sendingFlags != 0L) {
                LiveData sendingLive;
                if (viewModel != null) {
                    sendingLive = viewModel.sendingLive;
                } else {
                    sendingLive = null;
                }
                updateLiveDataRegistration(2, sendingLive);
                // safeUnbox maps a null Boolean to false. A missing view model, or a LiveData
                // without a value, therefore hides the views (8 means gone, 0 means visible).
                boolean sending = ViewDataBinding.safeUnbox(sendingLive != null ? (Boolean) sendingLive.getValue() : null);
                if (sendingFlags != 0L) {
                    dirtyFlags |= sending ? 4503599627370496L : 2251799813685248L;
                }
                if (!sending) {
                    followCountVisibility = 8;
                } else {
                    followCountVisibility = 0;
                }
            } else {
                followCountVisibility = 0;
            }
            // loadingLive decides secondOption's visibility. True shows it; false or null hides
            // it.
            long loadingFlags = dirtyFlags & 0x1800008L;
            if (loadingFlags != 0L) {
                LiveData loadingLive;
                if (viewModel != null) {
                    loadingLive = viewModel.loadingLive;
                } else {
                    loadingLive = null;
                }
                updateLiveDataRegistration(3, loadingLive);
                boolean loading = ViewDataBinding.safeUnbox(loadingLive != null ? (Boolean) loadingLive.getValue() : null);
                if (loadingFlags != 0L) {
                    dirtyFlags |= loading ? 281474976710656L : 140737488355328L;
                }
                if (!loading) {
                    secondOptionVisibility = 8;
                } else {
                    secondOptionVisibility = 0;
                }
            } else {
                secondOptionVisibility = 0;
            }
            // postBinder is a plain field read alongside postItemsLive. Replacing it alone
            // triggers no rebind; the new binder is picked up on the next pass that has bit 14, 23
            // or 24 set.
            if ((dirtyFlags & 0x1804000L) != 0L) {
                LiveData postItemsLive;
                if (viewModel != null) {
                    postBinder = viewModel.postBinder;
                    postItemsLive = viewModel.postItemsLive;
                } else {
                    postBinder = null;
                    postItemsLive = null;
                }
                updateLiveDataRegistration(14, postItemsLive);
                if (postItemsLive != null) {
                    postItems = (List) postItemsLive.getValue();
                } else {
                    postItems = null;
                }
            } else {
                postItems = null;
                postBinder = null;
            }
            // giftEnabledLive controls the gift entry divider and the gift entry layout together.
            long giftEnabledFlags = dirtyFlags & 0x1800010L;
            if (giftEnabledFlags != 0L) {
                LiveData giftEnabledLive;
                if (viewModel != null) {
                    giftEnabledLive = viewModel.giftEnabledLive;
                } else {
                    giftEnabledLive = null;
                }
                updateLiveDataRegistration(4, giftEnabledLive);
                boolean giftEnabled = ViewDataBinding.safeUnbox(giftEnabledLive != null ? (Boolean) giftEnabledLive.getValue() : null);
                if (giftEnabledFlags != 0L) {
                    dirtyFlags |= giftEnabled ? 4294967296L : 2147483648L;
                }
                if (!giftEnabled) {
                    giftEntryVisibility = 8;
                } else {
                    giftEntryVisibility = 0;
                }
            } else {
                giftEntryVisibility = 0;
            }
            // videoEnabledLive controls only videoLayout's visibility. Its click handler comes
            // from the activity.
            long videoEnabledFlags = dirtyFlags & 0x1800020L;
            if (videoEnabledFlags != 0L) {
                LiveData videoEnabledLive;
                if (viewModel != null) {
                    videoEnabledLive = viewModel.videoEnabledLive;
                } else {
                    videoEnabledLive = null;
                }
                updateLiveDataRegistration(5, videoEnabledLive);
                boolean videoEnabled = ViewDataBinding.safeUnbox(videoEnabledLive != null ? (Boolean) videoEnabledLive.getValue() : null);
                if (videoEnabledFlags != 0L) {
                    dirtyFlags |= videoEnabled ? 4611686018427387904L : 2305843009213693952L;
                }
                if (!videoEnabled) {
                    videoLayoutVisibility = 8;
                } else {
                    videoLayoutVisibility = 0;
                }
            } else {
                videoLayoutVisibility = 0;
            }
            // chatEnabledLive controls only chatIcon's visibility. Its drawable and its click
            // holder depend on buttonEnabledLive further down.
            long chatEnabledFlags = dirtyFlags & 0x1800040L;
            if (chatEnabledFlags != 0L) {
                LiveData chatEnabledLive;
                if (viewModel != null) {
                    chatEnabledLive = viewModel.chatEnabledLive;
                } else {
                    chatEnabledLive = null;
                }
                updateLiveDataRegistration(6, chatEnabledLive);
                boolean chatEnabled = ViewDataBinding.safeUnbox(chatEnabledLive != null ? (Boolean) chatEnabledLive.getValue() : null);
                if (chatEnabledFlags != 0L) {
                    dirtyFlags |= chatEnabled ? 268435456L : 134217728L;
                }
                if (!chatEnabled) {
                    chatIconVisibility = 8;
                } else {
                    chatIconVisibility = 0;
                }
            } else {
                chatIconVisibility = 0;
            }
            // pageSize is a plain field and is not observed. It is read and applied only on the
            // first pass or after a new view model (bits 24 and 23). Otherwise it stays 0 and is
            // not written.
            if ((dirtyFlags & 0x1800000L) != 0L && viewModel != null) {
                pageSize = viewModel.pageSize;
            } else {
                pageSize = 0;
            }
            // Rebuilds the follow-count label when bit 15 or a refresh bit is set.
            if ((dirtyFlags & 0x1808000L) != 0L) {
                String followPrefix;
                LiveData followCountLive;
                if (viewModel != null) {
                    // The prefix is set only when a view model exists. Without one,
                    // StringFormat.concat receives a null prefix and a null count.
                    followPrefix = "Follow\uff1a";
                    followCountLive = viewModel.followCountLive;
                } else {
                    followCountLive = null;
                    followPrefix = null;
                }
                updateLiveDataRegistration(15, followCountLive);
                Integer followCount;
                if (followCountLive != null) {
                    followCount = (Integer) followCountLive.getValue();
                } else {
                    followCount = null;
                }
                // The Integer is turned into its decimal text before being joined with the prefix.
                // For example, a count of 12 is passed as "12", and a null count is passed as
                // null.
                followCountLabel = StringFormat.concat(followPrefix, followCount != null ? followCount.toString() : null);
            } else {
                followCountLabel = null;
            }
            // hasMultiplePhotosLive decides whether pagerIndicator is shown. It is independent of
            // the count that photoCountLive feeds to the same view.
            long hasMultiplePhotosFlags = dirtyFlags & 0x1800080L;
            if (hasMultiplePhotosFlags != 0L) {
                LiveData hasMultiplePhotosLive;
                if (viewModel != null) {
                    hasMultiplePhotosLive = viewModel.hasMultiplePhotosLive;
                } else {
                    hasMultiplePhotosLive = null;
                }
                updateLiveDataRegistration(7, hasMultiplePhotosLive);
                boolean hasMultiplePhotos = ViewDataBinding.safeUnbox(hasMultiplePhotosLive != null ? (Boolean) hasMultiplePhotosLive.getValue() : null);
                if (hasMultiplePhotosFlags != 0L) {
                    dirtyFlags |= hasMultiplePhotos ? 274877906944L : 137438953472L;
                }
                if (!hasMultiplePhotos) {
                    indicatorVisibility = 8;
                } else {
                    indicatorVisibility = 0;
                }
            } else {
                indicatorVisibility = 0;
            }
            // This labelled block lets the user-info branch skip the defaults below with break.
            // Every path that does not reach that break falls through to the defaults.
            userInfoBlock: {
                // The outer mask adds bit 22 (activity) to the user-info bits because
                // interestsList also feeds the activity's interest adapter. A change of activity
                // alone re-reads the list, but the other user-info values fall to their defaults,
                // and the 0x1820100 write block does not apply those defaults.
                if ((dirtyFlags & 0x1c20100L) != 0L) {
                    LiveData userInfoLive;
                    if (viewModel != null) {
                        userInfoLive = viewModel.userInfoLive;
                    } else {
                        userInfoLive = null;
                    }
                    updateLiveDataRegistration(8, userInfoLive);
                    UserInfo userInfo;
                    if (userInfoLive != null) {
                        userInfo = (UserInfo) userInfoLive.getValue();
                    } else {
                        userInfo = null;
                    }
                    // The UserInfo object is itself observed in slot 17. A change it reports, and
                    // not only a new object in userInfoLive, sets bit 17 and reruns this section.
                    updateRegistration(17, userInfo);
                    if (userInfo != null) {
                        interestsList = userInfo.getInterestsList();
                    } else {
                        interestsList = null;
                    }
                    // Bits 24, 23, 17 and 8 form the mask for the values written by the user-info
                    // write block.
                    long userInfoFlags = dirtyFlags & 0x1820100L;
                    if (userInfoFlags != 0L) {
                        boolean verify;
                        boolean hasIntro;
                        boolean hasInterest;
                        boolean hasGift;
                        if (userInfo != null) {
                            verify = userInfo.isVerify();
                            myGifts = userInfo.getMyGifts();
                            intro = userInfo.getIntro();
                            hasIntro = userInfo.getHasIntro();
                            sex = userInfo.getSex();
                            hasInterest = userInfo.getHasInterest();
                            level = userInfo.getLevel();
                            age = userInfo.getAge();
                            nickname = userInfo.getNickname();
                            hasGift = userInfo.getHasGift();
                        } else {
                            // With no user info, every flag is false and the level is 0. The
                            // verify, intro, interest, gift and level views are hidden, and the
                            // nickname and intro texts are null.
                            hasGift = false;
                            verify = false;
                            myGifts = null;
                            intro = null;
                            hasIntro = false;
                            sex = null;
                            hasInterest = false;
                            level = 0;
                            age = null;
                            nickname = null;
                        }
                        if (userInfoFlags != 0L) {
                            dirtyFlags |= verify ? 1099511627776L : 549755813888L;
                        }
                        if ((dirtyFlags & 0x1820100L) != 0L) {
                            dirtyFlags |= hasIntro ? 18014398509481984L : 9007199254740992L;
                        }
                        if ((dirtyFlags & 0x1820100L) != 0L) {
                            dirtyFlags |= hasInterest ? 4398046511104L : 2199023255552L;
                        }
                        if ((dirtyFlags & 0x1820100L) != 0L) {
                            dirtyFlags |= hasGift ? 70368744177664L : 35184372088832L;
                        }
                        verifyVisibility = verify ? 0 : 8;
                        introVisibility = hasIntro ? 0 : 8;
                        interestVisibility = hasInterest ? 0 : 8;
                        int levelPositive;
                        // Worked example: a level of 3 gives levelPositive 1 and visibility 0. A
                        // level of 0 or a negative level hides levelView, but setLevelAndTextSize
                        // still receives the raw value.
                        if (level > 0) {
                            levelPositive = 1;
                        } else {
                            levelPositive = 0;
                        }
                        if (hasGift) {
                            giftVisibility = 0;
                        } else {
                            giftVisibility = 8;
                        }
                        if ((dirtyFlags & 0x1820100L) != 0L) {
                            dirtyFlags |= levelPositive != 0 ? 288230376151711744L : 144115188075855872L;
                        }
                        levelVisibility = levelPositive != 0 ? 0 : 8;
                        // Leaves the block so the defaults below do not overwrite the values just
                        // computed.
                        break userInfoBlock;
                    }
                } else {
                    // The interests list is not needed when none of the outer bits is set.
                    interestsList = null;
                }
                // These defaults serve the paths that skip the user-info branch. On those paths
                // the 0x1820100 mask is clear, so its write block does not run and the defaults
                // never reach the views.
                giftVisibility = 0;
                verifyVisibility = 0;
                introVisibility = 0;
                myGifts = null;
                intro = null;
                interestVisibility = 0;
                sex = null;
                levelVisibility = 0;
                level = 0;
                age = null;
                nickname = null;
            }
            // errorLive decides the visibility of giftLiveText and giftLiveIcon together.
            long errorFlags = dirtyFlags & 0x1800200L;
            if (errorFlags != 0L) {
                LiveData errorLive;
                if (viewModel != null) {
                    errorLive = viewModel.errorLive;
                } else {
                    errorLive = null;
                }
                updateLiveDataRegistration(9, errorLive);
                boolean error = ViewDataBinding.safeUnbox(errorLive != null ? (Boolean) errorLive.getValue() : null);
                if (errorFlags != 0L) {
                    dirtyFlags |= error ? 1152921504606846976L : 576460752303423488L;
                }
                if (!error) {
                    giftLiveVisibility = 8;
                } else {
                    giftLiveVisibility = 0;
                }
            } else {
                giftLiveVisibility = 0;
            }
            // extraLive supplies extraText's content. Its visibility is decided separately by
            // toastLive.
            if ((dirtyFlags & 0x1800400L) != 0L) {
                LiveData extraLive;
                if (viewModel != null) {
                    extraLive = viewModel.extraLive;
                } else {
                    extraLive = null;
                }
                updateLiveDataRegistration(10, extraLive);
                if (extraLive != null) {
                    extraValue = (String) extraLive.getValue();
                } else {
                    extraValue = null;
                }
            } else {
                extraValue = null;
            }
            // followEnabledLive decides only firstOption's visibility.
            long followEnabledFlags = dirtyFlags & 0x1800800L;
            if (followEnabledFlags != 0L) {
                LiveData followEnabledLive;
                if (viewModel != null) {
                    followEnabledLive = viewModel.followEnabledLive;
                } else {
                    followEnabledLive = null;
                }
                updateLiveDataRegistration(11, followEnabledLive);
                boolean followEnabled = ViewDataBinding.safeUnbox(followEnabledLive != null ? (Boolean) followEnabledLive.getValue() : null);
                if (followEnabledFlags != 0L) {
                    dirtyFlags |= followEnabled ? 1073741824L : 536870912L;
                }
                if (!followEnabled) {
                    firstOptionVisibility = 8;
                } else {
                    firstOptionVisibility = 0;
                }
            } else {
                firstOptionVisibility = 0;
            }
            // buttonEnabledLive is also re-read on bit 22, because the drawable chosen below
            // depends on whether an activity is present.
            long buttonEnabledFlags = dirtyFlags & 0x1c01000L;
            if (buttonEnabledFlags != 0L) {
                LiveData buttonEnabledLive;
                if (viewModel != null) {
                    buttonEnabledLive = viewModel.buttonEnabledLive;
                } else {
                    buttonEnabledLive = null;
                }
                updateLiveDataRegistration(12, buttonEnabledLive);
                buttonEnabled = ViewDataBinding.safeUnbox(buttonEnabledLive != null ? (Boolean) buttonEnabledLive.getValue() : null);
                // Records the outcome in the local flags: bit 50 for true and bit 49 for false.
                // These two bits are read after this section to choose which activity holder
                // supplies chatIcon's click listener.
                if (buttonEnabledFlags != 0L) {
                    if (buttonEnabled) {
                        dirtyFlags |= 0x4000000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000000L;
                    }
                }
                // Without an activity, the resource id stays 0 even when buttonEnabled is true,
                // and CheckedBindingAdapter receives that 0.
                if (activity != null) {
                    if (buttonEnabled) {
                        chatIconResource = R.drawable.pw;
                    } else {
                        chatIconResource = R.drawable.pq;
                    }
                } else {
                    chatIconResource = 0;
                }
            } else {
                buttonEnabled = false;
                chatIconResource = 0;
            }
            // hasGiftLive drives only giftLayout's visibility. The user-info hasGift flag above
            // separately drives giftList and giftTitle.
            long hasGiftFlags = dirtyFlags & 0x1802000L;
            if (hasGiftFlags != 0L) {
                LiveData hasGiftLive;
                if (viewModel != null) {
                    hasGiftLive = viewModel.hasGiftLive;
                } else {
                    hasGiftLive = null;
                }
                updateLiveDataRegistration(13, hasGiftLive);
                boolean hasGift = ViewDataBinding.safeUnbox(hasGiftLive != null ? (Boolean) hasGiftLive.getValue() : null);
                if (hasGiftFlags != 0L) {
                    dirtyFlags |= hasGift ? 68719476736L : 34359738368L;
                }
                if (!hasGift) {
                    giftLayoutVisibility = 8;
                } else {
                    giftLayoutVisibility = 0;
                }
            } else {
                giftLayoutVisibility = 0;
            }
            // isFollowedLive drives three labels and followLayout's clickable state.
            long followedFlags = dirtyFlags & 0x1810000L;
            if (followedFlags != 0L) {
                LiveData isFollowedLive;
                if (viewModel != null) {
                    isFollowedLive = viewModel.isFollowedLive;
                } else {
                    isFollowedLive = null;
                }
                updateLiveDataRegistration(16, isFollowedLive);
                boolean followed = ViewDataBinding.safeUnbox(isFollowedLive != null ? (Boolean) isFollowedLive.getValue() : null);
                if (followedFlags != 0L) {
                    long flagsWithFollowState;
                    long followStateFlag;
                    if (followed) {
                        flagsWithFollowState = dirtyFlags | 0x4000000L;
                        followStateFlag = 72057594037927936L;
                    } else {
                        flagsWithFollowState = dirtyFlags | 0x2000000L;
                        followStateFlag = 36028797018963968L;
                    }
                    dirtyFlags = flagsWithFollowState | followStateFlag;
                }
                // The two visibilities are always opposite. Followed hides followIcon and
                // followText (8) and shows followedText (0); not followed does the reverse.
                if (followed) {
                    notFollowedVisibility = 8;
                } else {
                    notFollowedVisibility = 0;
                }
                boolean notFollowed = !followed;
                if (followed) {
                    followedVisibility = 0;
                } else {
                    followedVisibility = 8;
                }
                // followLayout is clickable only while the user is not followed. A null
                // isFollowedLive counts as not followed, so the layout stays clickable.
                followClickable = ViewDataBinding.safeUnbox(notFollowed);
            } else {
                followedVisibility = 0;
                notFollowedVisibility = 0;
                followClickable = false;
            }
            // giftInfoBinder is a plain field read under the user-info mask, so the gift list
            // always receives its items and its binder in the same pass.
            if ((dirtyFlags & 0x1820100L) != 0L && viewModel != null) {
                giftInfoBinder = viewModel.giftInfoBinder;
            } else {
                giftInfoBinder = null;
            }
            // unusedLive decides statusIcon's visibility: shown when true, and hidden when it is
            // false or null.
            long unusedFlags = dirtyFlags & 0x1840000L;
            if (unusedFlags != 0L) {
                LiveData unusedLive;
                if (viewModel != null) {
                    unusedLive = viewModel.unusedLive;
                } else {
                    unusedLive = null;
                }
                updateLiveDataRegistration(18, unusedLive);
                boolean unused = ViewDataBinding.safeUnbox(unusedLive != null ? (Boolean) unusedLive.getValue() : null);
                if (unusedFlags != 0L) {
                    dirtyFlags |= unused ? 17179869184L : 8589934592L;
                }
                if (!unused) {
                    statusIconVisibility = 8;
                } else {
                    statusIconVisibility = 0;
                }
            } else {
                statusIconVisibility = 0;
            }
            // postListLive, observed in slot 19 as an ObservableValue, holds the
            // FragmentPagerModel for viewPager. It is also re-read on bit 22, because the pager
            // write block includes that bit.
            if ((dirtyFlags & 0x1c80000L) != 0L) {
                LiveData postListLive;
                if (viewModel != null) {
                    postListLive = viewModel.postListLive;
                } else {
                    postListLive = null;
                }
                updateLiveDataRegistration(19, postListLive);
                if (postListLive != null) {
                    pagerModel = (FragmentPagerModel) postListLive.getValue();
                } else {
                    pagerModel = null;
                }
            } else {
                pagerModel = null;
            }
            // giftLive supplies giftLiveText's content. Its visibility comes from errorLive.
            if ((dirtyFlags & 0x1900000L) != 0L) {
                LiveData giftLive;
                if (viewModel != null) {
                    giftLive = viewModel.giftLive;
                } else {
                    giftLive = null;
                }
                updateLiveDataRegistration(20, giftLive);
                if (giftLive != null) {
                    giftLiveValue = (String) giftLive.getValue();
                } else {
                    giftLiveValue = null;
                }
            } else {
                giftLiveValue = null;
            }
            // toastLive decides the visibility of extraIcon and extraText.
            long toastFlags = dirtyFlags & 0x1a00000L;
            if (toastFlags != 0L) {
                LiveData toastLive;
                if (viewModel != null) {
                    toastLive = viewModel.toastLive;
                } else {
                    toastLive = null;
                }
                updateLiveDataRegistration(21, toastLive);
                boolean toast = ViewDataBinding.safeUnbox(toastLive != null ? (Boolean) toastLive.getValue() : null);
                if (toastFlags != 0L) {
                    dirtyFlags |= toast ? 17592186044416L : 8796093022208L;
                }
                if (!toast) {
                    extraVisibility = 8;
                } else {
                    extraVisibility = 0;
                }
            } else {
                extraVisibility = 0;
            }
        } else {
            // No bit from 0 to 24 is pending. Every write block below is gated by a subset of
            // those bits, so these defaults reach no view.
            buttonEnabled = false;
            statusIconVisibility = 0;
            extraVisibility = 0;
            level = 0;
            chatIconResource = 0;
            followedVisibility = 0;
            followCountVisibility = 0;
            giftLayoutVisibility = 0;
            giftLiveVisibility = 0;
            giftEntryVisibility = 0;
            indicatorVisibility = 0;
            firstOptionVisibility = 0;
            secondOptionVisibility = 0;
            chatIconVisibility = 0;
            videoLayoutVisibility = 0;
            followCountLabel = null;
            pagerModel = null;
            postItems = null;
            uidTextValue = null;
            notFollowedVisibility = 0;
            pageSize = 0;
            postBinder = null;
            followClickable = false;
            interestsList = null;
            extraValue = null;
            giftLiveValue = null;
            photoCount = null;
            giftVisibility = 0;
            introVisibility = 0;
            myGifts = null;
            intro = null;
            interestVisibility = 0;
            sex = null;
            levelVisibility = 0;
            age = null;
            nickname = null;
            giftInfoBinder = null;
            verifyVisibility = 0;
        }
        ClickHolder chatClick;
        // Bit 49, meaning buttonEnabled was false this pass, selects the activity's getChatButton
        // holder. Bit 49 and bit 50 exist only in this pass's local flags.
        if ((dirtyFlags & 0x2000000000000L) != 0L && activity != null) {
            chatClick = activity.getChatButton();
        } else {
            chatClick = null;
        }
        // Bit 50, meaning buttonEnabled was true, selects the getSayHiButton holder instead.
        ClickHolder chatEnabledClick = (dirtyFlags & 0x4000000000000L) != 0L && activity != null ? activity.getSayHiButton() : null;
        // Uses the same mask as the buttonEnabled read. Example: when true, bit 50 is set and the
        // getSayHiButton holder replaces chatClick; when false, the getChatButton holder from bit
        // 49 is kept. Outside this mask the listener is not written, so the null here has no
        // effect.
        long chatIconFlags = dirtyFlags & 0x1c01000L;
        if (chatIconFlags != 0L) {
            if (buttonEnabled) {
                chatClick = chatEnabledClick;
            }
        } else {
            chatClick = null;
        }
        // Writes every user-info value from the single UserInfo read above: the verify, gift,
        // interest, level and intro visibilities, plus the nickname, the intro text, the gift list
        // and the sex/age view.
        if ((dirtyFlags & 0x1820100L) != 0L) {
            this.verifyLayout.setVisibility(verifyVisibility);
            this.giftList.setVisibility(giftVisibility);
            // The gift list receives myGifts with giftInfoBinder. Both may be null when there is
            // no user info or no view model.
            ListBindingAdapter.setItems(this.giftList, myGifts, giftInfoBinder, null);
            this.giftTitle.setVisibility(giftVisibility);
            this.interestLayout.setVisibility(interestVisibility);
            this.interestTitle.setVisibility(interestVisibility);
            this.levelView.setVisibility(levelVisibility);
            // The level view receives the level, with 12 passed as the fixed text-size argument.
            LevelBindingAdapter.setLevelAndTextSize(this.levelView, level, 12);
            TextBindingAdapter.setText(this.nicknameText, nickname);
            this.introTitle.setVisibility(introVisibility);
            TextBindingAdapter.setText(this.introText, intro);
            this.introText.setVisibility(introVisibility);
            // Sex and age go to UserProfileBinder together, so a change to either one rewrites
            // both.
            UserProfileBinder.bind(this.sexView, sex, age);
        }
        // Activity-only writes (bits 24 and 22). Each view gets its holder's clickListener, or
        // null when the holder is missing, along with the gift decoration and the post list's
        // layout manager.
        if ((0x1400000L & dirtyFlags) != 0L) {
            ListBindingAdapter.setItemDecoration(this.giftList, giftDecoration);
            ViewExtensionsKt.setOnClick(this.followLayout, followClick != null ? followClick.clickListener : null);
            ViewExtensionsKt.setOnClick(this.giftLayout, giftClick != null ? giftClick.clickListener : null);
            ViewExtensionsKt.setOnClick(this.firstOption, firstOptionClick != null ? firstOptionClick.clickListener : null);
            ViewExtensionsKt.setOnClick(this.secondOption, secondOptionClick != null ? secondOptionClick.clickListener : null);
            ViewExtensionsKt.setOnClick(this.videoLayout, videoClick != null ? videoClick.clickListener : null);
            this.postList.setLayoutManager(postLayoutManager);
            ViewExtensionsKt.setOnClick(this.copyText, copyClick != null ? copyClick.clickListener : null);
        }
        // Both views share the toastLive visibility.
        if ((dirtyFlags & 0x1a00000L) != 0L) {
            this.extraIcon.setVisibility(extraVisibility);
            this.extraText.setVisibility(extraVisibility);
        }
        // The list is assigned to the adapter's items field before setAdapter, so the FlowLayout
        // sees current data when the adapter is installed. With no activity, a null adapter is set
        // and the list is dropped.
        if ((0x1c20100L & dirtyFlags) != 0L) {
            FlowLayout layout = this.interestLayout;
            if (interestAdapter != null) {
                interestAdapter.items = interestsList;
            }
            layout.setAdapter(interestAdapter);
        }
        // statusIcon's visibility comes from unusedLive.
        if ((dirtyFlags & 0x1840000L) != 0L) {
            this.statusIcon.setVisibility(statusIconVisibility);
        }
        // The clickable flag and the follow and followed labels switch together, all from
        // isFollowedLive.
        if ((dirtyFlags & 0x1810000L) != 0L) {
            this.followLayout.setClickable(followClickable);
            this.followIcon.setVisibility(notFollowedVisibility);
            this.followText.setVisibility(notFollowedVisibility);
            this.followedText.setVisibility(followedVisibility);
        }
        // followLayout's visibility comes from sendingLive, apart from its clickable state above,
        // so a hidden layout can still be marked clickable.
        if ((dirtyFlags & 0x1800004L) != 0L) {
            this.followLayout.setVisibility(followCountVisibility);
            this.followCountText.setVisibility(followCountVisibility);
        }
        // giftLayout's visibility comes from hasGiftLive.
        if ((dirtyFlags & 0x1802000L) != 0L) {
            this.giftLayout.setVisibility(giftLayoutVisibility);
        }
        // Hands pageSize to ViewBindingAdapterA.scrollTo for the scroll view, only on the first
        // pass or after a new view model.
        if ((dirtyFlags & 0x1800000L) != 0L) {
            ViewBindingAdapterA.scrollTo(this.scrollView, pageSize);
        }
        // Runs for bit 10 (extraLive) and the refresh bits.
        if ((dirtyFlags & 0x1800400L) != 0L) {
            TextBindingAdapter.setText(this.extraText, extraValue);
        }
        if ((dirtyFlags & 0x1900000L) != 0L) {
            TextBindingAdapter.setText(this.giftLiveText, giftLiveValue);
        }
        // giftLiveText and giftLiveIcon share the errorLive visibility.
        if ((dirtyFlags & 0x1800200L) != 0L) {
            this.giftLiveText.setVisibility(giftLiveVisibility);
            this.giftLiveIcon.setVisibility(giftLiveVisibility);
        }
        // The divider and the entry layout share the giftEnabledLive visibility.
        if ((dirtyFlags & 0x1800010L) != 0L) {
            this.giftEntryDivider.setVisibility(giftEntryVisibility);
            this.giftEntryLayout.setVisibility(giftEntryVisibility);
        }
        // pagerIndicator is shown only while hasMultiplePhotosLive is true.
        if ((dirtyFlags & 0x1800080L) != 0L) {
            this.pagerIndicator.setVisibility(indicatorVisibility);
        }
        // The photo count, which may be null, reaches IndicatorBinder with R.id.a00 as its third
        // argument.
        if ((dirtyFlags & 0x1800001L) != 0L) {
            IndicatorBinder.bind(this.pagerIndicator, photoCount, null, R.id.a00, null);
        }
        // only on the first binding pass
        if ((0x1000000L & dirtyFlags) != 0L) {
            // Sets the initial selection: firstOption selected and secondOption not. No later pass
            // touches selection.
            this.firstOption.setSelected(true);
            this.secondOption.setSelected(false);
        }
        // firstOption's visibility comes from followEnabledLive.
        if ((dirtyFlags & 0x1800800L) != 0L) {
            this.firstOption.setVisibility(firstOptionVisibility);
        }
        // secondOption's visibility comes from loadingLive.
        if ((dirtyFlags & 0x1800008L) != 0L) {
            this.secondOption.setVisibility(secondOptionVisibility);
        }
        // The drawable and the listener are written under the same buttonEnabled mask, so the icon
        // and its handler always reflect the same buttonEnabled value.
        if (chatIconFlags != 0L) {
            CheckedBindingAdapter.setImageResource(this.chatIcon, chatIconResource);
            ViewExtensionsKt.setOnClick(this.chatIcon, chatClick != null ? chatClick.clickListener : null);
        }
        // chatIcon's visibility comes from chatEnabledLive, apart from its drawable and its click
        // handler.
        if ((dirtyFlags & 0x1800040L) != 0L) {
            this.chatIcon.setVisibility(chatIconVisibility);
        }
        // videoLayout's visibility comes from videoEnabledLive.
        if ((dirtyFlags & 0x1800020L) != 0L) {
            this.videoLayout.setVisibility(videoLayoutVisibility);
        }
        // Writes the follow prefix and count label built above.
        if ((dirtyFlags & 0x1808000L) != 0L) {
            TextBindingAdapter.setText(this.followCountText, followCountLabel);
        }
        // The pager adapter argument is null on every pass. The page model from postListLive is
        // passed alongside it.
        if ((0x1c80000L & dirtyFlags) != 0L) {
            ViewPagerAdapters.bindAdapter(this.viewPager, pagerAdapter, pagerModel, null);
        }
        // The post list receives postItemsLive's list and the view model's postBinder together.
        if ((dirtyFlags & 0x1804000L) != 0L) {
            ListBindingAdapter.setItems(this.postList, postItems, postBinder, null);
        }
        // The uid text is written whenever bit 1 or a refresh bit is set.
        if ((dirtyFlags & 0x1800002L) != 0L) {
            TextBindingAdapter.setText(this.uidText, uidTextValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = true;
        switch (localFieldId) {
            case 0:
                {
                    // The cast fixes the expected type for each slot. Slots 8, 14, 15 and 16 are
                    // NLive, 17 is UserInfo and 19 is ObservableValue. The others are the app's
                    // Int, String or Boolean LiveData types.
                    IntLiveData photoCountLive = (IntLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 1L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 1:
                {
                    StringLiveData uidTextLive = (StringLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 2L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 2:
                {
                    BooleanLiveData sendingLive = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 4L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 3:
                {
                    BooleanLiveData loadingLive = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 8L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 4:
                {
                    BooleanLiveData giftEnabledLive = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x10L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 5:
                {
                    BooleanLiveData videoEnabledLive = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x20L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 6:
                {
                    BooleanLiveData chatEnabledLive = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x40L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 7:
                {
                    BooleanLiveData hasMultiplePhotosLive = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x80L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 8:
                {
                    // Slot 8 is userInfoLive. Its bit reruns both the user-info values and the
                    // interest adapter.
                    NLive userInfoLive = (NLive) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x100L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 9:
                {
                    BooleanLiveData errorLive = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x200L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 10:
                {
                    StringLiveData extraLive = (StringLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x400L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 11:
                {
                    BooleanLiveData followEnabledLive = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x800L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 12:
                {
                    BooleanLiveData buttonEnabledLive = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x1000L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 13:
                {
                    BooleanLiveData hasGiftLive = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x2000L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 14:
                {
                    NLive postItemsLive = (NLive) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x4000L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 15:
                {
                    NLive followCountLive = (NLive) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x8000L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 16:
                {
                    NLive isFollowedLive = (NLive) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x10000L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            // Slot 17 is the UserInfo object registered in executeBindings. Its bit reruns the
            // user-info reads and writes, so changes inside the object show up without a new value
            // in userInfoLive.
            case 17:
                {
                    UserInfo userInfo = (UserInfo) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x20000L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 18:
                {
                    BooleanLiveData unusedLive = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x40000L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 19:
                {
                    ObservableValue postListLive = (ObservableValue) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x80000L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 20:
                {
                    StringLiveData giftLive = (StringLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x100000L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            case 21:
                {
                    BooleanLiveData toastLive = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x200000L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            // No registration uses slot 22 or above, so those slots report no change.
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            setActivity((ProfileActivity) variable);
        } else {
            if (45 != variableId) {
                return false;
            }
            setViewModel((ProfileViewModel) variable);
        }
        return true;
    }

    @Override
    public void setActivity(ProfileActivity activity) {
        mActivity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x400000L;
        }
        // Announces a change of this binding's property 26, the same id setVariable uses for the
        // activity.
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public void setViewModel(ProfileViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x800000L;
        }
        // Announces a change of property 45, the id setVariable maps to the view model.
        notifyPropertyChanged(45);
        requestRebind();
    }
}
