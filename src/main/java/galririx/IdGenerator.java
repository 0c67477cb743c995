/*
 * Returns numeric ids as strings, all under the class lock. The first call seeds lastId from the
 * current time in 100-second units, multiplied by a factor from randomIntInRange over 1..8. Each
 * later call adds one.
 */
package galririx;

import app.coroutine.util.CoroutineUtilsKt;

import kotlin.random.Random;

import kotlin.ranges.IntRange;

public final class IdGenerator {
    public static int lastId;

    public static final synchronized String nextId() {
        int current = lastId;
        if (current == 0) {
            lastId = ((int) (System.currentTimeMillis() / 100000)) * CoroutineUtilsKt.randomIntInRange(new IntRange(1, 8), Random.Default);
        } else {
            lastId = current + 1;
        }
        return String.valueOf(lastId);
    }
}
