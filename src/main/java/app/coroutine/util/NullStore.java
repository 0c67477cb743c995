/*
 * Store that keeps nothing: get always returns null and put discards what it is given.
 */
package app.coroutine.util;

import app.coroutine.store.StoreValue;

public class NullStore implements Store {
    @Override
    public StoreValue get(String str) {
        return null;
    }

    @Override
    public void put(String str, StoreValue storeValue) {
    }
}
