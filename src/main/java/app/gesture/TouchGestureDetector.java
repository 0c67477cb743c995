/*
 * Turns raw touch events into drag, pinch-scale and fling actions on the ZoomAttacher reached
 * through the listener, which must be a ZoomAttacher$DragHandler or the casts throw. onTouchEvent
 * keeps per-gesture state across calls: the active pointer id and index, the last touch point,
 * whether a drag has started, and a VelocityTracker that lives from ACTION_DOWN to ACTION_UP or
 * ACTION_CANCEL. Drag steps post-translate the attacher's supportMatrix and decide whether the
 * parent view may intercept. A fast enough release creates and posts a FlingRunnable. Scale
 * callbacks are forwarded with their focus point, and drag steps are skipped while isScaling is
 * true.
 */
package app.gesture;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * 触摸手势监听
 */
public class TouchGestureDetector {
    /**
     * Device-scaled minimum fling speed in pixels per second; a fling starts only when the larger
     * of |vX| and |vY| reaches it.
     */
    public final float minFlingVelocity;
    public final ScaleGestureDetector scaleDetector;
    /**
     * Scaled distance in pixels a finger must travel from the down point before dragging starts.
     */
    public final float touchSlop;

    /**
     * Followed pointer id, or -1 when none: set on ACTION_DOWN, cleared on ACTION_UP and
     * ACTION_CANCEL, switched on ACTION_POINTER_UP.
     */
    public int activePointerId = -1;
    /**
     * Index of activePointerId in the latest event, recomputed at the end of every onTouchEvent;
     * it can be -1, and the coordinate readers then fall back to the first pointer.
     */
    public int activePointerIndex;

    public GestureListener listener;
    public boolean isDragging;
    public float lastTouchX;
    public float lastTouchY;
    public VelocityTracker velocityTracker;

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public TouchGestureDetector(final Context context, GestureListener listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                final float scaleFactor = detector.getScaleFactor();

                // Returning false tells ScaleGestureDetector the event was not handled, so it
                // keeps accumulating span change until a usable factor arrives.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;

                // Only negative factors are dropped; zero is still forwarded.
                if (scaleFactor >= 0) {
                    ((ZoomAttacher$DragHandler) TouchGestureDetector.this.listener).onScale(scaleFactor,
                        detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        });
    }

