/*
 * Callback told which ImageView changed, passing only the view.
 */
package app.gesture;

import android.widget.ImageView;

public interface OnImageChangedListener {
    void onImageChanged(ImageView imageView);
}
