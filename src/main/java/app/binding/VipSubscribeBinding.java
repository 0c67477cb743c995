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

import vip.VipViewModel;

public abstract class VipSubscribeBinding extends ViewDataBinding {
    public static final int BINDING_ID = 0;

    public VipSubscribeActivity activity;

    public final FlowLayout flowLayout;

    public final TextView vipDesc;

    public final TextView vipPrice;

    public final TextView vipTitle;

    public VipViewModel viewModel;

    public final HViewPager viewPager;

    /**
     * Five of the nine views are kept. The indicator, frame layout, image view and textView2 are
     * dropped. vipPrice takes the third TextView and vipDesc the fourth, so reordering the
     * TextView arguments swaps the texts.
     */
    public VipSubscribeBinding(Object obj, View view, int i2, IconPageIndicator iconPageIndicator, HViewPager hViewPager, FrameLayout frameLayout, FlowLayout flowLayout, ImageView imageView, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, i2);
        this.viewPager = hViewPager;
        this.flowLayout = flowLayout;
        this.vipTitle = textView;
        this.vipPrice = textView3;
        this.vipDesc = textView4;
    }

    public abstract void setActivity(VipSubscribeActivity vipSubscribeActivity);

    public abstract void setViewModel(VipViewModel vipViewModel);
}
