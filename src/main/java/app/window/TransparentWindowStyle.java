/*
 * Makes the status bar transparent without adding the fullscreen layout flag.
 */
package app.window;

import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

public final class TransparentWindowStyle implements WindowStyle {

    public TransparentWindowStyle() {

    }

    @Override
    public void apply(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
