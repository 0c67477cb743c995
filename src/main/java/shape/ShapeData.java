/*
 * Mutable vector outline made of an optional start point, a closed flag and a list of curves.
 */
package shape;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains data specifying a vector shape.
 */
public class ShapeData {
    public PointF initialPoint;
    public boolean closed;
    public final List<curve.CurveData> curves;

    public ShapeData(PointF initialPoint, boolean closed, List<curve.CurveData> curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        // Copies the list, so later changes to the caller's list do not reach this shape.
        this.curves = new ArrayList<>(curves);
    }

    public ShapeData() {
        curves = new ArrayList<>();
    }

    public void setInitialPoint(float x, float y) {
        // initialPoint is null after the no-argument constructor; it is created once here and then
        // reused.
        if (initialPoint == null) {
            initialPoint = new PointF();
        }
        initialPoint.set(x, y);
    }

    @Override
    public String toString() {
        return "ShapeData{" +
                "numCurves=" + curves.size() +
                "closed=" + closed +
                '}';
    }
}
