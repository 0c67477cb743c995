/*
 * Contract for a shape whose corners can share one radius or carry separate top-left, top-right,
 * bottom-left and bottom-right radii, also readable together as a float array.
 */
package com.dradalio.app.model.widget;

public interface RoundStatus {

    void fillRadius();

    float getBottomLeftRadius();

    float getBottomRightRadius();

    float getRadius();

    float[] getRadiusList();

    float getTopLeftRadius();

    float getTopRightRadius();

    void setBottomLeftRadius( float bottomLeftRadius);

    void setBottomRightRadius( float bottomRightRadius);

    void setRadius( float radius);

    void setTopLeftRadius( float topLeftRadius);

    void setTopRightRadius( float topRightRadius);
}
