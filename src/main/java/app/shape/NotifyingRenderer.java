package app.shape;

/**
 * The shape an image request cuts its bitmap to: CircleShaper, CornerShaper, IrregularShaper or
 * RoundCornersShaper. ImageRequestBuilder picks the transformation by the concrete type.
 */
public interface NotifyingRenderer {
}
