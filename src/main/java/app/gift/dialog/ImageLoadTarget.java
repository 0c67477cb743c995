package app.gift.dialog;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.request.transition.Transition;

public final class ImageLoadTarget extends ImageViewTarget {
    public final SvgaGiftItemView itemView;

    public ImageLoadTarget(SvgaGiftItemView itemView, ImageView imageView) {
        super(imageView);
        this.itemView = itemView;
    }


    @Override
    public void onResourceReady(Object object, Transition transition) {
        Drawable drawable = (Drawable) object;
        super.onResourceReady(drawable, transition);
        // Once the image arrives the loading indicator stops and the drawable goes to the item
        // view's image view.
        SvgaGiftItemView.getPlayer(this.itemView).stopLoading();
        SvgaGiftItemView owner = this.itemView;
        ImageView imageView = (ImageView) owner.imageView.getValue(owner, SvgaGiftItemView.delegates[1]);
        imageView.setImageDrawable(drawable);
        // Only when mute is TRUE, and not when it is null or FALSE, is stopTask posted to run 3000
        // ms later.
        if (Intrinsics.areEqual(this.itemView.mute, Boolean.TRUE)) {
            SvgaGiftItemView target = this.itemView;
            target.handler.postDelayed(target.stopTask, 3000L);
        }
    }


    @Override
    public void onLoadFailed(Drawable drawable) {
        // Clears the held resource before showing the failure drawable.
        this.setResourceInternal(null);
        ((ImageView) this.view).setImageDrawable(drawable);
        SvgaGiftItemView.getPlayer(this.itemView).stopLoading();
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        this.setResourceInternal(null);
        ((ImageView) this.view).setImageDrawable(drawable);
        // Loading starts the player's indicator; success and failure both stop it.
        SvgaGiftItemView.getPlayer(this.itemView).startLoading();
    }

    @Override
    public void setResource(Object object) {
        Drawable drawable = (Drawable) object;
    }
}
