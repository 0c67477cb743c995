/*
 * Enumerates three texture kinds: NORMAL, FBO and EXTERNAL.
 */
package com.dradalio.core.engine.media.gles.render;

public enum KTVRender$TextureType {
    NORMAL, FBO, EXTERNAL
}
