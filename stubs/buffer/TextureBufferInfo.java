// Stands in for the missing video engine core: what a texture sample carries (the SurfaceTexture
// of an external texture and the frame rotation). isCompatibleWith copies another one into this.
package buffer;

import android.graphics.SurfaceTexture;

import media.pipeline.api.Compatible;

public class TextureBufferInfo implements Compatible {
    public SurfaceTexture surfaceTexture;
    public int rotation;

    @Override
    public boolean isCompatibleWith(Compatible compatible) {
        if (!(compatible instanceof TextureBufferInfo)) {
            return false;
        }
        surfaceTexture = ((TextureBufferInfo) compatible).surfaceTexture;
        rotation = ((TextureBufferInfo) compatible).rotation;
        return true;
    }
}
