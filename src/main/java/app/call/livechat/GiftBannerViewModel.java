/*
 * Plays a gift banner on a held view: it fills in the gift image and count, then slides the view
 * in from the left edge and back out with an AnimatorSet. onCleared cancels that set while it runs
 * and then clears CallGiftSmallAnimDataHelper. giftView must be assigned before playGiftAnimation
 * does anything.
 */
package app.call.livechat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseViewModel;

import com.bumptech.glide.Glide;
import com.dradalio.app.R;
import com.dradalio.app.model.call.CallGiftSmallAnimDataHelper;
import com.dradalio.app.model.gift.GiftEntity;
import com.dradalio.app.model.gift.ReceiveGiftEntity;

public final class GiftBannerViewModel extends BaseViewModel {
    @SuppressLint({"StaticFieldLeak"})
    public View giftView;

    /**
     * Holds the last set started by playGiftAnimation; each call replaces it.
     */
    public AnimatorSet animatorSet;

    public static final void playGiftAnimation(GiftBannerViewModel giftBannerViewModel, ReceiveGiftEntity receiveGiftEntity) {
        View view = giftBannerViewModel.giftView;
        if (view == null || receiveGiftEntity == null) {
            return;
        }
        // If the banner has no image view, the call stops before anything is shown.
        ImageView imageView = (ImageView) view.findViewById(R.id.pr);
        if (imageView == null) {
            return;
        }
        GiftEntity giftInfo = receiveGiftEntity.getGiftInfo();
        // A gift with no info passes a null URL to Glide.
        Glide.with(giftBannerViewModel.giftView.getContext()).load(giftInfo != null ? giftInfo.getImgUrl() : null).into(imageView);
        View view2 = giftBannerViewModel.giftView;
        TextView textView = view2 != null ? (TextView) view2.findViewById(R.id.mg) : null;
        if (textView == null) {
            return;
        }
        textView.setText(String.valueOf(receiveGiftEntity.getGiftNum()));
        textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), "Alibaba-PuHuiTi-Heavy.ttf"));
        View view3 = giftBannerViewModel.giftView;
        int measuredWidth = 0;
        if (view3 != null) {
            // Measuring with UNSPECIFIED specs gives the banner's natural width before layout, so
            // a 300 px wide banner starts at translationX -300, fully off the left edge.
            view3.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            measuredWidth = view3.getMeasuredWidth();
        }
        View view4 = giftBannerViewModel.giftView;
        if (view4 != null) {
            view4.setTranslationX(-measuredWidth);
        }
        View view5 = giftBannerViewModel.giftView;
        if (view5 != null) {
            view5.setVisibility(View.VISIBLE);
        }
        View view6 = giftBannerViewModel.giftView;
        if (view6 != null) {
            view6.setAlpha(1.0f);
        }
        // Slide in from the left, then slide back out after a pause
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(giftBannerViewModel.giftView, "translationX", -measuredWidth, 0.0f);
        ofFloat.setDuration(500L);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(giftBannerViewModel.giftView, "translationX", 0.0f, -measuredWidth);
        ofFloat2.setDuration(500L);
        // The out slide waits 1000 ms, so with the two 500 ms slides the banner runs for about 2
        // seconds and stays fully shown for 1 of them.
        ofFloat2.setStartDelay(1000L);
        AnimatorSet animatorSet = new AnimatorSet();
        giftBannerViewModel.animatorSet = animatorSet;
        // play(out).after(in) makes the out slide start only once the in slide has ended.
        AnimatorSet.Builder play = animatorSet.play(ofFloat2);
        if (play != null) {
            play.after(ofFloat);
        }
        AnimatorSet animatorSet2 = giftBannerViewModel.animatorSet;
        if (animatorSet2 != null) {
            animatorSet2.start();
        }
    }

    @Override // app.base.BaseViewModel
    public void onCleared() {
        AnimatorSet animatorSet = this.animatorSet;
        // A set that is not running is left alone; only a running one is cancelled.
        if (animatorSet != null && !animatorSet.isRunning()) {
            animatorSet = null;
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        CallGiftSmallAnimDataHelper.INSTANCE.clear();
    }
}
