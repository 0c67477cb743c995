package clipview;

import android.graphics.Paint;

import com.dradalio.app.ui.view.clip.ClipImageView;

import kotlin.jvm.functions.Function0;

/** The paint of the clip window itself, in the view's border colour. */
public final class ClipPaintProvider implements Function0<Paint> {
    private final ClipImageView view;

    public ClipPaintProvider(ClipImageView view) {
        this.view = view;
    }

    @Override
    public Paint invoke() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(view.borderColor);
        return paint;
    }
}
