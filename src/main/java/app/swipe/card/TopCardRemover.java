/*
 * Kotlin no-argument callback that makes the next card the top of a card container and animates
 * the old top card away, removing it when the animation ends.
 */
package app.swipe.card;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dradalio.app.ui.view.swipeCard.CardContainer;

import kotlin.jvm.functions.Function0;
import app.log2.AppLogger;

public class TopCardRemover implements Function0 {
  public final CardContainer cardContainer;

  @Override
  public Object invoke() {
    View oldTop = this.cardContainer.topView;
    // The top card is the last child, so the child before it, at count - 2, becomes the new top.
    // With one child the index is -1, and getChildAt returns null.
    this.cardContainer.topView = this.cardContainer.getChildAt(-2 + this.cardContainer.getChildCount());
    this.cardContainer.updateTopCard();
    View newTop = this.cardContainer.topView;
    if (newTop != null) {
      // The new top card is drawn in a hardware layer; when there is no new top, the listener is
      // told that the top card changed.
      newTop.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
    else {
      CardSwipeListener mCardSwipeListener = this.cardContainer.cardSwipeListener;
      if (mCardSwipeListener != null) {
        mCardSwipeListener.onTopCardChanged();
      }
    }
    this.cardContainer.removedCount++;
    // copySign(45, 4000) = 45, so the card tilts clockwise while it moves to x = 4000 over 200 ms.
    if (oldTop != null) {
      // Fling the old top card off to the right, then remove it when the animation ends
      oldTop
          .animate()
          .setDuration(200L)
          .alpha(0.75f)
          .setInterpolator(new LinearInterpolator())
          .x(4000)
          .y(0f)
          .rotation(Math.copySign(45f, 4000f))
          .setListener(new SwipeRemoveListener(this, oldTop));
    }
    else {
      AppLogger.INSTANCE.backend.getLogger().w("CardContainer", "top is null");
    }
    return null;

  }

  public TopCardRemover(CardContainer cardContainer) {
    this.cardContainer = cardContainer;
  }

}
