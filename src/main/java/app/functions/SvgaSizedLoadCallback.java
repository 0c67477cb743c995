/*
 * Like SvgaLoadCallback, but before playing it stretches the still-reachable view to the full
 * screen width and sets its height from the video's aspect ratio. Failures are only logged as a
 * warning.
 */
package app.functions;

import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.WeakReference;

import app.log2.AppLogger;
import app.ui.window.ScreenMetrics;
import app.view.ViewExtensionsKt;
import com.opensource.svgaplayer.utils.SVGARect;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public final class SvgaSizedLoadCallback implements SVGAParser.ParseCompletion {
   public final WeakReference<SVGAImageView> viewRef;

   public SvgaSizedLoadCallback(WeakReference<SVGAImageView> viewRef) {
      this.viewRef = viewRef;
   }

   @Override
   public void onError() {
      AppLogger logger = AppLogger.INSTANCE;
      logger.backend.getLogger().warn("TAG", "");
   }

   @Override
   public void onComplete(SVGAVideoEntity videoItem) {
      SVGAImageView view = this.viewRef.get();
      if (view != null) {
         ViewExtensionsKt.setWidth(view, ScreenMetrics.screenWidth);
         SVGARect videoSize = videoItem.videoSize;
         // Fill the screen width and keep the animation's aspect ratio.
         ViewExtensionsKt.setHeight(view, (int)(videoSize.height * ScreenMetrics.screenWidth / videoSize.width));
         view.setVideoItem(videoItem);
         view.startAnimation();
      }
   }
}
