/*
 * Handles a tap on the chat image button. If the bar cannot send, it shows a toast and stops.
 * Otherwise it reports the tap with the recipient id, collapses the second panel, and asks for
 * photo permission. ImagePickerResultCallback then receives the outcome for the same InputBar.
 */
package app.im.input;

import android.view.View;

import com.dradalio.app.R;
import com.dradalio.app.im.widget.InputBar;
import com.dradalio.app.model.PermissionRequester;
import com.dradalio.app.model.PhotoPermissionRequester;

import app.livedata.IntLiveData;
import app.media3.PermissionChecker;
import app.upload2.EventReporter;
import app.util.AppUtils;
import app.util.PayUtilsKt;

import kotlin.Pair;

public final class ImageClickListener implements View.OnClickListener {
    public final InputBar inputBar;
    public final String toUserId;

    public ImageClickListener(final InputBar inputBar, final String toUserId) {
        this.inputBar = inputBar;
        this.toUserId = toUserId;
    }

    @Override
    public final void onClick(final View view) {
        final InputBar inputBar = this.inputBar;
        final String toUserId = this.toUserId;
        // When sending is blocked, only the toast shows: no event is reported and no permission is
        // asked for.
        if (!inputBar.getSendAble()) {
            PayUtilsKt.showToastFromObject(inputBar, AppUtils.appContext.getString(R.string.b2), null, null, null, 0, null, null, null, 254);
        }
        else {
            EventReporter.instance.reportPairs("chatpage_image_click", new Pair[] { new Pair("touid", toUserId) }, false);
            final InputBarCallbacks chatCallback = inputBar.getChatCallback();
            IntLiveData intLiveData;
            if (chatCallback != null) {
                // Without a chat callback the panel step is skipped, but the permission request
                // still runs.
                intLiveData = chatCallback.getSecondPanel();
            }
            else {
                intLiveData = null;
            }
            if (intLiveData != null) {
                // Sets the second panel to 0 before the picker flow starts; other listeners set it
                // to 1 to open it.
                intLiveData.setValue(0);
            }
            PermissionChecker.requestPermissions(inputBar.getContext(), new PermissionRequester[] { new PhotoPermissionRequester() }, true, new ImagePickerResultCallback(inputBar));
        }
    }
}
