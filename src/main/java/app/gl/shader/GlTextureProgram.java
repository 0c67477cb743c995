/*
 * Concrete textured-quad program. The constructor picks the fragment shader from the type,
 * createProgram also looks up the sampler uniform, and setTexture stores the texture id that
 * GlProgram.draw binds.
 */
package app.gl.shader;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class GlTextureProgram extends GlProgram {

    public final int textureType;

    public int textureUniformHandle = -1;
    public int textureId = -1;

    /**
     * Type 1 selects the sampler2D shader, and any other value selects the samplerExternalOES
     * shader, which needs the OES external-image extension. draw binds GL_TEXTURE_EXTERNAL_OES
     * only for type 0 and GL_TEXTURE_2D for any other type.
     */
    public GlTextureProgram(int type) {
        super("uniform mat4 uMVPMatrix;\n" +
                "uniform mat4 uTexMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTexturePosition;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "    gl_Position = uMVPMatrix * aPosition;\n" +
                "    vTextureCoord = (uTexMatrix * aTexturePosition).xy;\n" +
                "}\n",
                type != 1 ?
                        "#extension GL_OES_EGL_image_external : require\n" +
                                "precision mediump float;\n" +
                                "varying vec2 vTextureCoord;\n" +
                                "uniform samplerExternalOES sTexture;\n" +
                                "void main() {\n" +
                                "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                                "}\n" :
                        "precision mediump float;\n" +
                                "varying vec2 vTextureCoord;\n" +
                                "uniform sampler2D sTexture;\n" +
                                "void main() {\n" +
                                "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                                "}\n");
        textureUniformHandle = -1;
        textureId = -1;

        this.textureType = type;

        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
    }

    @Override
    public boolean createProgram() {
        switch (this.textureType) {
            default:
                // The sampler lookup needs a linked program, so it runs only after the base setup
                // succeeds; a missing sTexture uniform gives false.
                if (!super.createProgram()) return false;
                textureUniformHandle = GLES20.glGetUniformLocation(programId, "sTexture");
                return textureUniformHandle >= 0;
        }
    }

    @Override
    public void setTexture(int textureId, int index) {
        switch (this.textureType) {
            case 0:
                // Both branches accept only index 0 and differ only in the exception message.
                if( index != 0) throw new IllegalArgumentException();
                this.textureId = textureId;
                break;
            default:
                if( index != 0) throw new IllegalArgumentException("index != 0");
                this.textureId = textureId;
                break;
        }
    }
}
