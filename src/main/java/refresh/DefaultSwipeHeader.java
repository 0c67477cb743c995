/*
 * Stock offset header that inflates R.layout.gz and ignores UI style changes.
 */
package refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefresh;

public class DefaultSwipeHeader  extends OffsetHeader  {

    @Override
    public int getLayoutId() {
        return R.layout.gz;
    }

    @Override
    public void onUiStyleChanged(SwipeRefresh.UiStyle uiStyle) {
    }

    // Bit 4 of the mask means defStyleAttr was left out and 0 is used.
    public DefaultSwipeHeader(Context container, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        // Mask 5 keeps the 4 bit, so 0 is passed; mask 3 clears it, so defStyleAttr passes
        // through.
        super(container, attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

}
