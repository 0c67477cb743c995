// Stands in for the missing video engine core: the node that adds up the duration of what passes it. No file of this source creates one;
// ComponentRegistry names the class to keep its component codes in order.
package com.dradalio.core.engine.pipeline.processor;

public final class DurationAccumulatorProcessor {
    private DurationAccumulatorProcessor() {
    }
}
