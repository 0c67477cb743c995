/*
 * Serializable holder for one string key and its string value, both public and mutable.
 */
package app.pay.collection;

import java.io.Serializable;

public class KeyValue implements Serializable {

    public String key;

    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
