/*
 * Gives the SimpleFragEx base the same page hooks as the ViewModel fragment base: each resume
 * records the page, with lazy load and tracking off and no page name by default.
 */
package base;

import com.dradalio.app.sns.feature.frame.base.ui.frag.SimpleFragEx;

import app.onlinetime.PageTracker;
import app.onlinetime.PageTrackable;

public abstract class SimpleFragmentBase extends SimpleFragEx implements PageTrackable {

    @Override
    public void onResume() {
        super.onResume();
        // Recorded after super.onResume(), on every resume including returns to the page.
        recordPage();
    }

    @Override
    public void recordPage() {
        PageTracker.recordPage(this);
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    /**
     * Online-time tracking is off unless a subclass opts in.
     */
    @Override
    public boolean shouldTrack() {
        return false;
    }

    @Override
    public String getPageName() {
        return null;
    }

}
