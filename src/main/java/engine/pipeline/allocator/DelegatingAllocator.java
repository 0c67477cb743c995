/*
 * A pool front that forwards lifecycle and sample calls to the allocator of pin, which must be a
 * BaseOutputPin. flush, start, get, isRunning and release look up that allocator on each call;
 * while it is null they do nothing or return null or false. accepts and canAccept only record
 * their latest argument, which getCapacity and size report back. configure returns true for any
 * format.
 */
package engine.pipeline.allocator;

import com.dradalio.core.engine.media.audio.KTVAudioFormat;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;

import video.FrameSize;
import app.engine.pipeline.BaseOutputPin;
import media.pipeline.api.MediaSample;
import media.pipeline.api.SamplePool;

public class DelegatingAllocator implements SamplePool {

    public Pin.OutputPin pin;

    public int maxCount;

    public int capacity;

    @Override
    public boolean accepts(int size) {
        // Overwrites instead of growing, unlike AbstractMediaAllocator.accepts, and accepts any
        // value, even a negative one.
        capacity = size;
        return true;
    }

    @Override
    public boolean canAccept(int count) {
        maxCount = count;
        return true;
    }

    @Override
    public int size() {
        return maxCount;
    }

    @Override
    public void flush() {
        // Requires pin to be set; a null pin or an OutputPin of another type fails at this cast.
        SamplePool pool = ((BaseOutputPin) pin).allocator;
        if (pool == null) {
            return;

        }
        pool.flush();
    }

    @Override
    public boolean configure(KTVMediaFormat properties) {
        KTVAudioFormat audio = new KTVAudioFormat();
        FrameSize video = new FrameSize();
        KTVMediaFormat.MajorFormat majorFormat = properties.majorFormat;
        KTVAudioFormat audioFormat = properties.audioFormat;
        if (audioFormat != null) {
            KTVAudioFormat.copyFrom(audio, audioFormat);
        }
        FrameSize videoFormat = properties.videoFormat;
        if (videoFormat != null) {
            video.width = videoFormat.width;
            video.height = videoFormat.height;
            video.format = videoFormat.format;
        }
        return true;
    }

    @Override
    public boolean prepare() {
        return true;
    }

    @Override
    public void start() {
        SamplePool pool = ((BaseOutputPin)pin).allocator;
        if (pool == null) {
            return;
        }
        pool.start();
    }

    @Override
    public MediaSample get(int timeout) {

        SamplePool pool = ((BaseOutputPin)pin).allocator;
        if (pool == null) {
            return null;
        }
        // The timeout is handled by the target pool: there, a negative value waits without a
        // practical limit.
        return pool.get(timeout);
    }

    @Override
    public int getCapacity() {
        return capacity;
    }

    @Override
    public boolean isRunning() {
        SamplePool pool = ((BaseOutputPin) pin).allocator;
        if (pool == null) {
            return false;
        }
        return pool.isRunning();
    }

    @Override
    public void release() {
        SamplePool pool = ((BaseOutputPin) pin).allocator;
        if (pool == null) {
            return;
        }
        pool.release();
    }
}
