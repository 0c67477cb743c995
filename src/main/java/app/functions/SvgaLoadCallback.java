/*
 * Receives an SVGA parse result and, if the target view has not been garbage-collected, gives it
 * the video and starts playback. A failure only logs a warning with a fixed tag and an empty
 * message.
 */
package app.functions;

import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.WeakReference;

import app.log2.AppLogger;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public final class SvgaLoadCallback implements SVGAParser.ParseCompletion {
   public final WeakReference<SVGAImageView> viewRef;

   public SvgaLoadCallback(WeakReference<SVGAImageView> viewRef) {
      this.viewRef = viewRef;
   }

   @Override
   public void onError() {
      AppLogger logger = AppLogger.INSTANCE;
      logger.backend.getLogger().warn("TAG", "");
   }

   @Override
   public void onComplete(SVGAVideoEntity videoItem) {
      // Null means the view was collected before parsing finished, and the result is then dropped.
      SVGAImageView view = this.viewRef.get();
      if (view != null) {
         view.setVideoItem(videoItem);
         view.startAnimation();
      }
   }
}
