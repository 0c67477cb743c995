package clipview;

import android.graphics.Paint;

import com.dradalio.app.ui.view.clip.ClipImageView;

import kotlin.jvm.functions.Function0;

/** The paint that darkens the image outside the clip window, in the view's mask colour. */
public final class MaskPaintProvider implements Function0<Paint> {
    private final ClipImageView view;

    public MaskPaintProvider(ClipImageView view) {
        this.view = view;
    }

    @Override
    public Paint invoke() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(view.maskColor);
        return paint;
    }
}
