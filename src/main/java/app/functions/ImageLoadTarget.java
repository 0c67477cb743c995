/*
 * Glide target that sizes a ShapeableImageView to a bitmap's proportions within the
 * ImageSizeLimits bounds and then shows the bitmap. A result is used only while the view's tag
 * under R.id.abp still equals the uri this target was built for; otherwise it is logged and
 * dropped. Only BitmapDrawable results are handled, and onLoadCleared leaves the view untouched.
 */
package app.functions;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.dradalio.app.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.bus.ModuleMarkerD;
import app.event.EventBus;
import app.log2.AppLogger;
import app.view.ViewExtensionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageLoadTarget extends CustomTarget {
   public final ShapeableImageView imageView;
   public final Uri uri;

   public ImageLoadTarget(ShapeableImageView imageView, Uri uri) {
      this.imageView = imageView;
      this.uri = uri;
   }

   @Override
   public void onLoadCleared(Drawable placeholder) {
   }

   @Override
   public void onResourceReady(Object resource, Transition transition) {
      Drawable drawable = (Drawable)resource;
      // Keeps a result loaded for one uri out of a view that has since been tagged with another
      // uri.
      if (!Intrinsics.areEqual(this.imageView.getTag(R.id.abp), this.uri)) {
         AppLogger logger = AppLogger.INSTANCE;
         StringBuilder message = new StringBuilder();
         message.append("don't load, uri:");
         message.append(this.uri);
         String text = message.toString();
         logger.backend.getLogger().info("ChargeImageLoadAdapter", text);
      } else {
         // Any other drawable type is ignored, with no sizing and no log.
         if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            ShapeableImageView view = this.imageView;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            AppLogger logger = AppLogger.INSTANCE;
            StringBuilder builder = new StringBuilder();
            builder.append("calculation before ");
            builder.append(width);
            builder.append(" ");
            builder.append(height);
            String text = builder.toString();
            logger.backend.getLogger().info("ChargeImageLoadAdapter", text);
            builder = new StringBuilder();
            if (width > height) {
               // Landscape: clamp the width into [minWidth, maxWidth] and keep the aspect ratio.
               int targetWidth = ImageSizeLimits.minWidth;
               if (width >= targetWidth) {
                  targetWidth = ImageSizeLimits.maxWidth;
                  if (width <= targetWidth) {
                     targetWidth = width;
                  }
               }

               // With minWidth 100 and maxWidth 150, a 300 by 200 bitmap becomes 150 by 200 * 150
               // / 300 = 100. A 60 by 40 bitmap is enlarged to 100 by 66, the division truncating.
               height = height * targetWidth / width;
               width = targetWidth;
            } else if (width < height) {
               // Portrait: clamp the height into [minHeight, maxHeight] and scale the width with it.
               int targetHeight = ImageSizeLimits.minHeight;
               if (height >= targetHeight) {
                  targetHeight = ImageSizeLimits.maxHeight;
                  if (height <= targetHeight) {
                     targetHeight = height;
                  }
               }

               // The width follows the aspect ratio but is capped at minWidth. With minHeight 150,
               // maxHeight 200 and minWidth 100, a 100 by 400 bitmap gets height 200 and width
               // min(100 * 200 / 400, 100) = 50.
               width = Math.min(width * targetHeight / height, ImageSizeLimits.minWidth);
               height = targetHeight;
            } else if (width == height) {
               // A square bitmap is raised to minWidth when smaller, cut to maxWidth when larger,
               // and stays square.
               int side = ImageSizeLimits.minWidth;
               if (width >= side) {
                  side = ImageSizeLimits.maxWidth;
                  if (width > side) {
                     width = side;
                  }
               } else {
                  width = side;
               }

               height = width;
            }

            builder.append("calculation after ");
            builder.append(width);
            builder.append(" ");
            builder.append(height);
            text = builder.toString();
            logger.backend.getLogger().info("ChargeImageLoadAdapter", text);
            ViewExtensionsKt.setWidth(view, width);
            ViewExtensionsKt.setHeight(view, height);
            this.imageView.setImageBitmap(bitmap);
            // Posted only after a bitmap was actually shown, never for a dropped or non-bitmap
            // result.
            EventBus.post(ModuleMarkerD.bus, "on_resource_ready");
         }

      }
   }
}
