/*
 * Connects an NLive holder to four observer channels: state, value, value pairs and error
 * messages. Launching and cancelling are left to subclasses. State changes go through setState,
 * which writes the NLive state and then notifies stateObserver. combineWith installs an optional
 * Combiner that merges two values of T. The static helpers fill in a default scope and start for
 * launch, and register callbacks on the value or message channel.
 */
package app.frame.live;

import androidx.lifecycle.LifecycleOwner;

import com.dradalio.app.sns.feature.frame.network.binder.Observer;
import com.dradalio.app.sns.feature.frame.network.model.NLive;

import error.ErrorInfo;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.CoroutineScope;

public abstract class BaseBinder<T> {

    public final Observer<NLive.State> stateObserver;
    public final Observer<Pair<T, T>> pairObserver;
    public final Observer<T> valueObserver;
    public final Observer<ErrorInfo> messageObserver;
    public Combiner<T> combiner;
    public final NLive<T> live;

    public BaseBinder(NLive<T> live) {
        this.live = live;
        stateObserver = new Observer<>();
        valueObserver = new Observer<>();
        pairObserver = new Observer<>();
        messageObserver = new Observer<>();
    }

    // bit 1 of the mask selects the default scope, bit 2 the default start
    public static BaseBinder launch$default(BaseBinder binder, CoroutineScope scope, CoroutineStart start, int mask, Object unused) {
        // Example: mask 3 ignores both arguments and uses GlobalScope with CoroutineStart.DEFAULT;
        // mask 1 keeps the given start; mask 0 uses both values as passed.
        binder.launch((mask & 1) != 0 ? GlobalScope.INSTANCE : scope, (mask & 2) != 0 ? CoroutineStart.DEFAULT : start);
        return binder;
    }

    public static BaseBinder observe$default(BaseBinder binder, LifecycleOwner owner, Function1 observer, int mask, Object unused) {
        // The mask is not consulted; the callback is registered for the given owner.
        binder.valueObserver.observe(owner, observer);
        return binder;
    }

    public static BaseBinder observeMessage$default(BaseBinder binder, LifecycleOwner owner, Function1 observer, int mask, Object unused) {
        binder.messageObserver.observe(owner, observer);
        return binder;
    }

    public abstract BaseBinder<T> launch(CoroutineScope scope, CoroutineStart start);

    public abstract void cancel();

    public final BaseBinder<T> combineWith(kotlin.jvm.functions.Function2<? super T, ? super T, ? extends T> operator) {
        // Replaces any earlier combiner and returns this so calls can be chained.
        this.combiner = new CombineAdapter<>(this, operator);
        return this;
    }

    public final void setState(NLive.State state) {
        // stateLive is set before stateObserver dispatches the same state.
        live.stateLive.setValue(state);
        stateObserver.dispatch(state);
    }

    @SuppressWarnings("unchecked")
    public static final class CombineAdapter<T> implements Combiner<T> {
        public final kotlin.jvm.functions.Function2<T, T, T> function;

        public CombineAdapter(BaseBinder binder, kotlin.jvm.functions.Function2 function) {
            this.function = function;
        }

        @Override
        public T combine(T t1, T t2) {
            return (T) this.function.invoke(t1, t2);
        }
    }
}
