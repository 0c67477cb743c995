package media.pipeline.api;

import media.timing.TimeValue;

/**
 * offer takes a TimeValue; isReady and isEnded report the feeder's state. flush, endOfStream and
 * newSegment pass the stream's events on to the node that owns the feeder.
 */
public interface Feeder {
    boolean isReady();

    boolean isEnded();

    boolean offer(TimeValue timeValue);

    boolean flush();

    boolean endOfStream();

    boolean newSegment(TimeValue startTime);
}
