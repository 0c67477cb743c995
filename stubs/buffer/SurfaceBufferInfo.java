// Stands in for the missing video engine core: what a sample from a surface pool carries (the
// surface to draw into, its size, and the window surface that a frame was drawn into).
// isCompatibleWith copies another SurfaceBufferInfo into this one.
package buffer;

import android.view.Surface;

import egl.WindowSurface;
import media.pipeline.api.Compatible;

public class SurfaceBufferInfo implements Compatible {
    public Surface surface;
    public int width;
    public int height;
    public boolean pending;
    public boolean forceRebuild;
    public int counter;
    public int version;
    public WindowSurface target;

    @Override
    public boolean isCompatibleWith(Compatible compatible) {
        if (!(compatible instanceof SurfaceBufferInfo)) {
            return false;
        }
        SurfaceBufferInfo other = (SurfaceBufferInfo) compatible;
        surface = other.surface;
        width = other.width;
        height = other.height;
        pending = other.pending;
        forceRebuild = other.forceRebuild;
        counter = other.counter;
        version = other.version;
        target = other.target;
        return true;
    }
}
