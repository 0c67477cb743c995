/*
 * Callback that receives keyboard height changes reported by KeyboardPopup.
 */
package app.popup;

public interface KeyboardHeightListener {
    void onHeightChanged(int height, int orientation, boolean keyboardOpen, int delta);
}
