/*
 * Starts loading an SVGA animation from an http or https URL into a visible SVGAImageView. It
 * returns without work when the URL is null or empty, the view is null or not visible, or no
 * context is found, and it ignores other URL schemes. The parsed result goes to SvgaLoadCallback,
 * which reaches the view only through a weak reference.
 */
package app.functions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.WeakReference;
import java.net.URL;

import com.opensource.svgaplayer.SVGAParser;
import kotlin.text.StringsKt;

public final class SvgaBindingAdapter {
   public static final void loadSvgaUrl(SVGAImageView view, String url) {
      try {
         if (url != null && url.length() != 0 && view != null) {
            if (view.getVisibility() != View.VISIBLE) {
               return;
            }

            WeakReference<SVGAImageView> reference = new WeakReference<>(view);
            ImageView referencedView = reference.get();
            Context context;
            if (referencedView != null) {
               context = referencedView.getContext();
            } else {
               context = null;
            }

            if (context == null) {
               return;
            }

            SVGAParser parser = new SVGAParser(context);
            if (StringsKt.startsWith(url, "http://", false) || StringsKt.startsWith(url, "https://", false)) {
               parser.decodeFromURL(new URL(url), new SvgaLoadCallback(reference), null);
            }
         }
      } catch (Throwable thrown) {
         // A MalformedURLException from new URL reaches the caller unchanged, as does any other
         // throwable.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
