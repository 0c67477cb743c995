/*
 * Strategy applied to a Window to set its system bar look.
 */
package app.window;

import android.view.Window;

public interface WindowStyle {
    void apply(Window window);
}
