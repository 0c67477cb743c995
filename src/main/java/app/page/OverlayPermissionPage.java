/*
 * Bottom sheet inflated from dialog_msg_sync that binds itself as the layout's user info. It
 * reports a show event when shown and turns off dragging after dismissal. onDismiss is taken at
 * construction and kept final for callers.
 */
package app.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.binding.ItemDetailBinding;

import app.overlay.BottomSheetBase;

import app.upload2.EventReporter;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class OverlayPermissionPage extends BottomSheetBase {

    public final Function0<Unit> onDismiss;

    public OverlayPermissionPage(Context context, Function0<Unit> onDismiss) {
        super(context);
        this.onDismiss = onDismiss;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // inflates with the page's own inflater, not the one passed in
        LayoutInflater contextInflater = getInflater();
        // setUserInfo, not setViewModel, is the binding's setter for this page.
        ItemDetailBinding binding = DataBindingUtil.inflate(contextInflater,
                com.dradalio.app.R.layout.dialog_msg_sync, null, false);
        binding.setUserInfo(this);
        return binding.getRoot();
    }

    @Override
    public void onDismissed() {
        super.onDismissed();
        // Runs after the base dismissal handling, so the sheet is no longer draggable afterwards.
        setDraggable(false);
    }

    @Override
    public void onShow() {
        // Returning early skips both the base show handling and the report, so while isShown is
        // true a repeated call reports nothing.
        if (isShown()) {
            return;
        }

        super.onShow();

        // The trailing false is handed to report unchanged.
        EventReporter.instance.report("chatpage_cloud_messages_show", Boolean.FALSE);
    }
}
