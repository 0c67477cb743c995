package app.im.input;

import android.view.View;

import com.dradalio.app.im.widget.InputBar;
import com.dradalio.app.ui.view.VerificationView;
import com.brilebex.paysdk.pay.mvp.web.WebActivity;

import app.base.screen.BaseActivity;
import app.captcha.DeleteKeyEditText;
import android.app.Dialog;
import app.feature.post.HobbyQuestionFragment;
import app.livedata.IntLiveData;
import app.status.StatusView;
import app.status.TabItem;
import app.status.TabManager;
import app.upload2.EventReporter;

/**
 * One click listener for seven unrelated targets. Each constructor fixes type, and onClick picks
 * its branch from it. (Types 1, 2, 7 and 10, whose targets this source lacks or which R8 had
 * merged in from the Facebook SDK, are in InputBarClickListenerSdkKinds, out of the build.)
 */
public final class InputBarClickListener implements View.OnClickListener {
    // selects which kind of target this listener acts on
    public final int type;
    /**
     * Held as Object and cast in onClick by type. Each constructor here pairs its class with the
     * type its branch casts to, so the casts match.
     */
    public final Object target;

    public InputBarClickListener(final InputBar inputBar) {
        this.type = 0;
        this.target = inputBar;
    }

    public InputBarClickListener(final StatusView target) {
        this.type = 5;
        this.target = target;
    }

    public InputBarClickListener(final BaseActivity target) {
        this.type = 9;
        this.target = target;
    }

    public InputBarClickListener(final WebActivity target) {
        this.type = 8;
        this.target = target;
    }

    public InputBarClickListener(final Dialog target) {
        this.type = 6;
        this.target = target;
    }

    public InputBarClickListener(final VerificationView target) {
        this.type = 4;
        this.target = target;
    }

    public InputBarClickListener(final HobbyQuestionFragment target) {
        this.type = 3;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        // A type with no case, such as those no constructor here sets, falls out of the switch and
        // does nothing.
        switch (this.type) {
            case 0: {
                final InputBar inputBar = (InputBar) this.target;
                // With no chat callback or no second panel the tap does nothing.
                final InputBarCallbacks chatCallback = inputBar.getChatCallback();
                IntLiveData intLiveData;
                if (chatCallback != null) {
                    intLiveData = chatCallback.getSecondPanel();
                }
                else {
                    intLiveData = null;
                }
                if (intLiveData != null) {
                    Integer value;
                    // Toggles the second panel from the bar's mode: inputMode 1 writes 0, any
                    // other mode writes 1.
                    if (inputBar.inputMode == 1) {
                        value = 0;
                    }
                    else {
                        value = 1;
                    }
                    intLiveData.setValue(value);
                }
                return;
            }
            case 3: {
                // Type 3 only reports the skip event with Boolean.FALSE; the target fragment is
                // never read.
                EventReporter.instance.report("post_user_initialfilter_skip", Boolean.FALSE);
                return;
            }
            case 4: {
                final VerificationView verificationView = (VerificationView) this.target;
                // Looks only at the last code box, the child at codeLength - 1, and casts it to
                // DeleteKeyEditText, so every child must be of that class.
                final DeleteKeyEditText deleteKeyEditText = (DeleteKeyEditText) verificationView.getChildAt(verificationView.codeLength - 1);
                final CharSequence text = deleteKeyEditText.getText();
                // A filled last box is enabled again with keyboard and cursor on it. An empty one
                // lets updateCode decide which box gets focus.
                if (text != null && text.length() > 0) {
                    deleteKeyEditText.setEnabled(true);
                    verificationView.showKeyboardFor(deleteKeyEditText);
                    deleteKeyEditText.setCursorVisible(true);
                }
                else {
                    verificationView.updateCode();
                }
                return;
            }
            case 5: {
                final StatusView statusView = (StatusView) this.target;
                final TabManager tabManager = TabManager.instance;
                final TabItem item = statusView.getItem();
                // Selects the tab by the item's position in TabManager.tabs; indexOf returns -1
                // for an item not in the list.
                tabManager.setCurrentTab(TabManager.tabs.indexOf(item), item);
                return;
            }
            case 6: {
                ((Dialog) this.target).cancel();
                return;
            }
            case 8: {
                ((WebActivity) this.target).onBackPressed();
                return;
            }
            case 9: {
                ((BaseActivity) this.target).onBackPressed();
                return;
            }
        }
    }
}
