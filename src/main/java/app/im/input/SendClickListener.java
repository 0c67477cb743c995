/*
 * Handles a tap on the send button. It checks that the bar may send and that a recipient id is
 * present. It then reports the tap with the recipient, the source "button" and a translation flag.
 * Last it starts a SendTextCoroutine on the lifecycle owner found from the bar's context.
 */
package app.im.input;

import android.view.View;

import com.dradalio.app.R;
import com.dradalio.app.im.widget.InputBar;

import coroutine.CoroutineLauncher;
import app.storage2.EventTracker;
import app.upload2.EventReporter;
import app.util.AppUtils;
import app.util.PayUtilsKt;

import io.rong.imlib.model.Conversation;

import kotlin.Pair;

public final class SendClickListener implements View.OnClickListener {
    public final InputBar inputBar;
    public final String userId;
    public final Conversation.ConversationType conversationType;

    public SendClickListener(final InputBar inputBar, final String userId, final Conversation.ConversationType conversationType) {
        this.inputBar = inputBar;
        this.userId = userId;
        this.conversationType = conversationType;
    }

    @Override
    public final void onClick(final View view) {
        final InputBar inputBar = this.inputBar;
        final String userId = this.userId;
        final Conversation.ConversationType conversationType = this.conversationType;
        // Blocked sending shows a toast; an empty userId falls through both checks and does
        // nothing, not even reporting.
        if (!inputBar.getSendAble()) {
            PayUtilsKt.showToastFromObject(inputBar, AppUtils.appContext.getString(R.string.b2), null, null, null, 0, null, null, null, 254);
        }
        else if (userId.length() != 0) {
            final EventReporter instance = EventReporter.instance;
            // Three pairs: index 2 is filled in each branch below before the event is reported.
            final Pair[] array = new Pair[3];
            array[0] = new Pair("touid", userId);
            array[1] = new Pair("type", "button");
            // The branches differ only in the flag: "1" when EventTracker says this user needs
            // translation, else "0". Each then launches the same send.
            if (EventTracker.instance.needsTranslation(userId)) {
                final String s = "1";
                array[2] = new Pair("translation", s);
                instance.reportPairs("chatpage_mssgsend_click", array, false);
                // The coroutine is tied to the owner found from the context, so the send runs
                // within that owner's lifecycle.
                CoroutineLauncher.launch(AppUtils.INSTANCE.findLifecycleOwner(inputBar.getContext()), (scope, continuation) -> new SendTextCoroutine(inputBar, userId, conversationType).invoke(continuation));
            }
            else {
                final String s = "0";
                array[2] = new Pair("translation", s);
                instance.reportPairs("chatpage_mssgsend_click", array, false);
                CoroutineLauncher.launch(AppUtils.INSTANCE.findLifecycleOwner(inputBar.getContext()), (scope, continuation) -> new SendTextCoroutine(inputBar, userId, conversationType).invoke(continuation));
            }
        }
    }
}
