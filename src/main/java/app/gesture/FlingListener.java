/*
 * Callback that receives the two events bounding a fling and its velocities.
 */
package app.gesture;

import android.view.MotionEvent;

public interface FlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

}
