/*
 * Callback for an x/y displacement, called per drag step before the matrix moves.
 */
package app.gesture;

public interface TranslateListener {

    /**
     * 图片位置移动了，在xy轴上的位移
     */
    void onTranslate(float dx, float dy);

}
