/*
 * Binds the VIP subscription screen to a VipSubscribeActivity and a VipSubscribeViewModel: a
 * banner pager and indicator, a flow layout of goods, a subscribe button, and two texts with
 * coloured and clickable ranges. Bits 1 and 2 of mDirtyFlags follow the goods and banner NLive
 * fields, 4 the activity, 8 the view model and 16 a full refresh. Setters and change callbacks
 * only set bits and request a rebind. executeBindings takes and clears them under the lock, reads
 * activity adapters and view-model data for each mask it hits, and rebuilds the two span texts
 * from string resources whenever bit 8 or 16 is set.
 */
package app.binding;

import android.text.SpannableStringBuilder;
import android.text.method.MovementMethod;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding2.CommonConfAltItem;
import app.binding2.SubscriptionGoodItem;
import app.holder.ClickHolder;
import app.view.ViewExtensionsKt;
import app.util.AppUtils;
import app.media3.MediaUtilsKt;
import app.span.WebLinkSpan;
import app.util3.StringConcat;
import app.binding.adapter.TextBindingAdapter;
import app.util.StringFormat;
import vip.VipSubscribeViewModel;

import com.dradalio.app.BR;
import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.base.ext.Res;
import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.sns.feature.frame.widget.binding.adapter.ViewPagerAdapters;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.sns.feature.frame.widget.viewpager.indicator.IconPageIndicator;
import com.dradalio.app.ui.activity.main.me.VipSubscribeActivity;
import com.dradalio.app.widgets.FlowLayout;

import java.util.List;

import kotlin.Unit;

