/*
 * ViewModel fragment base that records the page with PageTracker on every resume and defaults the
 * tracking hooks to off: not lazy, not tracked, no page name. It also tells whether the host
 * activity is still usable.
 */
package base;

import androidx.fragment.app.FragmentActivity;

import app.frag.BaseVmFragment;
import app.onlinetime.PageTracker;
import app.onlinetime.PageTrackable;
import app.viewmodel.CleanupViewModel;

public abstract class SafeBaseFragment<VM extends CleanupViewModel> extends BaseVmFragment<VM>
    implements PageTrackable {

    /**
     * True only when the fragment is attached to an activity that is neither destroyed nor
     * finishing; a detached fragment gives false.
     */
    public final boolean isActivityAlive() {
        FragmentActivity activity = this.getActivity();
        return activity != null
            && (this.getActivity() != null && !this.getActivity().isDestroyed())
            && (this.getActivity() != null && !this.getActivity().isFinishing());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume(), so the fragment has already resumed when it is recorded.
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
