/*
 * ArrayList of KeyValue pairs; getValue returns the value of the first pair whose key equals the
 * argument, else null.
 */
package app.pay.collection;

import java.util.ArrayList;

public class KeyValueList extends ArrayList<KeyValue> {

    public String getValue(String key) {
        KeyValue result = null;
        for (KeyValue r : this) {
            if (r.key.equals(key)) {
                result = r;
                break;
            }
        }
        return result != null ? result.value : null;
    }
}
