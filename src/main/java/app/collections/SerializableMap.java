/*
 * Serializes a map in a compact form. writeExternal writes a zero flags byte, the entry count, and
 * then each key followed by its value, and readExternal reads that layout back into a fresh
 * MapBuilder. readResolve then makes deserialization return the built map itself rather than this
 * wrapper.
 */
package app.collections;

import kotlin.collections.MapsKt;

import androidx.appcompat.widget.n_2;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.builders.MapBuilder;

public final class SerializableMap implements Externalizable {
    public Map<?, ?> map;

    /**
     * Externalizable needs this constructor, and readExternal replaces the empty map.
     */
    public SerializableMap() {
        this(MapsKt.emptyMap());
    }

    public SerializableMap(Map<?, ?> map) {
        this.map = map;
    }

    private Object readResolve() {
        return this.map;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        byte flags = in.readByte();
        // Only a zero flags byte is accepted, which is the value writeExternal writes.
        if (flags != 0) {
            throw new InvalidObjectException(n_2.a("Unsupported flags value: ", flags));
        } else {
            int size = in.readInt();
            // A negative count is rejected before it becomes the builder's capacity, and a count
            // of zero reads no pairs and gives an empty map.
            if (size < 0) {
                throw new InvalidObjectException("Illegal size value: " + size + '.');
            } else {
                // A repeated key read later overwrites the earlier value, leaving fewer entries
                // than size.
                MapBuilder builder = new MapBuilder(size);
                for (int i = 0; i < size; i++) {
                    Object key = in.readObject();
                    Object value = in.readObject();
                    builder.put(key, value);
                }

                this.map = builder.build();
            }
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(0);
        out.writeInt(this.map.size());
        Iterator entries = this.map.entrySet().iterator();

        while (entries.hasNext()) {
            Map.Entry element = (Map.Entry) entries.next();
            out.writeObject(element.getKey());
            out.writeObject(element.getValue());
        }

    }
}
