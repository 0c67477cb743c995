/*
 * Base class for a GLES 2.0 program that draws one textured quad. createProgram compiles and links
 * the two shader sources, looks up the attribute and uniform locations, and creates four buffer
 * objects, filling the vertex and texture-coordinate ones once. As with any GL call, it must run
 * on a thread with a current GL context, and it must run before draw. setMvpMatrix and
 * setTexMatrix write into float buffers and set dirty flags, which draw reads to upload the
 * matrices again. draw binds everything, issues one triangle-strip draw and then unbinds it all,
 * and release deletes the program and buffers and zeroes their ids.
 */
package app.gl.shader;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import app.gl.GlUtil;
import com.dradalio.core.engine.pipeline.renderer.SinglePinRenderer;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public abstract class GlProgram {

    /**
     * Shader 源码
     */
    public final String vertexShader, fragmentShader;

    /**
     * Starts at -1 until createProgram runs, is 0 after any failure or after release, and is
     * positive only while a linked program exists.
     */
    public int programId = -1;

    /**
     * Locations from glGetAttribLocation and glGetUniformLocation, where -1 means not found or not
     * yet looked up; any -1 makes createProgram return false.
     */
    public int positionHandle = -1;
    public int texCoordHandle = -1;
    public int mvpMatrixHandle = -1;
    public int texMatrixHandle = -1;

    /**
     * Buffer object ids from glGenBuffers: -1 before creation and 0 after release, so release
     * deletes only positive ids.
     */
    public int vertexBufferId = -1;
    public int mvpBufferId = -1;
    public int texCoordBufferId = -1;
    public int texMatrixBufferId = -1;

    public final FloatBuffer vertexBuffer = GlUtil.createFloatBuffer(SinglePinRenderer.VERTEX_COORDS);
    public final FloatBuffer texCoordBuffer = GlUtil.createFloatBuffer(SinglePinRenderer.TEXTURE_COORDS);
    /**
     * Both matrices start as the 4x4 identity (16 floats) and are read by draw on every call.
     */
    public final FloatBuffer mvpMatrix;
    public final FloatBuffer texMatrix;

    /**
     * True at first, so the first draw uploads both matrices; the setters set the flags again, and
     * draw clears each one when it uploads that matrix into its buffer object.
     */
    public boolean mvpDirty = true;
    public boolean texMatrixDirty = true;

    public GlProgram(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;

        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        mvpMatrix = GlUtil.createFloatBuffer(matrix);
        texMatrix = GlUtil.createFloatBuffer(matrix);
    }

    /**
     * Records which texture draw binds; subclasses decide what the index argument means.
     */
    public abstract void setTexture(int textureId, int index);

    /**
     * 开始渲染并绘制
     */
    public void draw() {
        GlUtil.checkGlError("draw start");

        // 加入 Program 指定它是要被用来渲染的
        GLES20.glUseProgram(programId);
        GlUtil.checkGlError("glUseProgram");

        // 给 Position 与 TexCoord 赋值

        GLES20.glEnableVertexAttribArray(positionHandle);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
        // Two floats per vertex, tightly packed: stride 2*4 = 8 bytes, offset 0 into the bound
        // buffer. The pointer is captured by this call, so the buffer can be unbound right after.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 2*4, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GlUtil.checkGlError("glVertexAttribPointer");

        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, texCoordBufferId);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 2*4, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GlUtil.checkGlError("glVertexAttribPointer");

        // 给 uMVPMatrix 赋值

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mvpBufferId);
        if(mvpDirty) {
            mvpDirty = false;
            // The size is given in bytes: a 16-float matrix gives 16*4 = 64.
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, mvpMatrix.capacity() * 4, mvpMatrix, GLES20.GL_STREAM_DRAW);
        }
        // The uniform is set from the client-side FloatBuffer on every draw, apart from the buffer
        // object bound above.
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");

        // 给 uTexMatrix 赋值

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, texMatrixBufferId);
        if(texMatrixDirty) {
            texMatrixDirty = false;
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, texMatrix.capacity() * 4, texMatrix, GLES20.GL_STREAM_DRAW);
        }
        GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, texMatrix);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        // 给 Texture 赋值

        GlTextureProgram program = (GlTextureProgram) this;
        switch (program.textureType) {
            case 0:
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GlUtil.checkGlError("glActiveTexture");
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, program.textureId);
                GlUtil.checkGlError("glBindTexture");
                GLES20.glUniform1i(program.textureUniformHandle, 0);
                GlUtil.checkGlError("glUniform1i");
                break;
            default:
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GlUtil.checkGlError("glActiveTexture");
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, program.textureId);
                GlUtil.checkGlError("glBindTexture");
                GLES20.glUniform1i(program.textureUniformHandle, 0);
                GlUtil.checkGlError("glUniform1i");
                break;
        }

        // 加入渲染

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GlUtil.checkGlError("glDrawArrays");

        // Attributes, texture and program are unbound after the draw, so no state from this
        // program carries over to the next user of the context.
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GlUtil.checkGlError("glDisableVertexAttribArray");

        switch (program.textureType) {
            case 0:
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
                GlUtil.checkGlError("glBindTexture");
                break;
            default:
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GlUtil.checkGlError("glBindTexture");
                break;
        }

        GLES20.glUseProgram(0);

        GlUtil.checkGlError("draw end");
    }

    /**
     * Returns false, with programId set to 0, if either shader fails to compile or linking fails.
     * On success it still returns false if any location or buffer id is negative.
     */
    public boolean createProgram() {
        GlUtil.checkGlError("createProgram start");

        // 第一步、编译出 Vertext Shader 与 Fragment Shader

        int vertexShader = GlUtil.loadShader(GLES20.GL_VERTEX_SHADER, this.vertexShader);
        if (vertexShader == 0) {
            programId = 0;
            return false;
        }
        int pixelShader = GlUtil.loadShader(GLES20.GL_FRAGMENT_SHADER, this.fragmentShader);
        if (pixelShader == 0) {
            // The vertex shader was already created, so it is deleted here to avoid leaking it.
            GLES20.glDeleteShader(vertexShader);
            programId = 0;
            return false;
        }

        // 第二步、加入 Program

        programId = GLES20.glCreateProgram();
        GlUtil.checkGlError("glCreateProgram");
        if (programId == 0) {
            Log.e("KTVCore", "Could not create program");
        }

        GLES20.glAttachShader(programId, vertexShader);
        GlUtil.checkGlError("glAttachShader");
        GLES20.glAttachShader(programId, pixelShader);
        GlUtil.checkGlError("glAttachShader");
        GLES20.glLinkProgram(programId);
        // Deleting the shaders after linking only flags them; GL frees them when the program is
        // deleted.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(pixelShader);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e("KTVCore", "Could not link program: ");
            Log.e("KTVCore", GLES20.glGetProgramInfoLog(programId));
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
        if (programId <= 0) {
            return false;
        }

        // 第三步、获取变量
        //获取顶点坐标矩阵句柄
        positionHandle = GLES20.glGetAttribLocation(programId, "aPosition");
        // 获取纹理坐标矩阵句柄
        texCoordHandle = GLES20.glGetAttribLocation(programId, "aTexturePosition");
        // 获取总变换矩阵句柄
        mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        // 纹理变换矩阵
        texMatrixHandle = GLES20.glGetUniformLocation(programId, "uTexMatrix");

        // 第四步、生成 Buffer

        final int[] bufferIds = new int[4];
        // One call creates all four ids, and their order in the array decides which field gets
        // which id.
        GLES20.glGenBuffers(bufferIds.length, bufferIds, 0);
        vertexBufferId = bufferIds[0];
        mvpBufferId = bufferIds[1];
        texCoordBufferId = bufferIds[2];
        texMatrixBufferId = bufferIds[3];

        GlUtil.checkGlError("createProgram end");

        // 第五步、初始化 Buffer

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
        // STATIC_DRAW fits here because these coordinates are uploaded once and this class never
        // rewrites them; the size is the float count times 4 bytes.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexBuffer.capacity() * 4, vertexBuffer, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, texCoordBufferId);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, texCoordBuffer.capacity() * 4, texCoordBuffer, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        return positionHandle >= 0 && texCoordHandle >= 0 && mvpMatrixHandle >= 0 && texMatrixHandle >= 0
                && vertexBufferId >= 0 && mvpBufferId >= 0 && texCoordBufferId >= 0 && texMatrixBufferId >= 0;
    }

    /**
     * Ids are reset to 0 as they are deleted, so a second call deletes nothing.
     */
    public void release() {
        if (programId > 0) {
            GLES20.glDeleteProgram(programId);
            GlUtil.checkGlError("glDeleteProgram");
            programId = 0;
        }

        // Only positive ids are collected, and position() then counts them. For example, after a
        // failed link no buffers were generated, so the count stays 0 and no delete call is made.
        IntBuffer bufferIds = IntBuffer.allocate(4);
        if(vertexBufferId > 0) {
            bufferIds.put(vertexBufferId);
            vertexBufferId = 0;
        }
        if(mvpBufferId > 0) {
            bufferIds.put(mvpBufferId);
            mvpBufferId = 0;
        }
        if(texCoordBufferId > 0) {
            bufferIds.put(texCoordBufferId);
            texCoordBufferId = 0;
        }
        if(texMatrixBufferId > 0) {
            bufferIds.put(texMatrixBufferId);
            texMatrixBufferId = 0;
        }

        int size = bufferIds.position();
        if(size > 0) {
            // Rewinding makes glDeleteBuffers read from the first collected id.
            bufferIds.rewind();
            GLES20.glDeleteBuffers(size, bufferIds);
        }
    }

    /**
     * Only index 0 is accepted. The array is copied from the buffer's start, and more than 16
     * values throws BufferOverflowException. The final rewind leaves position 0, so draw reads all
     * 16 floats.
     */
    public void setTexMatrix(float[] texMatrix, int index) {
        if(index != 0) {
            throw new IllegalArgumentException("index != 0");
        }
        this.texMatrix.rewind();
        this.texMatrix.put(texMatrix);
        this.texMatrix.rewind();
        this.texMatrixDirty = true;
    }

    /**
     * Same copy-and-rewind rule as setTexMatrix; the dirty flag makes the next draw upload the
     * matrix to its buffer object again.
     */
    public void setMvpMatrix(float[] mvpMatrix) {
        this.mvpMatrix.rewind();
        this.mvpMatrix.put(mvpMatrix);
        this.mvpMatrix.rewind();
        this.mvpDirty = true;
    }
}
