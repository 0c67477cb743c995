/*
 * Abstract binding for the dialog_send_gift layout. It holds the header and content layouts,
 * several texts, icons, a loading animation, a tab bar and a second-generation pager, plus two
 * bound variables: a SendGiftDialog and a GiftSendViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager2;
import com.google.android.material.tabs.TabLayout;

import app.gift.dialog.SendGiftDialog;
import app.viewmodel2.GiftSendViewModel;

public abstract class HomeBinding extends ViewDataBinding {

	public static final int bindingLayoutId = 0;

	public final TextView titleText;
	public final ConstraintLayout headerLayout;
	public final TextView subtitleText;
	public final TextView moreText;
	public final ImageView leftIcon;
	public final ImageView rightIcon;
	public final LottieAnimationView loadingAnim;
	public final TextView emptyText;
	public final ConstraintLayout contentLayout;
	public final LinearLayout leftLayout;
	public final LinearLayout rightLayout;
	public final TextView countText;
	public final LinearLayout bottomLayout;
	public final TextView priceText;
	public final TabLayout tabLayout;
	public final TextView tipText;
	public final TextView hintText;
	public final HViewPager2 viewPager;

	/**
	 * Set through setTabInfo in implementations; despite its name it holds the SendGiftDialog.
	 */
	public SendGiftDialog mTabInfo;
	/**
	 * Set through setPageInfo; holds the GiftSendViewModel.
	 */
	public GiftSendViewModel mPageInfo;

	public HomeBinding(Object object, View root, int el, TextView tvValidTime, ConstraintLayout topic, TextView tvSource, TextView tvTitle, ImageView imgRewards, ImageView imgSend, ImageView imgHandle, ImageView imgRight, LottieAnimationView animAss, LottieAnimationView animAudio, ConstraintLayout container, TextView tvPrice, ConstraintLayout cl, LinearLayout lyLeft, ImageView imgBanner, LinearLayout lyRight, TextView tv, LinearLayout ly, TextView tvNow, TabLayout tloYieldsAll, TextView tvSum, TextView tvUsers, HViewPager2 vpPost) {
		// Views are matched by parameter position, not name, and only some parameters are kept:
		// for example moreText gets tvTitle, emptyText gets tvPrice, loadingAnim gets animAudio,
		// and rightIcon gets imgRight. Callers must therefore pass the views in exactly this
		// order.
		super(object, root, el);
		titleText = tvValidTime;
		headerLayout = topic;
		subtitleText = tvSource;
		moreText = tvTitle;
		leftIcon = imgRewards;
		rightIcon = imgRight;
		loadingAnim = animAudio;
		emptyText = tvPrice;
		contentLayout = cl;
		leftLayout = lyLeft;
		rightLayout = lyRight;
		countText = tv;
		bottomLayout = ly;
		priceText = tvNow;
		tabLayout = tloYieldsAll;
		tipText = tvSum;
		hintText = tvUsers;
		viewPager = vpPost;
	}

	public abstract void setTabInfo(SendGiftDialog sendGiftDialog);

	public abstract void setPageInfo(GiftSendViewModel sendPacketViewModel);

    public static HomeBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates without a parent or attachment; the caller adds getRoot() to the dialog's view.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_send_gift, null, false);
    }
}
