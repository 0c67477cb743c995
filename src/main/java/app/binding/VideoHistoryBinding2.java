/*
 * Abstract data-binding holder for the video history screen. It keeps a view pager and a history
 * list, exposes the bound VideoHistoryActivity and VideoHistoryViewModel in public mutable fields
 * next to their abstract setters, and inflates from act_video_history.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.ui.activity.VideoHistoryActivity;

import app.history.media.VideoHistoryViewModel;

public abstract class VideoHistoryBinding2
        extends ViewDataBinding {
    public final HRecycleView historyList;
    public final HViewPager viewPager;
    public VideoHistoryActivity videoHistoryActivity2;
    public VideoHistoryViewModel videoHistoryViewModel;

    /**
     * The pager comes before the list in the arguments, while the fields declare the list first.
     * Both fields are final and set only here.
     */
    public VideoHistoryBinding2(Object component, View rootView, int localFieldCount, HViewPager viewPager, HRecycleView historyList) {
        super(component, rootView, localFieldCount);
        this.viewPager = viewPager;
        this.historyList = historyList;
    }

    public static final int NO_DIRTY = 0;

    public abstract void setViewModel(VideoHistoryViewModel videoHistoryViewModel);

    public abstract void setActivity(VideoHistoryActivity activity);

    /**
     * Inflates with a null parent and without attaching, so the caller adds the root view to the
     * activity.
     */
    public static VideoHistoryBinding2 inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_video_history, null, false);
    }
}
