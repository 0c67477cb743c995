package app.captcha;

import android.view.KeyEvent;
import android.view.View;

public final class DismissKeyListener implements View.OnKeyListener {
    public final FadePopupWindow owner;

    public DismissKeyListener(FadePopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        FadePopupWindow popup = owner;
        // Returning true consumes Back, so the activity does not also handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popup.dismiss();
            return true;
        }
        return false;
    }
}
