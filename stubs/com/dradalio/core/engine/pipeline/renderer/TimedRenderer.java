// Stands in for the missing video engine core: the renderer that runs on a timer. No file of this source creates one;
// ComponentRegistry names the class to keep its component codes in order.
package com.dradalio.core.engine.pipeline.renderer;

public final class TimedRenderer {
    private TimedRenderer() {
    }
}
