/*
 * Contract for storing and reading StoreValue entries by string key.
 */
package app.coroutine.util;

import app.coroutine.store.StoreValue;

public interface Store {
    StoreValue get(String str);

    void put(String str, StoreValue storeValue);
}
