package ui.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Horizontal LinearLayout that centres its children.
 */
public final class CenteredLinearLayout extends LinearLayout {
    public CenteredLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int mask) {
        // bit 4 of the mask means no style attribute was given
        super(context, attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
        // 0 is LinearLayout.HORIZONTAL and 17 is Gravity.CENTER.
        setOrientation(0);
        setGravity(17);
    }
}