    public final float getActiveX(MotionEvent ev) {
        try {
            // getX throws for index -1 or an index out of range, and the catch falls back to the
            // first pointer's coordinate.
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    public final float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    public final boolean onTouchEvent(MotionEvent ev) {
        // The raw action keeps the pointer-index bits that ACTION_POINTER_UP decodes; the switch
        // masks them off.
        final int action = ev.getAction();
        final float x, y;
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);

                // A fresh tracker per gesture is fed the down event so the release velocity covers
                // the whole drag.
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                }

                x = getActiveX(ev);
                y = getActiveY(ev);

                lastTouchX = x;
                lastTouchY = y;

                isDragging = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                x = getActiveX(ev);
                y = getActiveY(ev);
                // Until dragging starts, lastTouchX/Y keep the down point, so dx and dy measure
                // total travel: with touchSlop 8, a move of dx 6, dy 8 gives distance 10, starts
                // the drag, and that whole step is applied at once.
                final float dx = x - lastTouchX, dy = y - lastTouchY;

                if (!isDragging)
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;

                if (isDragging) {
                    ZoomAttacher attacher = ((ZoomAttacher$DragHandler) listener).this$0;
                    // During a pinch no translation is applied, but lastTouchX/Y still advance
                    // below, so the image does not jump when the pinch ends.
                    if (!attacher.scaleDragDetector.isScaling()) {
                        TranslateListener translateListener = attacher.translateListener;
                        if (translateListener != null) {
                            translateListener.onTranslate(dx, dy);
                        }
                        attacher.supportMatrix.postTranslate(dx, dy);
                        attacher.applyMatrix();
                        ViewParent parent = attacher.imageView.getParent();
                        if (attacher.allowParentInterceptOnEdge && !attacher.scaleDragDetector.isScaling()
                            && !attacher.blockParentIntercept) {
                            // hand the drag to the parent once the image sits at the edge it is dragged towards
                            int horizontalEdge = attacher.horizontalScrollEdge;
                            int verticalEdge = attacher.verticalScrollEdge;
                            // Example: horizontalScrollEdge 0 with dx 3 releases the parent; with
                            // dx -3 and no vertical match nothing is called, leaving the parent's
                            // earlier intercept setting as it was.
                            if (horizontalEdge == 2
                                || (horizontalEdge == 0 && dx >= 1.0F)
                                || (horizontalEdge == 1 && dx <= -1.0F)
                                || (verticalEdge == 0 && dy >= 1.0F)
                                || (verticalEdge == 1 && dy <= -1.0F)) {
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(false);
                                }
                            }
                        } else if (parent != null) {
                            // With edge hand-off off or blocked, the parent is kept from taking
                            // the drag.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    lastTouchX = x;
                    lastTouchY = y;

                    if (null != velocityTracker)
                        velocityTracker.addMovement(ev);
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;

                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                if (isDragging) {
                    if (null != velocityTracker) {
                        lastTouchX = getActiveX(ev);
                        lastTouchY = getActiveY(ev);
                        velocityTracker.addMovement(ev);

                        // Units of 1000 give pixels per second, matching minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(),
                            vY = velocityTracker.getYVelocity();

                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            ZoomAttacher attacher = ((ZoomAttacher$DragHandler) listener).this$0;
                            // Each fling gets a new FlingRunnable stored on the attacher,
                            // replacing any earlier one.
                            attacher.flingRunnable = attacher.new FlingRunnable(attacher.imageView.getContext());
                            ZoomAttacher.FlingRunnable flingRunnable = attacher.flingRunnable;
                            int viewWidth = attacher.getImageViewWidth(attacher.imageView);
                            int viewHeight = attacher.getImageViewHeight(attacher.imageView);
                            // Negated because the scroller works in scroll offsets (startX =
                            // -rect.left): a finger moving right raises rect.left and lowers the
                            // offset.
                            int velocityX = (int) -vX;
                            int velocityY = (int) -vY;
                            RectF rect = attacher.getDisplayRect();
                            // With a null display rect the runnable is still posted, but its
                            // scroller is not started here.
                            if (rect != null) {
                                // Example: rect.left -150, rect width 1000, view width 600 give
                                // startX 150, minX 0, maxX 400; if the image fits, minX = maxX =
                                // startX and the axis cannot move.
                                int startX = Math.round(-rect.left);
                                float width = viewWidth;
                                int maxX;
                                int minX;
                                if (width < rect.width()) {
                                    maxX = Math.round(rect.width() - width);
                                    minX = 0;
                                } else {
                                    maxX = startX;
                                    minX = maxX;
                                }
                                int startY = Math.round(-rect.top);
                                float height = viewHeight;
                                int maxY;
                                int minY;
                                if (height < rect.height()) {
                                    maxY = Math.round(rect.height() - height);
                                    minY = 0;
                                } else {
                                    maxY = startY;
                                    minY = maxY;
                                }
                                flingRunnable.currentX = startX;
                                flingRunnable.currentY = startY;
                                // No fling starts when both offsets already sit at their maxima,
                                // such as when the image fits on both axes.
                                if (startX != maxX || startY != maxY) {
                                    flingRunnable.scroller.fling(startX, startY, velocityX, velocityY,
                                        minX, maxX, minY, maxY, 0, 0);
                                }
                            }
                            attacher.imageView.post(attacher.flingRunnable);
                        }
                    }
                }

                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // If the followed pointer lifts, follow index 1 when index 0 lifted, else
                    // index 0, and reset the last point to it so the next move does not jump.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                }
                break;
            }

        }

        // Id 0 is looked up when no pointer is active; findPointerIndex gives -1 for an absent id.
        activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        return true;
    }

}
