/*
 * Passes 1.0f to the owning popup's dimBackground whenever the popup is dismissed.
 */
package app.captcha;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final CountryCodePopup owner;

    public PopupDismissListener(CountryCodePopup countryCodePopup) {
        this.owner = countryCodePopup;
    }

    @Override
    public final void onDismiss() {
        this.owner.dimBackground(1.0f);
    }
}
