/*
 * Declares a media sample with a format, flags, a ByteBuffer, an index, a TimeValue info and a
 * duration. Its compatibility and package type can also be read and reset through setters, and
 * release is part of the contract.
 */
package media.pipeline.api;

import com.dradalio.core.engine.media.base.MediaPackageType;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import media.timing.TimeValue;

import java.nio.ByteBuffer;

public interface MediaSample {
    KTVMediaFormat getFormat();

    Compatible getCompatibility();

    int getFlags();

    ByteBuffer getBuffer();

    TimeValue.Delta getDuration();

    MediaPackageType getPackageType();

    void setPackageType(MediaPackageType packageType);

    void setDuration(TimeValue.Delta duration);

    TimeValue getInfo();

    void setCompatibility(Compatible compatibility);

    void setInfo(TimeValue info);

    void release();

    int getIndex();

    void setIndex(int index);
}
