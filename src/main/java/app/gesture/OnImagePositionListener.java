/*
 * Callback for an ImageView whose position moved by dx and dy.
 */
package app.gesture;

import android.widget.ImageView;

public interface OnImagePositionListener {

    void onPositionChanged(ImageView imageView, float dx, float dy);

}
