// Stands in for the missing video engine core: the Android MediaFormat that an encoded sample
// carries to the muxer. isCompatibleWith copies another MediaContext's format into this one.
package context;

import android.media.MediaFormat;

import media.pipeline.api.Compatible;

public class MediaContext implements Compatible {
    public MediaFormat mediaFormat;

    @Override
    public boolean isCompatibleWith(Compatible compatible) {
        if (!(compatible instanceof MediaContext)) {
            return false;
        }
        mediaFormat = ((MediaContext) compatible).mediaFormat;
        return true;
    }
}
