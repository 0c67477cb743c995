/*
 * Callback reporting that a View scrolled by dx and dy.
 */
package app.gesture;

import android.view.View;

public interface ScrollListener {

    void onScroll(View v, float dx, float dy);

}
