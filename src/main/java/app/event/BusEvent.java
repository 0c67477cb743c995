package app.event;

/**
 * One event on the app's buses: its name (also read as key or type), its data (also read as
 * value or payload) and the time it was sent, in ms.
 */
public final class BusEvent {
    public final String name;
    public final String key;
    public final String type;
    public final Object data;
    public final Object value;
    public final Object payload;
    public final long time;

    public BusEvent(String name, Object data, long time) {
        this.name = name;
        this.key = name;
        this.type = name;
        this.data = data;
        this.value = data;
        this.payload = data;
        this.time = time;
    }

    @Override
    public String toString() {
        return "BusEvent(name=" + name + ", data=" + data + ", time=" + time + ")";
    }
}
