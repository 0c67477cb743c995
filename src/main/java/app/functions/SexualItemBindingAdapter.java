/*
 * Binding helper that applies an optional image, avatar size and text to a SexualItemView. A null
 * argument leaves that part unchanged, and an image size that is null, zero or negative keeps the
 * avatar's current size.
 */
package app.functions;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradalio.app.widgets.SexualItemView;

public final class SexualItemBindingAdapter {
   public static final void bindSexualItem(SexualItemView view, Drawable image, Integer imageSize, Integer otherSize, String text) {
      if (image != null) {
         view.setImage(image);
      }

      int size;
      if (imageSize == null) {
         size = 0;
      } else {
         size = imageSize;
      }

      if (size > 0) {
         int side = 0;
         if (size != 0) {
            side = size;
         }

         ImageView avatar = view.avatarImage;
         if (avatar != null) {
            ViewGroup.LayoutParams newParams = null;
            ViewGroup.LayoutParams params = avatar.getLayoutParams();
            if (params != null) {
               // Width and height both take the size, so the avatar is square: 48 gives 48 by 48
               // pixels.
               params.width = side;
               params.height = side;
               newParams = params;
            }

            avatar.setLayoutParams(newParams);
         }
      }

      if (text != null) {
         view.setText(text);
      }

   }
}
