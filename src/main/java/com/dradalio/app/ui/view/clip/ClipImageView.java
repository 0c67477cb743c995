/*
 * Shows an image behind a centred clipWidth by clipHeight window, lets the user drag it with one
 * finger and pinch-scale it with two, and cuts the part inside the window out as a Bitmap.
 * onLayout scales the image so it just covers the window, records that scale as minScale and
 * centres it. Touch handling then changes the one shared matrix with postTranslate and postScale
 * and pushes it with setImageMatrix. When the gesture ends, animateToBounds slides the image back
 * if an edge has moved inside the window. getCropBitmap maps the window through the matrix's
 * translation and scale back to image pixels.
 */
package com.dradalio.app.ui.view.clip;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

import extensions.ViewDimensionsKt;

import app.util.PayUtilsKt;

import clipview.ClipPaintProvider;
import clipview.MaskPaintProvider;
import clipview.PointFEvaluator;
import clipview.TranslateUpdateListener;

import kotlin.math.MathKt;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ClipImageView  extends NImageView {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Window size in pixels, from ViewDimensionsKt.dip in the layout editor and from
     * PayUtilsKt.calculateScale otherwise, each applied to 300 and 448; field initialisers run
     * before the constructor body.
     */
    public int clipWidth = isInEditMode() ? ViewDimensionsKt.dip(this, 300) :
            PayUtilsKt.calculateScale(300, null, 1);
    public int clipHeight = isInEditMode() ? ViewDimensionsKt.dip(this, 448) :
            PayUtilsKt.calculateScale(448, null, 1);

    public final int getClipWidth() {
        return this.clipWidth;
    }

    /**
     * onDraw uses a new size at once, but minScale and the fit are recomputed only at the next
     * layout with changed bounds or a new drawable.
     */
    public final void setClipWidth(int clipWidth) {
        this.clipWidth = clipWidth;
    }

    public final int getClipHeight() {
        return this.clipHeight;
    }

    public final void setClipHeight(int clipHeight) {
        this.clipHeight = clipHeight;
    }

    /**
     * Cover-fit scale set in onLayout; pinch scales below it are not applied.
     */
    public float minScale;
    /**
     * Scale at the moment the second finger went down; a pinch scale is this times the current
     * over starting finger distance.
     */
    public float baseScale;
    /**
     * Last single-pointer position, so each move translates by the difference from it.
     */
    public float lastX;
    public float lastY;
    /**
     * Intrinsic drawable size read in onLayout; displayed size is this times the matrix scale.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * Only onLayout, touch handling and the snap animation change it; the private getters read
     * translation and scale back from it.
     */
    public Matrix matrix = new Matrix();

    /**
     * Semi-transparent black filled over the whole canvas in onDraw.
     */
    public final int maskColor = Color.parseColor("#A4000000");

    /**
     * LazyKt.lazy builds each paint through its provider on the first getValue call, then reuses
     * it.
     */
    public final Lazy maskPaintLazy = LazyKt.lazy(new MaskPaintProvider(this));
    public final Lazy clipPaintLazy = LazyKt.lazy(new ClipPaintProvider(this));
    public final int borderColor = Color.BLACK;

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs, DEFAULT_FLAG);
        setClickable(true);
        setScaleType(ImageView.ScaleType.MATRIX);
        // Starts from the view's own transform matrix; onLayout later replaces it with setScale.
        this.matrix.set(getMatrix());
    }

    private final Paint getClipPaint() {
        return (Paint)this.clipPaintLazy.getValue();
    }

    private final Paint getMaskPaint() {
        return (Paint)this.maskPaintLazy.getValue();
    }

    public final Path clipPath = new Path();
    public final Path maskPath = new Path();

    @Override
    public void onDraw(Canvas canvas) {
        this.clipPath.reset();
        // The path starts at the origin, so this relative move lands on the window's top-left
        // corner; three sides follow and close adds the fourth.
        this.clipPath.rMoveTo((float)(this.getMeasuredWidth() - this.clipWidth) / 2.0F, (float)(this.getMeasuredHeight() - this.clipHeight) / 2.0F);
        this.clipPath.rLineTo((float)this.clipWidth, 0.0F);
        this.clipPath.rLineTo(0.0F, (float)this.clipHeight);
        this.clipPath.rLineTo(-((float)this.clipWidth), 0.0F);
        this.clipPath.close();
        // The window's opaque black backdrop: the mask colour drawn over it leaves it black, and
        // the image is drawn on top.
        canvas.drawPath(this.clipPath, this.getClipPaint());
        canvas.drawColor(this.maskColor);
        super.onDraw(canvas);
        // The full view rectangle XOR the window leaves everything outside the window, painted
        // with the mask paint over the image drawn by super.onDraw.
        this.maskPath.reset();
        this.maskPath.addRect(0.0F, 0.0F, this.getMeasuredWidth(), this.getMeasuredHeight(), Path.Direction.CCW);
        this.maskPath.op(this.clipPath, Path.Op.XOR);
        canvas.drawPath(this.maskPath, this.getMaskPaint());
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        try {
            int pointerNum;
            switch (event.getAction()) {
                // This case reads pointer 1, so it needs two fingers down: it records the pinch
                // start and stops dragging until the gesture ends, so the remaining finger cannot
                // jump the image.
                case 261:
                    this.baseScale = this.getMScale();
                    this.firstPoint = new PointF(event.getX(0), event.getY(0));
                    this.secondPoint = new PointF(event.getX(1), event.getY(1));
                    this.startDistance = this.distance(this.firstPoint, this.secondPoint);
                    this.dragEnabled = false;
                    break;
                // Clears the pinch state; dragging stays off until the gesture ends.
                case 262:
                    this.baseScale = 0.0F;
                    this.startDistance = 0;
                    this.dragEnabled = false;
                    break;
                case 0:
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    break;
                // Gesture over: snaps the image back to cover the window and re-enables dragging.
                case 1:
                case 3:
                    this.animateToBounds();
                    this.dragEnabled = true;
                    break;
                case 2:
                    // One finger with dragging enabled moves the image by the change since the
                    // last position; two fingers scale it.
                    if ((pointerNum = event.getPointerCount()) == 1 && this.dragEnabled) {
                        float x = event.getX();
                        float y = event.getY();
                        float distanceX = x - this.lastX;
                        float distanceY = y - this.lastY;
                        this.matrix.postTranslate(distanceX, distanceY);
                        this.setImageMatrix(this.matrix);
                        this.lastX = x;
                        this.lastY = y;
                    } else if (pointerNum == 2) {
                        this.firstPoint = new PointF(event.getX(0), event.getY(0));
                        this.secondPoint = new PointF(event.getX(1), event.getY(1));
                        PointF anchor = new PointF((this.firstPoint.x + this.secondPoint.x) / 2, (this.firstPoint.y + this.secondPoint.y) / 2);
                        // Example: startDistance 200, current distance 300 and baseScale 0.75 give
                        // 1.125. Values within 0.005 of minScale snap to it, and postScale by the
                        // target over the current scale turns the absolute target into a step
                        // about the fingers' midpoint.
                        float currentScale = (float)this.distance(this.firstPoint, this.secondPoint) / (float)this.startDistance * this.baseScale;
                        if (Math.abs(currentScale - this.minScale) < 0.005F) {
                            currentScale = this.minScale;
                        }
                        if (currentScale >= this.minScale) {
                            this.matrix.postScale(currentScale / this.getMScale(), currentScale / this.getMScale(), anchor.x, anchor.y);
                            this.setImageMatrix(this.matrix);
                        }
                    }
                    break;
            }
            // super.onTouchEvent still runs so clickable handling keeps working; any exception is
            // printed and the event reported as unhandled.
            return super.onTouchEvent(event);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }


    public boolean dragEnabled = true;
    public PointF firstPoint = new PointF();
    public PointF secondPoint = new PointF();
    public int startDistance;

    /**
     * Euclidean distance truncated to int, e.g. (0,0) and (3,4) give 5.
     */
    public final int distance(PointF pointF1, PointF pointF2) {
        return (int) Math.sqrt(Math.pow((double)pointF1.x - pointF2.x, 2.0) + Math.pow((double)pointF1.y - pointF2.y, 2.0));
    }

    /**
     * Drawable the matrix was last fitted to, so a new drawable is fitted again even when the
     * bounds are unchanged.
     */
    private Drawable laidOutDrawable;

    @Override
    public void onLayout(boolean changed, int l, int t, int r,
                            int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.getDrawable() != null && (changed || this.getDrawable() != this.laidOutDrawable)) {
            this.laidOutDrawable = this.getDrawable();
            this.imageWidth = this.getDrawable().getIntrinsicWidth();
            this.imageHeight = this.getDrawable().getIntrinsicHeight();
            float widthRatio = (float)this.clipWidth / (float)this.imageWidth;
            float heightRatio = (float)this.clipHeight / (float)this.imageHeight;
            // The larger ratio makes the image cover the window on both axes. For example, a 300 x
            // 448 window and a 600 x 600 image give ratios 0.5 and 0.747; 0.747 wins and the image
            // shows at 448 x 448. setScale replaces the matrix, so this runs only when the bounds
            // or the drawable change.
            this.minScale = Math.max(widthRatio, heightRatio);
            this.matrix.setScale(this.minScale, this.minScale);
            float curImgWidth;
            float curImgHeight;
            // Equality with widthRatio means the width fills the window exactly, so x sits at the
            // window's left and the height is centred in the view. In the 600 x 600 example
            // heightRatio wins, so the 448 px wide image is centred horizontally and its top meets
            // the window's top.
            if (this.minScale == widthRatio) {
                curImgHeight = (float)this.imageHeight * this.minScale;
                this.matrix.postTranslate((float)(this.getMeasuredWidth() - this.clipWidth) / 2.0F, (float)(this.getMeasuredHeight() - curImgHeight) / 2.0F);
            } else {
                curImgWidth = (float)this.imageWidth * this.minScale;
                this.matrix.postTranslate(((float)this.getMeasuredWidth() - curImgWidth) / 2.0F, (float)(this.getMeasuredHeight() - this.clipHeight) / 2.0F);
            }
            this.setImageMatrix(this.matrix);
        }
    }

    // Animates the image back so that it covers the whole clip area.
    public final void animateToBounds() {
        PointF endPoint;
        // left and top are the window's corner in view coordinates; tl and tt, the translation at
        // the start, go to TranslateUpdateListener together with the animated offset.
        int left = (this.getMeasuredWidth() - this.clipWidth) / 2;
        int top = (this.getMeasuredHeight() - this.clipHeight) / 2;
        int tl = this.getMTranslationX();
        int tt = this.getMTranslationY();
        float dx = 0.0F;
        float dy = 0.0F;
        // Each axis checks the near edge and then the far edge. Example: window left 50 and width
        // 300; a translation of 80 gives dx -30, while a translation of -200 with a 400 px image
        // ends at 200 < 350 and gives dx 150.
        if (this.getMTranslationX() > left) {
            dx = (float)left - (float)this.getMTranslationX();
        }
        if ((float)this.getMTranslationX() + this.getCurImgWidth() < (float)(this.clipWidth + left)) {
            dx = (float)(this.clipWidth + left) - ((float)this.getMTranslationX() + this.getCurImgWidth());
        }
        if (this.getMTranslationY() > top) {
            dy = (float)top - (float)this.getMTranslationY();
        }
        if ((float)this.getMTranslationY() + this.getCurImgHeight() < (float)(this.clipHeight + top)) {
            dy = (float)(this.clipHeight + top) - ((float)this.getMTranslationY() + this.getCurImgHeight());
        }
        // Animates an offset from (0,0) to (dx,dy) over 400 ms with deceleration; when both are
        // zero no animator is made and the previous one is kept.
        if (dx != 0.0F || dy != 0.0F) {
            endPoint = new PointF(dx, dy);
            this.animator = ValueAnimator.ofObject(PointFEvaluator.INSTANCE, new Object[] {new PointF(0.0F, 0.0F), endPoint});
            ValueAnimator valueAnimator = this.animator;
            if (valueAnimator != null) {
                valueAnimator.addUpdateListener(new TranslateUpdateListener(this, tl, tt));
            }
            valueAnimator = this.animator;
            if (valueAnimator != null) {
                valueAnimator.setDuration(400L);
            }
            valueAnimator = this.animator;
            if (valueAnimator != null) {
                valueAnimator.setInterpolator(new DecelerateInterpolator());
            }
            valueAnimator = this.animator;
            if (valueAnimator != null) {
                valueAnimator.start();
            }
        }
    }

    /**
     * Last snap animation; getCropBitmap returns null while it runs.
     */
    public ValueAnimator animator;

    /**
     * Value index 5 is the Y translation, rounded to whole pixels.
     */
    private final int getMTranslationY() {
        float[] floatArray = new float[9];
        matrix.getValues(floatArray);
        return MathKt.roundToInt(floatArray[5]);
    }

    /**
     * Value index 2 is the X translation, rounded to whole pixels.
     */
    private final int getMTranslationX() {
        float[] floatArray = new float[9];
        matrix.getValues(floatArray);
        return MathKt.roundToInt(floatArray[2]);
    }

    private final float getCurImgHeight() {
        return  (float)this.imageHeight *  this.getMScale();
    }

    private final float getCurImgWidth() {
       return  (float)this.imageWidth * this.getMScale();
    }

    private final float getMScale() {
        float[] values = new float[9];
        // Only X scale is read
        // because every scale applied here is uniform.
        this.matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Returns null while a snap runs or when the image's top-left lies right of or below the
     * window's, so callers must handle null.
     */
    public final Bitmap getCropBitmap() {
        Bitmap result;
        int left = (this.getMeasuredWidth() - this.clipWidth) / 2;
        int top = (this.getMeasuredHeight() - this.clipHeight) / 2;
        // Before any animator exists a snap is tried first; if it starts, the running check below
        // makes this call return null.
        if (this.animator == null) {
            this.animateToBounds();
        }
        if (this.animator == null || this.animator != null && !this.animator.isRunning()) {
            if (this.getMTranslationX() <= left && this.getMTranslationY() <= top) {
                // View offsets become image pixels by dividing by the scale: window left 50,
                // translation -150 and scale 2 give ghostLeft 100.
                int ghostLeft = (int)((float)(left - this.getMTranslationX()) / this.getMScale());
                int ghostTop = (int)((float)(top - this.getMTranslationY()) / this.getMScale());
                Drawable drawable = this.getDrawable();
                int bmpWidth = drawable.getIntrinsicWidth();
                int bmpHeight = drawable.getIntrinsicHeight();
                Bitmap bitmap;
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
                    if (bitmapDrawable.getBitmap() == null) {
                        throw new IllegalArgumentException("bitmap is null");
                    }
                    // The bitmap is rescaled when its pixel size differs from the intrinsic size,
                    // so crop coordinates line up with the intrinsic size the matrix was fitted
                    // to.
                    bitmap = bmpWidth != bitmapDrawable.getBitmap().getWidth() || bmpHeight != bitmapDrawable.getBitmap().getHeight() ? Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), bmpWidth, bmpHeight, true) : bitmapDrawable.getBitmap();
                } else {
                    // Other drawables are drawn into a new ARGB_8888 bitmap at intrinsic size, and
                    // their old bounds are restored afterwards so the view keeps drawing them in
                    // place.
                    Rect oldRect = drawable.getBounds();
                    int oldLeft = oldRect.left;
                    int oldTop = oldRect.top;
                    int right = oldRect.right;
                    int bottom = oldRect.bottom;
                    bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
                    drawable.setBounds(0, 0, bmpWidth, bmpHeight);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.draw(canvas);
                    drawable.setBounds(oldLeft, oldTop, right, bottom);
                }

                // Crop size is the window size divided by the scale, e.g. 300 / 2 = 150 image
                // pixels wide.
                result = Bitmap.createBitmap(bitmap, ghostLeft, ghostTop, (int)((float)this.clipWidth / this.getMScale()), (int)((float)this.clipHeight / this.getMScale()));
            } else {
                result = null;
            }
        } else {
            result = null;
        }

        return result;
    }
}
