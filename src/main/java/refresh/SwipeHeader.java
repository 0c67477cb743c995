/*
 * Base header layout that builds its single content view through createContentView during
 * construction, keeps the pull percent, and passes UI style changes on to onUiStyleChanged only
 * when the style differs from the last one.
 */
package refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefresh;
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout;

public abstract class SwipeHeader extends LinearLayout  {

    public View contentView;
    public SwipeRefresh.UiStyle lastUiStyle = SwipeRefresh.UiStyle.IDLE;
    public float percent;

    public SwipeHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view;
        // Runs inside this constructor, so subclass overrides execute before subclass fields are
        // initialised.
        setContentView(view = createContentView());
        // -1 is MATCH_PARENT; a headerHeight of 100 gives a height of 130.
        addView(view, new LayoutParams(-1, (int) (1.3F * SwipeRefreshLayout.headerHeight)));
    }

    public abstract View createContentView();

    public abstract void onPull(int pull);

    public abstract void onUiStyleChanged(SwipeRefresh.UiStyle uiStyle);

    public final void updateUiStyle(SwipeRefresh.UiStyle uiStyle) {
        // lastUiStyle starts as IDLE, so an initial IDLE update is skipped; it is updated after
        // the callback, which can still read the previous style.
        boolean unchanged = this.lastUiStyle == uiStyle;
        if (unchanged) {
        }
        else {
            this.onUiStyleChanged(uiStyle);
            this.lastUiStyle = uiStyle;
        }
    }

    public final float getPercent() {
        return this.percent;
    }

    public final View getContentView() {
        return this.contentView;
    }

    public final void setContentView(View v) {
        this.contentView = v;
    }

    public final SwipeRefresh.UiStyle getLastUiStyle() {
        return this.lastUiStyle;
    }
}
