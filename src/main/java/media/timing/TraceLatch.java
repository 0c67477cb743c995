/*
 * Wraps a CountDownLatch and records the class name of each participant that arrives. An arrival
 * after the count has reached zero throws, and the message lists the names recorded so far.
 */
package media.timing;

import java.util.concurrent.CountDownLatch;

public class TraceLatch {

    public final CountDownLatch latch;
    public final StringBuffer trace = new StringBuffer();

    public TraceLatch(String name, int count) {
        this.latch = new CountDownLatch(count);
    }

    public void arrive(Object participant) {
        if (latch.getCount() == 0) {
            throw new RuntimeException("The count is zero, stack = " + trace.toString());
        }
        latch.countDown();
        trace.append("\n").append(participant.getClass().getName());
    }
}
