/*
 * Refresh header built on OffsetHeader that supplies its layout, R.layout.gl, and takes no action
 * when the UI style changes.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefresh;

import refresh.OffsetHeader;

public final class SwipeRefreshView extends OffsetHeader {
    public SwipeRefreshView(Context context, AttributeSet attr, int defStyleRes, int defaultsMask) {
        // bit 4 of the mask means defStyleRes was left at its default value
        super(context, attr, (defaultsMask & 4) != 0 ? 0 : defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gl;
    }

    @Override
    public void onUiStyleChanged(SwipeRefresh.UiStyle style) {
    }
}
