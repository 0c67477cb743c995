/*
 * Holds a list of interest strings under the en key; the list is null until set or deserialized.
 */
package com.dradalio.app.model.main.me;

import java.util.List;

public final class Interest {
    private List<String> en;

    public final List<String> getEn() {
        return this.en;
    }

    public final void setEn(List<String> list) {
        this.en = list;
    }
}
