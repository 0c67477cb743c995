/*
 * Orientation pairs each direction with the RecyclerView layout constant that getInt returns:
 * VERTICAL 1, HORIZONTAL 0.
 */
package com.dradalio.app.sns.feature.frame.widget.list;

public final class LayoutManagers {

public enum Orientation {
    VERTICAL(1),
    HORIZONTAL(0);

    private final int intValue;

    Orientation(int intValue) {
        this.intValue = intValue;
    }

    public final int getInt() {
        return intValue;
    }
}
}
