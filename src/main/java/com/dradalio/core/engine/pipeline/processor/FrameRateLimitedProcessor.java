package com.dradalio.core.engine.pipeline.processor;

import java.nio.ByteBuffer;

import media.timing.TimeValue;
import worker.WorkerPools;

/**
 * Drops frames that arrive before the next allowed slot, which is spaced frameInterval apart.
 */
public class FrameRateLimitedProcessor extends AsyncVideoDecodeProcessor {

    /**
     * the minimum interval between two queued frames.
     */
    public long frameInterval;

    /**
     * Instantiates a new frame rate limited processor.
     *
     * @param name   the name
     * @param config the config
     */
    public FrameRateLimitedProcessor(String name, WorkerPools config) {
        super(name, config);
    }

    public long nextTimestamp;

    /**
     * Queue frame, dropping frames that arrive before the next allowed timestamp.
     *
     * @param buffer     the buffer
     * @param offset     the offset
     * @param size       the size
     * @param flag       the flag
     * @param timestamps the timestamps
     * @return true, if successful
     */
    @Override
    public boolean queueFrame(ByteBuffer buffer, int offset, int size, int flag, TimeValue timestamps) {
        // Rejected frames do not advance nextTimestamp. Accepted ones set it one interval
        // after their own timestamp, and only when super.queueFrame succeeds. With a 40 ms
        // interval and a stream starting at 1 s, the next slot follows that first frame.
        if (timestamps.nanos < nextTimestamp) {
            return false;
        }
        boolean queued = super.queueFrame(buffer, offset, size, flag, timestamps);
        if (queued) {
            nextTimestamp = timestamps.nanos + frameInterval;
        }
        return queued;
    }

    @Override
    public boolean canPrepare() {
        // Reset so that a new run accepts its first frame.
        nextTimestamp = 0;
        return super.canPrepare();
    }

}
