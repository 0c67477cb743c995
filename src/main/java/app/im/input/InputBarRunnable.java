/*
 * Defers one InputBar action until run is called, usually by posting it to a view. The action
 * number picks which method of the bar, or of its host callback, is invoked.
 */
package app.im.input;

import com.dradalio.app.im.widget.InputBar;

import app.popup.KeyboardPopup;

/**
 * Action 0 shows the popup, 1 shows the ext board, 2 hides it, and 3 or any other re-enables the
 * edit text.
 */
public final class InputBarRunnable implements Runnable {
    /**
     * Only 0 to 3 have their own case; every other value, such as the 4 InputTextWatcher posts,
     * runs the default branch.
     */
    public final int action;
    public final InputBar inputBar;

    public InputBarRunnable(final InputBar inputBar, final int action) {
        this.action = action;
        this.inputBar = inputBar;
    }

    @Override
    public final void run() {
        switch (this.action) {
            default: {
                // The default branch goes through the host's setEditTextEnabled, not
                // InputBar.enableEditText, and does nothing when no chat callback is set.
                final InputBar inputBar = this.inputBar;
                final InputBarCallbacks chatCallback = inputBar.getChatCallback();
                if (chatCallback != null) {
                    chatCallback.setEditTextEnabled(inputBar.getEt(), true);
                }
                return;
            }
            case 3: {
                this.inputBar.enableEditText();
                return;
            }
            case 2: {
                this.inputBar.hideExtBoard();
                return;
            }
            case 1: {
                this.inputBar.showExtBoard();
                return;
            }
            case 0: {
                final KeyboardPopup windowHelper = this.inputBar.getWindowHelper();
                // The popup helper may be null, in which case nothing is shown.
                if (windowHelper != null) {
                    windowHelper.showPopup();
                }
                return;
            }
        }
    }
}
