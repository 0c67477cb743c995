/*
 * Binds the send-gift dialog's views to two variables, the dialog (tab info) and its view model
 * (page info), and refreshes only the views whose inputs changed. Setters and four live-data
 * callbacks raise bits in dirty_flags and request a rebind. executeBindings takes and clears those
 * bits, computes values in sections keyed by dirty masks, then applies each group of views under
 * the same mask. Bits 0x1 to 0x8 are the coin balance, selected count, empty state and refreshing
 * live data; 0x10 is the dialog, 0x20 the view model, and 0x40 the first bind.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.R;
import com.dradalio.app.bind.adapter.SendGiftViewPagerAdapter$setSendGiftCustomFragAdapter$realAdapter$1;
import com.dradalio.app.bind.adapter.TabTextStyler;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager2;
import com.dradalio.app.ui.dialog.main.gift.GiftScene;
import com.google.android.material.tabs.TabLayout;

import app.functions.TabReselectListener;
import app.gift.dialog.SendGiftDialog;
import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.livedata.StringLiveData;
import androidx.appcompat.content.res.AppCompatResources;
import app.storage2.AppSettings;
import app.storage2.UserSession;
import app.binding.adapter.TextBindingAdapter;
import app.ui.tabs.FragmentPagerModel;
import app.ui.tabs.ModelFragmentStateAdapter;
import app.ui.tabs.TabLayoutMediator;
import app.view.ViewExtensionsKt;
import app.viewmodel2.GiftSendViewModel;

import java.util.ArrayList;

public class SendGiftDialogBinding extends HomeBinding  {

    /**
     * Views that have ids but no bound expressions, mapped to their slots 20 to 24 in the views
     * array the constructor unpacks.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a40, 20);
        sViewsWithIds.put(R.id.vy, 21);
        sViewsWithIds.put(R.id.pp, 22);
        sViewsWithIds.put(R.id.po, 23);
        sViewsWithIds.put(R.id.s2, 24);
    }
    // views
    public final ConstraintLayout mboundView0;
    public final ConstraintLayout mboundView14;
    /**
     * Kept so the previous tab listener can be removed before a new one is added on each dialog
     * rebind; otherwise this binding's listeners would pile up on the tab layout.
     */
    private TabReselectListener tabReselectListener;

    public SendGiftDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 25, sViewsWithIds));
    }
    /**
     * Every bound view has its tag cleared and the root is tagged with this binding under R.id.gr.
     * Slots 0 and 5 are kept here as the root layout and a second constraint layout, while the
     * rest go to the superclass.
     */
    private SendGiftDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (TextView) bindings[7]
            , (ConstraintLayout) bindings[10]
            , (TextView) bindings[19]
            , (TextView) bindings[18]
            , (ImageView) bindings[6]
            , (ImageView) bindings[23]
            , (ImageView) bindings[22]
            , (ImageView) bindings[17]
            , (LottieAnimationView) bindings[24]
            , (LottieAnimationView) bindings[9]
            , (ConstraintLayout) bindings[21]
            , (TextView) bindings[8]
            , (ConstraintLayout) bindings[12]
            , (LinearLayout) bindings[15]
            , (ImageView) bindings[20]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[14]
            , (TextView) bindings[16]
            , (TabLayout) bindings[3]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (HViewPager2) bindings[4]
            );
        this.titleText.setTag(null);
        this.headerLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.moreText.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.loadingAnim.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (ConstraintLayout) bindings[5];
        this.mboundView14.setTag(null);
        this.emptyText.setTag(null);
        this.contentLayout.setTag(null);
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.countText.setTag(null);
        this.bottomLayout.setTag(null);
        this.priceText.setTag(null);
        this.tabLayout.setTag(null);
        this.tipText.setTag(null);
        this.hintText.setTag(null);
        this.viewPager.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
            // Only the first-bind bit is set. Because 0x40 falls inside every mask tested in
            // executeBindings, the first pass computes and applies every group.
            dirty_flags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirty_flags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 26 takes the dialog and id 45 takes the view model; any other id returns false and
        // changes nothing.
        if (26 == variableId) {
            setTabInfo((SendGiftDialog) variable);
        }
        else if (45 == variableId) {
            setPageInfo((GiftSendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTabInfo(@Nullable SendGiftDialog TabInfo) {
        this.mTabInfo = TabInfo;
        synchronized(this) {
            // A new dialog raises 0x10, which only the 0x50 masks cover, so colours, backgrounds,
            // clicks and tab setup are recomputed but no live data is re-read.
            dirty_flags |= 0x10L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }
    @Override
    public void setPageInfo(@Nullable GiftSendViewModel PageInfo) {
        this.mPageInfo = PageInfo;
        synchronized(this) {
            // A new view model raises 0x20, which every live-data mask (0x61, 0x62, 0x64, 0x68)
            // includes, so all four live data are re-registered and re-read from the new model.
            dirty_flags |= 0x20L;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the registration slots used in executeBindings: 0 is the coin
        // balance, 1 the selected count, 2 the empty state and 3 the refreshing flag.
        switch (localFieldId) {
            case 0 :
                return onChangePageInfoCoinBalance((StringLiveData) object, fieldId);
            case 1 :
                return onChangePageInfoGiftNumber((StringLiveData) object, fieldId);
            case 2 :
                return onChangePageInfoEmptyState((BooleanLiveData) object, fieldId);
            case 3 :
                return onChangePageInfoRefreshing((BooleanLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangePageInfoCoinBalance(StringLiveData PageInfoCoinBalance, int fieldId) {
        // Only field id 0, a change of the live data's value, marks its bit dirty; any other id is
        // ignored and reports no change, and the three handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                dirty_flags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePageInfoGiftNumber(StringLiveData PageInfoGiftNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirty_flags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePageInfoEmptyState(BooleanLiveData PageInfoEmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirty_flags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePageInfoRefreshing(BooleanLiveData PageInfoRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirty_flags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = dirty_flags;
            // Bits are taken and cleared in one locked step, so a change that arrives during this
            // pass sets a fresh bit for the next one.
            dirty_flags = 0L;
        }
        SendGiftDialog tabInfo = mTabInfo;
        GiftSendViewModel pageInfo = mPageInfo;

        // values that depend only on the user session
        long sessionDirty = dirtyFlags & 0x40L;
        String hintString;
        int inviteVisibility;
        int defaultVisibility;
        // Invite mode is read here only when 0x40 is set, and in this class only the constructor
        // sets it. The header's visibilities and hint text therefore reflect invite mode as of the
        // first bind.
        if (sessionDirty != 0L) {
            boolean inviteMode = UserSession.INSTANCE.isInviteMode();
            if (sessionDirty != 0L) {
                if (inviteMode) {
                    dirtyFlags |= 0x1000L | 0x1000000L | 0x40000000000L;
                } else {
                    dirtyFlags |= 0x800L | 0x800000L | 0x20000000000L;
                }
            }
            hintString = this.hintText.getResources().getString(inviteMode ? R.string.k0 : R.string.k1);
            // 0 is View.VISIBLE and 8 is View.GONE: in invite mode the invite view shows and the
            // default views are gone, and the reverse holds otherwise.
            inviteVisibility = inviteMode ? 0 : 8;
            defaultVisibility = inviteMode ? 8 : 0;
        } else {
            hintString = null;
            defaultVisibility = 0;
            inviteVisibility = 0;
        }

        // values read from tabInfo
        long tabInfoDirty = dirtyFlags & 0x50L;
        int tipColor;
        FragmentPagerModel tabMediator;
        int bottomLayoutVisibility;
        ClickHolder onCloseClick;
        Drawable moreTextBackground;
        int contentLayoutVisibility;
        float leftIconAlpha;
        Drawable rootBackground;
        boolean showNumberLayout;
        Drawable rightIconDrawable;
        int titleColor;
        String alertText;
        ClickHolder onRechargeClick;
        ClickHolder onRefreshClick;
        Drawable subtitleBackground;
        int priceColor;
        Drawable contentBackground;
        ClickHolder onInviteSendClick;
        ClickHolder onSendClick;
        int rightLayoutVisibility;
        ClickHolder onNumberClick;
        ArrayList<String> tabTitles;
        // Runs when the dialog changed or on the first bind. A null dialog leaves every click null
        // and every flag false, so the content, right and bottom layouts below end up gone and the
        // left icon at half alpha.
        if (tabInfoDirty != 0L) {
            boolean showPriceLayout;
            boolean showContentLayout;
            boolean showBottomLayout;
            if (tabInfo != null) {
                onInviteSendClick = tabInfo.getOnInviteSendClick();
                onNumberClick = tabInfo.getOnNumberClick();
                onRechargeClick = tabInfo.getOnClickClose();
                onRefreshClick = tabInfo.getOnRechargeClick();
                alertText = tabInfo.getAlertText();
                tabTitles = tabInfo.buildTabTitles();
                showPriceLayout = tabInfo.isNotVideoOrPost();
                showNumberLayout = tabInfo.getNumberPopupFlag();
                // Worked case: for a video gift scene in invite mode the content layout is hidden
                // whatever the setting. In every other case the close-button setting decides, so a
                // video scene outside invite mode with the setting on shows it.
                showContentLayout = tabInfo.args.giftScene == GiftScene.VIDEO
                        ? UserSession.INSTANCE.isInviteMode() ? false : AppSettings.INSTANCE.isCloseButtonEnabled()
                        : AppSettings.INSTANCE.isCloseButtonEnabled();
                tabMediator = tabInfo.tabMediator;
                onCloseClick = tabInfo.getOnCloseClick();
                // Outside invite mode the bottom layout always shows; in invite mode it shows only
                // when the dialog reports that it is not a video.
                if (!UserSession.INSTANCE.isInviteMode()) {
                    showBottomLayout = true;
                } else {
                    showBottomLayout = tabInfo.isNotVideo();
                }
                onSendClick = tabInfo.getOnRefreshClick();
            } else {
                onSendClick = null;
                onCloseClick = null;
                showNumberLayout = false;
                onInviteSendClick = null;
                onNumberClick = null;
                onRefreshClick = null;
                onRechargeClick = null;
                alertText = null;
                tabMediator = null;
                showPriceLayout = false;
                showBottomLayout = false;
                showContentLayout = false;
                tabTitles = null;
            }
            if (tabInfoDirty != 0L) {
                dirtyFlags |= showPriceLayout ? 0x400000000L : 0x200000000L;
            }
            if ((dirtyFlags & 0x50L) != 0L) {
                if (showNumberLayout) {
                    dirtyFlags |= 0x100L | 0x400L | 0x4000L | 0x100000L | 0x400000L | 0x4000000L | 0x40000000L
                            | 0x1000000000L | 0x4000000000L;
                } else {
                    dirtyFlags |= 0x80L | 0x200L | 0x2000L | 0x80000L | 0x200000L | 0x2000000L | 0x20000000L
                            | 0x800000000L | 0x2000000000L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0L) {
                dirtyFlags |= showContentLayout ? 0x10000L : 0x8000L;
            }
            if ((dirtyFlags & 0x50L) != 0L) {
                dirtyFlags |= showBottomLayout ? 0x10000000L : 0x8000000L;
            }
            // Each colour and drawable below has two resource choices, picked by the number-popup
            // flag, which also drives the left icon's alpha: 1.0 when set, 0.5 otherwise.
            rightLayoutVisibility = showPriceLayout ? 0 : 8;
            titleColor = getColorFromResource(this.titleText, showNumberLayout ? R.color.at : R.color.e7);
            subtitleBackground = AppCompatResources.getDrawable(this.subtitleText.getContext(),
                    showNumberLayout ? R.drawable.dv : R.drawable.xe);
            rootBackground = AppCompatResources.getDrawable(this.mboundView0.getContext(),
                    showNumberLayout ? R.drawable.d8 : R.drawable.h2);
            contentBackground = AppCompatResources.getDrawable(this.contentLayout.getContext(),
                    showNumberLayout ? R.drawable.c4 : R.drawable.c8);
            moreTextBackground = AppCompatResources.getDrawable(this.moreText.getContext(),
                    showNumberLayout ? R.drawable.dv : R.drawable.xe);
            priceColor = getColorFromResource(this.priceText, showNumberLayout ? R.color.b4 : R.color.b5);
            tipColor = getColorFromResource(this.tipText, showNumberLayout ? R.color.b4 : R.color.b5);
            rightIconDrawable = AppCompatResources.getDrawable(this.rightIcon.getContext(),
                    showNumberLayout ? R.drawable.ul : R.drawable.xf);
            bottomLayoutVisibility = showBottomLayout ? 0 : 8;
            contentLayoutVisibility = showContentLayout ? 0 : 8;
            leftIconAlpha = showNumberLayout ? 1.0F : 0.5F;
        } else {
            leftIconAlpha = 0.0F;
            titleColor = 0;
            rootBackground = null;
            contentBackground = null;
            moreTextBackground = null;
            rightIconDrawable = null;
            onSendClick = null;
            contentLayoutVisibility = 0;
            onRechargeClick = null;
            subtitleBackground = null;
            onRefreshClick = null;
            rightLayoutVisibility = 0;
            onNumberClick = null;
            onInviteSendClick = null;
            onCloseClick = null;
            showNumberLayout = false;
            tipColor = 0;
            priceColor = 0;
            alertText = null;
            tabTitles = null;
            tabMediator = null;
            bottomLayoutVisibility = 0;
        }

        // values read from the live data of pageInfo
        boolean buttonsEnabled;
        int loadingVisibility;
        String coinBalanceText;
        int viewPagerVisibility;
        String giftNumberText;
        int emptyVisibility;
        int tabLayoutVisibility;
        // Mask 0x6f covers the four live-data bits plus a new view model or the first bind. Each
        // live data is registered and read only when its own bit, 0x20 or 0x40 is set; a value
        // that is not read stays null, false or 0.
        if ((dirtyFlags & 0x6fL) != 0L) {
            if ((dirtyFlags & 0x61L) != 0L) {
                LiveData pageInfoCoinBalance;
                if (pageInfo != null) {
                    pageInfoCoinBalance = pageInfo.getCoinBalance();
                } else {
                    pageInfoCoinBalance = null;
                }
                // Registering slot 0 makes later value changes call onFieldChange with local field
                // 0. Passing a null live data, as happens with a null view model, drops the
                // earlier observation.
                updateLiveDataRegistration(0, pageInfoCoinBalance);
                if (pageInfoCoinBalance != null) {
                    coinBalanceText = (String) pageInfoCoinBalance.getValue();
                } else {
                    coinBalanceText = null;
                }
            } else {
                coinBalanceText = null;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                LiveData pageInfoGiftNumber;
                if (pageInfo != null) {
                    pageInfoGiftNumber = pageInfo.getSelectedCount();
                } else {
                    pageInfoGiftNumber = null;
                }
                updateLiveDataRegistration(1, pageInfoGiftNumber);
                if (pageInfoGiftNumber != null) {
                    giftNumberText = (String) pageInfoGiftNumber.getValue();
                } else {
                    giftNumberText = null;
                }
            } else {
                giftNumberText = null;
            }
            long emptyDirty = dirtyFlags & 0x64L;
            if (emptyDirty != 0L) {
                LiveData pageInfoEmptyState;
                if (pageInfo != null) {
                    pageInfoEmptyState = pageInfo.getEmptyState();
                } else {
                    pageInfoEmptyState = null;
                }
                updateLiveDataRegistration(2, pageInfoEmptyState);
                // A null live data or a null value unboxes to false, so an unknown empty state
                // counts as not empty.
                boolean isEmpty = safeUnbox(pageInfoEmptyState != null ? (Boolean) pageInfoEmptyState.getValue() : null);
                if (emptyDirty != 0L) {
                    if (isEmpty) {
                        dirtyFlags |= 0x100000000L | 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x80000000L | 0x80000000000L;
                    }
                }
                // 4 is View.INVISIBLE. When the list is empty, the pager is hidden but keeps its
                // space and the empty container shows; when it is not empty, the reverse holds.
                emptyVisibility = 4;
                if (isEmpty) {
                    viewPagerVisibility = 4;
                } else {
                    viewPagerVisibility = 0;
                }
                boolean notEmpty = !isEmpty;
                if (isEmpty) {
                    emptyVisibility = 0;
                }
                // Worked case: a view model present, invite mode off and empty state false gives a
                // visible tab strip. An empty state of true, a null view model or invite mode
                // makes the strip gone.
                boolean showTabLayout = pageInfo != null && !UserSession.INSTANCE.isInviteMode() && !isEmpty;
                if ((dirtyFlags & 0x64L) != 0L) {
                    dirtyFlags |= showTabLayout ? 0x40000L : 0x20000L;
                }
                // The send buttons are enabled only when the list is not empty.
                buttonsEnabled = safeUnbox(notEmpty);
                if (showTabLayout) {
                    tabLayoutVisibility = 0;
                } else {
                    tabLayoutVisibility = 8;
                }
            } else {
                emptyVisibility = 0;
                buttonsEnabled = false;
                viewPagerVisibility = 0;
                tabLayoutVisibility = 0;
            }
            long refreshingDirty = dirtyFlags & 0x68L;
            if (refreshingDirty != 0L) {
                LiveData pageInfoRefreshing;
                if (pageInfo != null) {
                    pageInfoRefreshing = pageInfo.getRefreshing();
                } else {
                    pageInfoRefreshing = null;
                }
                updateLiveDataRegistration(3, pageInfoRefreshing);
                // A missing refreshing value counts as false, which hides the loading animation.
                boolean refreshing = safeUnbox(pageInfoRefreshing != null ? (Boolean) pageInfoRefreshing.getValue() : null);
                if (refreshingDirty != 0L) {
                    dirtyFlags |= refreshing ? 0x10000000000L : 0x8000000000L;
                }
                loadingVisibility = refreshing ? 0 : 8;
            } else {
                loadingVisibility = 0;
            }
        } else {
            emptyVisibility = 0;
            buttonsEnabled = false;
            tabLayoutVisibility = 0;
            coinBalanceText = null;
            viewPagerVisibility = 0;
            loadingVisibility = 0;
            giftNumberText = null;
        }

        // Applies every dialog-derived value. Each click target gets the listener held by its
        // click holder, or null when the holder is null.
        if ((dirtyFlags & 0x50L) != 0L) {
            this.titleText.setTextColor(titleColor);
            ViewExtensionsKt.setOnClick(this.headerLayout, onRechargeClick != null ? onRechargeClick.clickListener : null);
            this.subtitleText.setBackground(subtitleBackground);
            ViewExtensionsKt.setOnClick(this.subtitleText, onInviteSendClick != null ? onInviteSendClick.clickListener : null);
            this.moreText.setBackground(moreTextBackground);
            ViewExtensionsKt.setOnClick(this.moreText, onSendClick != null ? onSendClick.clickListener : null);
            this.rightIcon.setImageDrawable(rightIconDrawable);
            this.mboundView0.setBackground(rootBackground);
            ViewExtensionsKt.setOnClick(this.emptyText, onRefreshClick != null ? onRefreshClick.clickListener : null);
            this.contentLayout.setBackground(contentBackground);
            ViewExtensionsKt.setOnClick(this.contentLayout, onCloseClick != null ? onCloseClick.clickListener : null);
            this.contentLayout.setVisibility(contentLayoutVisibility);
            ViewExtensionsKt.setOnClick(this.leftLayout, onNumberClick != null ? onNumberClick.clickListener : null);
            this.rightLayout.setVisibility(rightLayoutVisibility);
            TextBindingAdapter.setText(this.countText, alertText);
            this.bottomLayout.setVisibility(bottomLayoutVisibility);
            this.priceText.setTextColor(priceColor);
            this.tipText.setTextColor(tipColor);

            HViewPager2 pager = this.viewPager;
            RecyclerView.Adapter vpAdapter = pager.getAdapter();
            FragmentPagerModel model = tabMediator;
            // The adapter is created and set only when the pager has none, so the lifecycle
            // observer built around the pager model is added once per pager, and only if a
            // lifecycle can be found.
            if (vpAdapter == null) {
                vpAdapter = TabTextStyler.INSTANCE.resolveHost(pager.getContext());
                pager.setAdapter(vpAdapter);
                Lifecycle lifecycle = ViewExtensionsKt.findLifecycle(pager);
                if (lifecycle != null) {
                    lifecycle.addObserver(new SendGiftViewPagerAdapter$setSendGiftCustomFragAdapter$realAdapter$1(model));
                }
            }

            // The pager model is rebound on each dialog pass, but only into an adapter of this
            // type and only when the dialog supplied a model.
            if (vpAdapter instanceof ModelFragmentStateAdapter) {
                ModelFragmentStateAdapter fragAdapterRef = (ModelFragmentStateAdapter) vpAdapter;
                if (model != null) {
                    fragAdapterRef.bindModel(model, pager);
                }
            }

            // the tab strip lives elsewhere in the dialog, so it is looked up from the root view
            View rootViewRef = pager.getRootView();
            TabLayout tabLayoutRef;
            if (rootViewRef != null) {
                // If no view with this id is found, the mediator, the tab listener, the custom
                // titles and the first-tab selection are all skipped.
                tabLayoutRef = (TabLayout) rootViewRef.findViewById(R.id.a5s);
            } else {
                tabLayoutRef = null;
            }
            if (tabLayoutRef != null) {
                // A new mediator is set on every pass covered by 0x50, pairing the found tab
                // layout with this pager.
                pager.setMediator(new TabLayoutMediator(tabLayoutRef, pager));
                boolean highlighted = showNumberLayout;
                // The old listener is removed before the new one, built with the current highlight
                // flag, is added, so a rebind leaves only one of this binding's listeners
                // attached.
                if (tabReselectListener != null) {
                    tabLayoutRef.removeOnTabSelectedListener(tabReselectListener);
                }
                tabReselectListener = new TabReselectListener(highlighted);
                tabLayoutRef.addOnTabSelectedListener(tabReselectListener);
                // Only the first tabTitles.size() tabs get a custom title view. With null titles,
                // no tab is customised, but tab 0 is still selected at the end.
                int tabSizeRef = tabTitles != null ? tabTitles.size() : 0;
                for (int i = 0; i < tabSizeRef; i++) {
                    TabLayout.Tab tabRef = tabLayoutRef.getTabAt(i);
                    if (tabRef != null) {
                        // Each existing tab gets a freshly inflated view carrying its title, so a
                        // rebind replaces the earlier custom views rather than reusing them.
                        View customRef = LayoutInflater.from(tabLayoutRef.getContext()).inflate(R.layout.gy, null);
                        TextView titleView = (TextView) customRef.findViewById(R.id.a5z);
                        if (titleView != null) {
                            titleView.setText(tabTitles.get(i));
                        }
                        tabRef.setCustomView(customRef);
                    }
                    // Styling runs for every index below the title count, unselected, with the
                    // same highlight flag.
                    TabTextStyler.INSTANCE.styleTab(tabLayoutRef.getTabAt(i), false, highlighted);
                }
                TabLayout.Tab selRef = tabLayoutRef.getTabAt(0);
                if (selRef != null) {
                    selRef.select();
                }
            }
            if (ViewDataBinding.q >= 11) {
                this.leftIcon.setAlpha(leftIconAlpha);
            }
        }
        // Applied only with the first-bind bit, matching the point at which invite mode was read
        // above.
        if ((dirtyFlags & 0x40L) != 0L) {
            this.headerLayout.setVisibility(defaultVisibility);
            this.subtitleText.setVisibility(inviteVisibility);
            this.moreText.setVisibility(defaultVisibility);
            TextBindingAdapter.setText(this.hintText, hintString);
        }
        // The enabled state and the empty, tab and pager visibilities all come from the
        // empty-state live data.
        if ((dirtyFlags & 0x64L) != 0L) {
            this.subtitleText.setEnabled(buttonsEnabled);
            this.moreText.setEnabled(buttonsEnabled);
            this.mboundView14.setVisibility(emptyVisibility);
            this.tabLayout.setVisibility(tabLayoutVisibility);
            this.viewPager.setVisibility(viewPagerVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            this.loadingAnim.setVisibility(loadingVisibility);
        }
        // The price text shows the selected count and the tip text below shows the coin balance;
        // their colours are set in the dialog block.
        if ((dirtyFlags & 0x62L) != 0L) {
            TextBindingAdapter.setText(this.priceText, giftNumberText);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            TextBindingAdapter.setText(this.tipText, coinBalanceText);
        }
    }
    // dirty flag
    public long dirty_flags = 0xffffffffffffffffL;
}
