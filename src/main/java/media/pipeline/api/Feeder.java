package media.pipeline.api;

import media.timing.TimeValue;

/**
 * offer takes a TimeValue; isReady and isEnded report the feeder's state.
 */
public interface Feeder {
    boolean isReady();

    boolean isEnded();

    boolean offer(TimeValue timeValue);
}
