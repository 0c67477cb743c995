/*
 * Declares a check that, given a TimeValue, yields a ParallelTask.TaskBase producing a Boolean.
 */
package media.pipeline.api;

import app.task3.ParallelTask;
import media.timing.TimeValue;

public interface Checker {
    ParallelTask.TaskBase<Boolean> check(TimeValue timeValue);
}
