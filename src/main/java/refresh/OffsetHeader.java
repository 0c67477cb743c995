/*
 * Header that reveals its content by vertical translation: the content is drawn clipped to its own
 * height and shifted by offset. Once the content height is known, offset starts at minus that
 * height, fully hidden, either at once when already laid out or after the first layout through a
 * one-shot listener. onPull adds each pull delta to offset and schedules a redraw.
 */
package refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import app.util.AppUtils;

public abstract class OffsetHeader extends SwipeHeader  {
    public int offset;
    public int contentHeight;

    /**
     * One-shot layout listener; removing itself first means later layouts never reset offset back
     * to hidden.
     */
    protected static final class Observer implements OnLayoutChangeListener {

        final OffsetHeader header;

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int left1, int top1, int right1, int bottom1) {
            view.removeOnLayoutChangeListener((OnLayoutChangeListener) this);
            OffsetHeader owner = this.header;
            owner.contentHeight = owner.getContentView().getHeight();
            owner = this.header;
            owner.setOffset(-owner.contentHeight);
        }

        public Observer(OffsetHeader header) {
            super();
            this.header = header;
        }
    }

    /**
     * Read by createContentView during SwipeHeader's constructor, before subclass fields are set,
     * so it must not rely on them.
     */
    public abstract int getLayoutId();

    @Override
    public View createContentView() {
        return AppUtils.INSTANCE.inflateView(this.getContext(), this.getLayoutId(), null, false);
    }

    @Override
    public void onPull(int pull) {
        // pull is a delta: offset -150 with pull 30 becomes -120, drawing the content 30 px lower.
        this.offset += pull;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (this.getWidth() == 0) {
        } else {
            // Saving and restoring to the count keeps the clip and translation from leaking into
            // later drawing.
            int clipBounds = canvas.save();
            canvas.clipRect(0, 0, this.getWidth(), this.contentHeight);
            canvas.translate(0.0F, (float) this.offset);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(clipBounds);
        }
    }

    public OffsetHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (ViewCompat.isLaidOut(this) && !this.isLayoutRequested()){
            this.contentHeight = this.getContentView().getHeight();
            this.setOffset(-this.contentHeight);
        } else {
            this.addOnLayoutChangeListener((OnLayoutChangeListener) (new Observer(this)));
        }

    }

    public final int getOffset() {
        return this.offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }
}
