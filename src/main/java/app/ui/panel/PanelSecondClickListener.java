/*
 * Click handler for the panel's second button; a click only verifies the panel reference is
 * non-null and throws NullPointerException otherwise.
 */
package app.ui.panel;

import android.view.View;

import java.util.Objects;

public class PanelSecondClickListener implements View.OnClickListener {

    public final ExtensionPanel panel;

    public PanelSecondClickListener(ExtensionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        Objects.requireNonNull(this.panel);
    }
}
