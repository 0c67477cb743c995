/*
 * OpenGL ES 2.0 helpers: error checks that log and throw, direct float buffers for vertex data,
 * and shader compilation.
 */
package app.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;


public class GlUtil {

    public static final int ZERO_VALUE = 0;

    static {
        Matrix.setIdentityM(new float[16], 0);
    }

    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        // A nonzero glGetError is logged with op and its hex code, then thrown as a
        // RuntimeException; one pending error is read per call.
        if (error != ZERO_VALUE) {
            String msg = new StringBuilder().append(op).append(": glError 0x").append(Integer.toHexString(error)).toString();
            Log.e("KTVCore", msg);
            throw new RuntimeException(msg);
        }
    }

    public static FloatBuffer createFloatBuffer(float[] coord) {
        // Four bytes per float, in native byte order as GL expects for direct buffers.
        ByteBuffer bb = ByteBuffer.allocateDirect(coord.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coord);
        ((Buffer) fb).position(0);
        return fb;
    }

    public static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        checkGlError("glCreateShader type=" + shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, ZERO_VALUE);
        // On failure the info log is written and the shader deleted; 0 is returned, so callers
        // must test for 0.
        if (compiled[ZERO_VALUE] == 0) {
            Log.e("KTVCore", "Could not compile shader " + shaderType + ":");
            Log.e("KTVCore", " " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }
}
