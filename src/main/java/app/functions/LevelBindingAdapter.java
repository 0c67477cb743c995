/*
 * Binding helper that sets a LevelView's level and its label's text size, each only when its bound
 * value is non-null; the size is also skipped when the label view is absent.
 */
package app.functions;

import android.util.TypedValue;
import android.widget.TextView;

import com.dradalio.app.widgets.LevelView;

public final class LevelBindingAdapter {
   public static final void setLevelAndTextSize(LevelView view, Integer level, Integer textSize) {
      int value;
      if (level != null) {
         value = level;
         view.setLevel(value);
      }

      if (textSize != null) {
         value = textSize;
         float size = value;
         TextView levelTextView = view.levelText;
         if (levelTextView != null) {
            // The size is read as dp, so unlike sp it does not follow the user's font scale.
            levelTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
         }
      }

   }
}
