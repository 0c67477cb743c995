package app.event;

import androidx.lifecycle.LifecycleOwner;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;

/**
 * The app's event bus: one stream of BusEvents shared by every bus of the app (the module
 * markers extend this class); receivers tell events apart by name. A page takes a Bus for its
 * lifecycle with of(owner), so its observers go away when the page is destroyed.
 */
public class EventBus {

    /** The one stream all buses send to. */
    public static final ObservableSubject<BusEvent> subject = new ObservableSubject<>();

    public static final EventBus bus = new EventBus();
    public static final EventBus eventBus = bus;
    public static final EventBus instance = bus;
    public static final EventBus channel = bus;
    public static final EventBus classTarget = bus;
    public static final EventBus provider = bus;
    public static final EventBus busFactory = bus;

    public final ObservableSubject<BusEvent> events = subject;
    public final ObservableSubject<BusEvent> emitter = subject;

    public static ObservableSubject<BusEvent> getSubject() {
        return subject;
    }

    public static EventBus getBus() {
        return bus;
    }

    /** A bus whose subscriptions end when the owner is destroyed. */
    public Bus of(LifecycleOwner owner) {
        return new Bus(owner, subject);
    }

    public Bus with(LifecycleOwner owner) {
        return of(owner);
    }

    public Bus busFor(LifecycleOwner owner) {
        return of(owner);
    }

    public Bus busOf(LifecycleOwner owner) {
        return of(owner);
    }

    public Bus bind(LifecycleOwner owner) {
        return of(owner);
    }

    public void post(BusEvent event) {
        subject.emit(event);
    }

    public void post(String name, Object data) {
        subject.emit(new BusEvent(name, data, System.currentTimeMillis()));
    }

    public void send(BusEvent event) {
        subject.emit(event);
    }

    public void send(String name, Object data) {
        post(name, data);
    }

    public static void post(String name) {
        bus.post(name, null);
    }

    public static void send(String name) {
        bus.post(name, null);
    }

    public static void postEvent(String name) {
        bus.post(name, null);
    }

    public static void sendEvent(String name) {
        bus.post(name, null);
    }

    public static void post(EventBus target, String name) {
        target.post(name, null);
    }

    public static void post(EventBus target, String name, Object data) {
        target.post(name, data);
    }
}
