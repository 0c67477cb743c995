/*
 * Builds the two 4x4 matrices for drawing a srcWidth x srcHeight image into an outWidth x
 * outHeight target. KEEP_ASPECT shrinks one axis of the first matrix; CENTER_CROP widens the
 * orthographic projection inside the MVP matrix; other types keep the first matrix at identity and
 * an identity projection.
 */
package app.gl;

import android.opengl.Matrix;

import com.dradalio.core.engine.pipeline.base.ImageScaleType;

public class ImageScaleMatrices {

    /**
     * @return arrayOf(matrix, mMVPMatrix)
     *
     * @param element 缩放类型
     */
    public static float[][] computeMatrices(ImageScaleType element, int srcWidth, int srcHeight, int outWidth, int outHeight) {

        float left = 0F;
        float[] mProjMatrix = new float[16];
        float[] mVMatrix = new float[16];
        float[] mMVPMatrix = new float[16];
        float[] matrix = new float[16];
        Matrix.setIdentityM(mMVPMatrix, 0);
        Matrix.setIdentityM(mProjMatrix, 0);
        Matrix.setIdentityM(mVMatrix, 0);
        Matrix.setIdentityM(matrix, 0);

        // A zero height makes a ratio infinite or NaN; NaN fails the >= test, so the second branch
        // runs.
        float videoRatio = (float) outWidth / outHeight;
        float sourceRatio = (float) srcWidth / srcHeight;
        if (sourceRatio >= videoRatio) {
            //图像比较宽
            switch (element) {
                case CENTER_CROP:
                    // Example: source ratio 2 into a 1:1 target gives scale 2, an x range of -2 to
                    // 2, and left 0.5, later applied as an x shift of the MVP matrix.
                    float scale = sourceRatio / videoRatio;
                    Matrix.orthoM(mProjMatrix, 0, -sourceRatio / videoRatio, scale, -1f, 1f, 1f, 3f);
                    left = (scale - 1F) / 2F;
                    break;

                case KEEP_ASPECT:
                    // Example: source ratio 2 into a 1:1 target scales y by 0.5.
                    Matrix.scaleM(matrix, 0, 1f, videoRatio / sourceRatio, 1f);
                    break;

                default:
                    break;
            }
        } else {
            //图像比较瘦高
            switch (element) {
                case CENTER_CROP:
                    Matrix.orthoM(mProjMatrix, 0, -1f, 1f, -videoRatio / sourceRatio, videoRatio / sourceRatio, 1f, 3f);
                    break;

                case KEEP_ASPECT:
                    Matrix.scaleM(matrix, 0, sourceRatio / videoRatio, 1f, 1f);
                    break;

                default:
                    break;
            }
        }

        // Camera at z 1 looks at the origin with y up; projection times view gives the MVP, which
        // is then shifted by left along x.
        Matrix.setLookAtM(mVMatrix, 0, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f);
        Matrix.multiplyMM(mMVPMatrix, 0, mProjMatrix, 0, mVMatrix, 0);
        Matrix.translateM(mMVPMatrix, 0, left, 0f, 0f);
        return new float[][] { matrix, mMVPMatrix };
    }
}
