/*
 * Passes keyboard height changes to one of two targets fixed by the constructor. An InputBar gets
 * them through InputBar.onKeyboardChanged. A CallActivity switches between its input row and
 * bottom menu while a call is connected. The type field picks the branch, and target is cast to
 * match.
 */
package app.im.input;

import com.dradalio.app.im.widget.InputBar;
import com.dradalio.app.ui.activity.call.CallActivity;

import app.popup.KeyboardHeightListener;
import app.view.ViewExtensionsKt;

public final class SizeChangeListener implements KeyboardHeightListener {
    /**
     * 0 for an InputBar, 1 for a CallActivity; any other value takes the CallActivity branch.
     */
    public final int type;
    public final Object target;

    public SizeChangeListener(final InputBar inputBar) {
        this.type = 0;
        this.target = inputBar;
    }

    public SizeChangeListener(final CallActivity target) {
        this.type = 1;
        this.target = target;
    }

    @Override
    public final void onHeightChanged(final int oldHeight, final int newHeight, final boolean visible, final int keyboardHeight) {
        switch (this.type) {
            case 0: {
                InputBar.onKeyboardChanged((InputBar)this.target, oldHeight, newHeight, visible, keyboardHeight);
                return;
            }
            default: {
                final CallActivity callActivity = (CallActivity)this.target;
                // Views of a finishing or destroyed activity are left alone.
                if (!callActivity.isFinishing() && !callActivity.isDestroyed()) {
                    // A call status of null changes nothing.
                    final Integer value = callActivity.viewModel.getCallStatus().getValue();
                    // Only a connected call (status 1) changes the layout; any other status leaves it as is.
                    if (value != null && value.intValue() == 1) {
                        // Keyboard shown: the input layout sits above it through a bottom margin
                        // of keyboardHeight, the bottom menu hides, and the entrances are shown
                        // again by updateTranslateVisibility(false).
                        if (visible) {
                            ViewExtensionsKt.show(callActivity.getInputLayout());
                            ViewExtensionsKt.hide(callActivity.getLayoutBottomMenu());
                            ViewExtensionsKt.setMargins(callActivity.getInputLayout(), 0, 0, 0, keyboardHeight);
                            callActivity.viewModel.updateTranslateVisibility(false);
                            callActivity.viewModel.keyboardShown.setValue(Boolean.TRUE);
                            callActivity.updateGiftAnimMargin(true);
                        }
                        else {
                            // The margin is reset before hiding, so a later show starts at zero
                            // until the next height is applied.
                            ViewExtensionsKt.setMargins(callActivity.getInputLayout(), 0, 0, 0, 0);
                            ViewExtensionsKt.hide(callActivity.getInputLayout());
                            ViewExtensionsKt.show(callActivity.getLayoutBottomMenu());
                            // On hide keyboardShown is set before translation visibility, the
                            // reverse of the show order.
                            callActivity.viewModel.keyboardShown.setValue(Boolean.FALSE);
                            callActivity.viewModel.updateTranslateVisibility(true);
                            // The gift animation margin follows the keyboard state: true while
                            // shown, false when hidden.
                            callActivity.updateGiftAnimMargin(false);
                        }
                    }
                }
                return;
            }
        }
    }
}
