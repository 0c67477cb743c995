/*
 * Converts a list of Bag to a JSON string and back with Gson. A TypeToken keeps the element type
 * on the way back despite generic erasure.
 */
package com.dradalio.app.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public final class BagTypeConverter {
    public final String objectToString(List<Bag> bag) {
        return new Gson().toJson(bag);
    }

    public final List<Bag> stringToObject(String bag) {
        Type listType = new TypeToken<List<? extends Bag>>() {
        }.getType();
        return (List) new Gson().fromJson(bag, listType);
    }
}
