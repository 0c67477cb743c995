/*
 * Callbacks for card dismissals, swipes and top-card changes; dismissals and swipes carry a user
 * and a time.
 */
package app.swipe.card;

import com.dradalio.app.model.UserInfo;

public interface CardSwipeListener {
  void onCardDismissed(UserInfo userInfo, int time);

  void onTopCardChanged();

  void onCardSwiped(UserInfo userInfo, int time);
}
