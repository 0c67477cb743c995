/*
 * Glide target for a gift item's static image: the item's loading indicator is shown when loading
 * starts and hidden on success or failure, and the loaded drawable goes into the item's own image
 * view. When the item is muted, a successful load also posts the item's stop task to run three
 * seconds later.
 */
package app.gift.dialog;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.request.transition.Transition;

public final class ImageLoadTarget extends ImageViewTarget<Drawable> {
    public final SvgaGiftItemView itemView;

    public ImageLoadTarget(SvgaGiftItemView itemView, ImageView imageView) {
        super(imageView);
        this.itemView = itemView;
    }


    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        super.onResourceReady(drawable, transition);
        this.itemView.getPlayer().dismiss();
        this.itemView.getMImageView().setImageDrawable(drawable);
        if (Intrinsics.areEqual(this.itemView.mute, Boolean.TRUE)) {
            SvgaGiftItemView target = this.itemView;
            target.handler.postDelayed(target.stopHolder, 3000L);
        }
    }


    @Override
    public void onLoadFailed(Drawable drawable) {
        super.onLoadFailed(drawable);
        this.itemView.getPlayer().dismiss();
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
        this.itemView.getPlayer().show();
    }

    /**
     * Left empty so the base class never sets the resource itself; onResourceReady puts the
     * drawable into the item's image view instead.
     */
    @Override
    public void setResource(Drawable drawable) {
    }
}
