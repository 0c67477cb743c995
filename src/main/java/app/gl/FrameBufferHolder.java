/*
 * Holds one framebuffer, renderbuffer and texture id, each in a single-slot public array filled in
 * place by its users. bindFramebuffer needs a positive framebuffer id, and release deletes
 * whichever objects have one.
 */
package app.gl;

import static app.gl.GlUtil.ZERO_VALUE;

import android.opengl.GLES20;

public class FrameBufferHolder {
    public final int[] framebufferIds;
    public final int[] renderbufferIds;
    public final int[] textureIds;

    public FrameBufferHolder() {
        // -1 marks a slot as empty; every check here treats ids <= 0 as absent.
        int invalidId = -1;
        this.framebufferIds = new int[]{invalidId};
        this.renderbufferIds = new int[]{invalidId};
        this.textureIds = new int[]{invalidId};
    }

    public void bindFramebuffer() {
        int framebufferId = this.framebufferIds[ZERO_VALUE];
        if (framebufferId <= 0) {
            throw new RuntimeException("FBO invalid");
        } else {
            // Checking before the bind throws on any error left pending by earlier GL calls, so
            // the check after it reports the bind alone.
            String message = "glBindFramebuffer start";
            GlUtil.checkGlError(message);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferIds[ZERO_VALUE]);
            message = "glBindFramebuffer end";
            GlUtil.checkGlError(message);
        }
    }

    public void release() {
        // Each deleted slot returns to -1, so a second release deletes nothing.
        boolean hasTexture = this.textureIds[ZERO_VALUE] > 0;
        int invalidId = -1;
        int[] ids;
        if (hasTexture) {
            ids = this.textureIds;
            GLES20.glDeleteTextures(ids.length, ids, ZERO_VALUE);
            this.textureIds[ZERO_VALUE] = invalidId;
        }

        if (this.framebufferIds[ZERO_VALUE] > 0) {
            ids = this.framebufferIds;
            GLES20.glDeleteFramebuffers(ids.length, ids, ZERO_VALUE);
            this.framebufferIds[ZERO_VALUE] = invalidId;
        }

        if (this.renderbufferIds[ZERO_VALUE] > 0) {
            ids = this.renderbufferIds;
            GLES20.glDeleteRenderbuffers(ids.length, ids, ZERO_VALUE);
            this.renderbufferIds[ZERO_VALUE] = invalidId;
        }

    }
}
