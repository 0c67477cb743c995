/*
 * IdleRenderer subclass that adds the Checker interface through its check method.
 */
package com.dradalio.core.engine.pipeline.renderer;

import media.pipeline.api.Checker;
import app.task3.ParallelTask;
import media.timing.TimeValue;

public class CheckingRenderer extends IdleRenderer implements Checker {
    @Override
    public ParallelTask.TaskBase<Boolean> check ( TimeValue time ) {
        throw null;
    }
}
