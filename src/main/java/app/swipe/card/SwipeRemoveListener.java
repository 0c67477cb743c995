/*
 * Removes a card view from its container once its fly-out animation ends or is cancelled, then
 * tells the container that a card was removed.
 */
package app.swipe.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class SwipeRemoveListener extends AnimatorListenerAdapter {
  public final TopCardRemover container;
  public final View view;
  private boolean removed;

  public SwipeRemoveListener(TopCardRemover container, View view) {
    this.container = container;
    this.view = view;
  }

  @Override
  public void onAnimationCancel(Animator animator) {
    this.onAnimationEnd(animator);
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    // Cancel calls end here, and Android also calls end after a cancel, so this flag keeps the
    // removal to a single time.
    if (this.removed) {
      return;
    }
    this.removed = true;
    this.container.cardContainer.removeViewInLayout(this.view);
    this.container.cardContainer.onCardRemoved();
  }
}
