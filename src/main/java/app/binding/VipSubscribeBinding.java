package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.sns.feature.frame.widget.viewpager.indicator.IconPageIndicator;
import com.dradalio.app.ui.activity.main.me.VipSubscribeActivity;
import com.dradalio.app.widgets.FlowLayout;

import vip.VipSubscribeViewModel;

public abstract class VipSubscribeBinding extends ViewDataBinding {
    public static final int BINDING_ID = 0;

    public VipSubscribeActivity activity;

    public final FlowLayout mGoodsFlowLayout;

    public final TextView privateText;

    public final TextView vipRuleText;

    public final TextView mSubscribeButton;

    public VipSubscribeViewModel viewModel;

    public final HViewPager mBanner;

    /**
     * Five of the nine views are kept. The indicator, frame layout, image view and textView2 are
     * dropped. vipRuleText takes the third TextView and privateText the fourth, so reordering the
     * TextView arguments swaps the texts.
     */
    public VipSubscribeBinding(Object obj, View view, int i2, IconPageIndicator iconPageIndicator, HViewPager hViewPager, FrameLayout frameLayout, FlowLayout flowLayout, ImageView imageView, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, i2);
        this.mBanner = hViewPager;
        this.mGoodsFlowLayout = flowLayout;
        this.mSubscribeButton = textView;
        this.vipRuleText = textView3;
        this.privateText = textView4;
    }

    public abstract void setActivity(VipSubscribeActivity vipSubscribeActivity);

    public abstract void setViewModel(VipSubscribeViewModel vipViewModel);
}
