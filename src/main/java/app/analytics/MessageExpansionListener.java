/*
 * Handles "message_expansion_update" bus events for the open chat by copying expansion values from
 * an updated Message onto the wrapper already shown for it. The wrapper is found by the message's
 * UId, and its type decides which expansion key applies: gift status, paid-image points or
 * translated text. A gift update also re-posts the message as "update_cur_msg" and, once the
 * status is received, launches a coroutine. The other two branches run inside a try that turns any
 * Throwable into a Kotlin Result failure, which is logged rather than rethrown.
 */
package app.analytics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.dradalio.app.model.im.msg.ChargeImageMessageWrapper;
import com.dradalio.app.model.im.msg.GiftMessageWrapper;
import com.dradalio.app.model.im.msg.MessageWrapper;
import com.dradalio.app.model.im.msg.TextMessageWrapper;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.frag.main.im.ChatFragment;

import event.EventHub;
import app.chat.session.ChatViewModel;
import app.chat.session.HotTickCoroutine;
import app.coroutine.util.CoroutineUtilsKt;
import app.event.BusEvent;
import app.ipc.ExceptionMessageKt;
import kotlin.ResultKt;
import app.log2.AppLogger;
import app.storage2.UserSession;

import io.rong.imlib.model.Message;

import java.util.Objects;

import kotlin.Result;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class MessageExpansionListener<T> implements Observer<BusEvent> {
    public final Bus bus;
    public final ChatFragment fragment;

    public MessageExpansionListener(Bus bus, String str, ChatFragment chatFragment) {
        this.bus = bus;
        this.fragment = chatFragment;
    }

    @Override
    public final void onChanged(BusEvent event) {
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(event.name, "message_expansion_update")) {
            Object obj = event.data;
            if (obj != null && (obj instanceof Message)) {
                Message message = (Message) obj;
                // Only messages whose target id equals the fragment's target id are applied; all
                // others are ignored.
                if (Intrinsics.areEqual(message.getTargetId(), this.fragment.getTargetId())) {
                    ChatViewModel chatViewModel = this.fragment.viewModel;
                    Objects.requireNonNull(chatViewModel);
                    AppLogger.INSTANCE.backend.getLogger().info("chatvm", "receiveExpansionUpdate, msg:" + message);
                    // If the lookup yields null or a wrapper of another type, no branch matches
                    // and the update is only logged.
                    MessageWrapper findMessageByUId = chatViewModel.findMessageByUId(message.getUId());
                    if (findMessageByUId instanceof GiftMessageWrapper) {
                        // This branch is outside the try used by the other two, so an exception
                        // thrown here propagates out of onChanged.
                        String giftStatus = message.getExpansion().get("gift_status");
                        // Without a gift_status entry the wrapper stays unchanged and no event is
                        // posted.
                        if (giftStatus == null) {
                            return;
                        }
                        ((GiftMessageWrapper) findMessageByUId).setGiftStatus(giftStatus);
                        // The same message is re-posted with the current time under
                        // "update_cur_msg", the event name that UpdateCurrentMessageHandler
                        // observes.
                        EventHub.INSTANCE.eventBus.post(new BusEvent("update_cur_msg", message, System.currentTimeMillis()));
                        // Only the status "received" launches the HotTickCoroutine; any other
                        // status just updates the wrapper and posts the event.
                        if (Intrinsics.areEqual(giftStatus, "received")) {
                            CoroutineUtilsKt.launchWithDefaults(androidx.lifecycle.ViewModelKt.getViewModelScope(chatViewModel), null, null,
                                    (kotlin.jvm.functions.Function2<Object, kotlin.coroutines.Continuation, Object>)
                                            (tickScope, tickContinuation) -> new HotTickCoroutine(chatViewModel).invoke(tickContinuation),
                                    3, null);
                        }
                    } else if (findMessageByUId instanceof ChargeImageMessageWrapper) {
                        Object result;
                        try {
                            String fpoint = message.getExpansion().get("fpoint");
                            // A missing fpoint defaults to "0.0", which parses to zero and marks
                            // the image unpaid.
                            if (fpoint == null) {
                                fpoint = "0.0";
                            }
                            ((ChargeImageMessageWrapper) findMessageByUId).setFpoint(fpoint);
                            ChargeImageMessageWrapper chargeImageMessageWrapper = (ChargeImageMessageWrapper) findMessageByUId;
                            // Pay is true only for a strictly positive amount: "1.5" gives true,
                            // while "0" and "-2" give false. A non-numeric value throws
                            // NumberFormatException after setFpoint has already stored it, and the
                            // catch below logs it.
                            chargeImageMessageWrapper.setPay(Float.parseFloat(fpoint) > 0.0f);
                            // The current message is posted only when the session config holder
                            // reports it is not available.
                            if (!UserSession.configHolder.isAvailable()) {
                                chatViewModel.getCurrentMessage().postValue(findMessageByUId);
                            }
                            result = Unit.INSTANCE;
                        } catch (Throwable th) {
                            result = ResultKt.createFailure(th);
                        }
                        // The caught Throwable sits inside Result.Failure. It is unwrapped here
                        // and logged under "chatvm", with its message appended to the branch
                        // prefix.
                        Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                        if (failure != null) {
                            String text = ExceptionMessageKt.appendMessage(failure,
                                    new StringBuilder("receiveExpansionUpdate ChargeImage, e:"));
                            AppLogger.INSTANCE.backend.getLogger().exception("chatvm", text, failure);
                        }
                    } else if (findMessageByUId instanceof TextMessageWrapper) {
                        Object result;
                        try {
                            String translateText = message.getExpansion().get("translate_text");
                            if (translateText == null) {
                                // A missing translate_text replaces any earlier translation with
                                // an empty string instead of keeping the old one.
                                translateText = "";
                            }
                            ((TextMessageWrapper) findMessageByUId).setTranslateText(translateText);
                            // atState is posted as true after every translation update, including
                            // an empty one.
                            chatViewModel.getAtState().postValue(Boolean.TRUE);
                            result = Unit.INSTANCE;
                        } catch (Throwable th2) {
                            result = ResultKt.createFailure(th2);
                        }
                        Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                        if (failure != null) {
                            String text = ExceptionMessageKt.appendMessage(failure,
                                    new StringBuilder("receiveExpansionUpdate  TextMessage, e:"));
                            AppLogger.INSTANCE.backend.getLogger().exception("chatvm", text, failure);
                        }
                    }
                }
            }
        }
    }
}
