/*
 * Lays the window's content out under a transparent status bar.
 */
package app.window;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class FullscreenWindowStyle implements WindowStyle {

    public FullscreenWindowStyle() {
    }

    @Override
    public void apply(Window window) {
        // ORing keeps the decor view's existing system UI flags.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The window must draw system bar backgrounds for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

}