public class VipSubscribeActivityBinding extends VipSubscribeBinding {
    /**
     * Maps the content, indicator, title and top image ids to slots 6 to 9, which the private
     * constructor passes to the superclass.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.content_layout, 6);
        VIEW_IDS.put(R.id.banner_indicator, 7);
        VIEW_IDS.put(R.id.title_text, 8);
        VIEW_IDS.put(R.id.top_image, 9);
    }

    public VipSubscribeActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots cover indexes 0 to 9.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 10, VIEW_IDS));
    }

    private VipSubscribeActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 equals the number of local field ids in onFieldChange.
        super(bindingComponent, root, 2, (IconPageIndicator) bindings[7], (HViewPager) bindings[1], (FrameLayout) bindings[6], (FlowLayout) bindings[2], (ImageView) bindings[9], (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[5]);
        this.mBanner.setTag(null);
        this.mGoodsFlowLayout.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        this.vipRuleText.setTag(null);
        this.mSubscribeButton.setTag(null);
        this.privateText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The first pass, through bit 16, turns on banner auto-scroll and builds both texts if a
        // view model is already set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 16 alone hits every mask in executeBindings.
            mDirtyFlags = 16;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 26 routes to setActivity and 45 to setViewModel; other ids return false.
        if (26 == variableId) {
            setActivity((VipSubscribeActivity) variable);
        }
        else if (45 == variableId) {
            setViewModel((VipSubscribeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(VipSubscribeActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // Bit 4 is in masks 0x14, 0x1d and 0x1e, covering the click handler and indicator, the
            // goods adapter and the banner adapter.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setViewModel(VipSubscribeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 8 is in 0x1d, 0x1e and 0x18, so a new view model also rebuilds the rule and
            // agreement texts.
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 match the registrations of goodsLive and bannerLive.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGoodsLive((NLive) object, fieldId);
            case 1 :
                return onChangeViewModelBannerLive((NLive) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGoodsLive(NLive ViewModelGoodsLive, int fieldId) {
        // Only BR._all marks bit 1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBannerLive(NLive ViewModelBannerLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under the lock makes changes during this pass set bits for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VipSubscribeActivity activity = this.activity;
        VipSubscribeViewModel viewModel = this.viewModel;
        CommonConfAltItem activityViewModelFactoryGetValue = null;
        ClickHolder activityClickHandler = null;
        IconPageIndicator.PageIndicatorItem activityIndicatorConfigGetValue = null;
        SubscriptionGoodItem activityAdapterLazyGetValue = null;
        List viewModelGoodsLiveBindingGetValue = null;
        List viewModelBannerLiveBindingGetValue = null;
        SpannableStringBuilder privateTextValue = null;
        MovementMethod viewModelMovementMethodGetValue = null;
        SpannableStringBuilder vipRuleTextValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {
                // 0x14 is bits 4 and 16 only, so neither LiveData change rereads the click handler
                // or the indicator config.
                if ((dirtyFlags & 0x14L) != 0 && activity != null) {
                    // read activity.clickHandler
                    activityClickHandler = activity.getClickHandler();
                    activityIndicatorConfigGetValue = activity.getIndicatorConfig().getValue();
                }
                // 0x1d pairs the activity's goods adapter with the goods list, so a goods change
                // rereads both.
                if ((dirtyFlags & 0x1dL) != 0) {
                        if (activity != null) {
                            // read activity.adapterLazy
                            activityAdapterLazyGetValue = activity.getAdapterLazy().getValue();
                        }
                        LiveData viewModelGoodsLive = null;
                        if (viewModel != null) {
                            viewModelGoodsLive = viewModel.goodsLive;
                        }
                        // Registration follows the current view model's goodsLive, or is dropped
                        // when the view model is null.
                        updateLiveDataRegistration(0, viewModelGoodsLive);

                        if (viewModelGoodsLive != null) {
                            viewModelGoodsLiveBindingGetValue = (List) viewModelGoodsLive.getValue();
                        }
                }
                // 0x1e pairs the activity's banner adapter with the banner list in the same way.
                if ((dirtyFlags & 0x1eL) != 0) {
                        if (activity != null) {
                            // read activity.bannerAdapter
                            activityViewModelFactoryGetValue = activity.getBannerAdapter().getValue();
                        }
                        LiveData viewModelBannerLive = null;
                        if (viewModel != null) {
                            viewModelBannerLive = viewModel.bannerLive;
                        }
                        updateLiveDataRegistration(1, viewModelBannerLive);

                        if (viewModelBannerLive != null) {
                            viewModelBannerLiveBindingGetValue = (List) viewModelBannerLive.getValue();
                        }
                }
                // 0x18 is bits 8 and 16; with a null view model this block is skipped, and both
                // texts and the movement method are set to null below.
                if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                        viewModelMovementMethodGetValue = (MovementMethod) viewModel.movementMethod.getValue();
                        String rulePrefix = AppUtils.appContext.getString(R.string.vip_rule_prefix) + " ";
                        String ruleLink = AppUtils.appContext.getString(R.string.vip_rule_link);
                        SpannableStringBuilder ruleBuilder = new SpannableStringBuilder(StringFormat.concat(rulePrefix, ruleLink));
                        int ruleLinkColor = Res.getColor(R.color.vip_link);
                        // The link span starts right after the prefix and its added space; a
                        // 5-character prefix gives rulePrefix length 6, so a 4-character link is
                        // coloured from 6 to 10.
                        Integer ruleLinkStart = rulePrefix.length();
                        int rulePrefixLength = rulePrefix.length();
                        vipRuleTextValue = MediaUtilsKt.applyColorSpan(ruleBuilder, ruleLinkColor, ruleLinkStart, ruleLink.length() + rulePrefixLength);
                        String agreementPrefix = AppUtils.appContext.getString(R.string.vip_agreement_prefix) + " ";
                        String firstLink = AppUtils.appContext.getString(R.string.vip_agreement_first_link);
                        String secondLink = AppUtils.appContext.getString(R.string.vip_agreement_second_link);
                        int firstLinkStart = agreementPrefix.length();
                        // Agreement offsets count from the start of prefix, first link, separator,
                        // second link; a 7-character prefix plus space gives 8, a 5-character
                        // first link spans 8 to 13, and a 6-character second link spans 16 to 22.
                        int firstLinkEnd = firstLink.length() + firstLinkStart;
                        int agreementPrefixLength = agreementPrefix.length();
                        // the second link starts after the 3-character " & " separator
                        int secondLinkStart = firstLink.length() + agreementPrefixLength + 3;
                        int secondLinkEnd = secondLink.length() + secondLinkStart;
                        // The inner call spans the first link and the outer call the second, both
                        // in the agreement_link colour; each callback builds a WebLinkSpan with a
                        // different first argument and calls onClick with a null view.
                        privateTextValue = MediaUtilsKt.applyClickSpan(MediaUtilsKt.applyClickSpan(new SpannableStringBuilder(StringConcat.concat(agreementPrefix, firstLink, " & ", secondLink)),
                                Res.getColor(R.color.agreement_link), firstLinkStart, firstLinkEnd, () -> { new WebLinkSpan(1, 0, false, 0).onClick(null); return Unit.INSTANCE; }), Res.getColor(R.color.agreement_link), secondLinkStart, secondLinkEnd, () -> { new WebLinkSpan(2, 0, false, 0).onClick(null); return Unit.INSTANCE; });
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Auto-scroll is set only on a full refresh.
            this.mBanner.setAutoScroll(true);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            ViewPagerAdapters.bindList(this.mBanner, activityViewModelFactoryGetValue, viewModelBannerLiveBindingGetValue);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            ViewPagerAdapters.bindIndicator(this.mBanner, R.id.banner_indicator, activityIndicatorConfigGetValue);
            if (activityClickHandler != null) {
                // A null click handler skips the call, keeping any earlier listener on the button.
                ViewExtensionsKt.setOnClickDebounced(this.mSubscribeButton, activityClickHandler.clickListener);
            }
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            FlowLayout goodsFlowLayout = this.mGoodsFlowLayout;
            if (activityAdapterLazyGetValue != null) {
                // The goods list is put on the adapter before it is handed to the flow layout;
                // with a null adapter only setAdapter(null) happens.
                activityAdapterLazyGetValue.items = viewModelGoodsLiveBindingGetValue;
            }
            goodsFlowLayout.setAdapter(activityAdapterLazyGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextBindingAdapter.setText(this.vipRuleText, vipRuleTextValue);
            // Both texts take the same movement method from the view model, which is null when no
            // view model is set.
            this.vipRuleText.setMovementMethod(viewModelMovementMethodGetValue);
            TextBindingAdapter.setText(this.privateText, privateTextValue);
            this.privateText.setMovementMethod(viewModelMovementMethodGetValue);
        }
    }
}
