/*
 * Declares a pool of media samples that hands out samples by an int argument and reports its size
 * and capacity. It has calls to prepare it, configure it with a format, start, flush and release
 * it.
 */
package media.pipeline.api;

import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;

public interface SamplePool {

    boolean prepare();

    boolean accepts(int timeValue);

    boolean canAccept(int timeValue);

    int size();

    void flush();

    boolean configure(KTVMediaFormat format);

    void start();

    MediaSample get(int timeValue);

    int getCapacity();

    boolean isRunning();

    void release();
}
