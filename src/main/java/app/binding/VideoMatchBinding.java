/*
 * Abstract data binding that holds a VideoMatchViewModel2 in mHandler and declares setters for
 * that handler and for a VideoMatchActivity, which subclasses implement; inflate builds it from
 * the act_video_match layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.VideoMatchViewModel2;
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchActivity;

public abstract class VideoMatchBinding extends ViewDataBinding {
    public static final int NONE;

    public VideoMatchViewModel2 mHandler;

    static {
        NONE = 0;
    }

    public VideoMatchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView txtCountDown
            , ConstraintLayout route
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setVideoMatchActivity(VideoMatchActivity activity);

    public abstract void setVideoMatchHandler(VideoMatchViewModel2 handler);

    /**
     * Passes a null parent with attachToParent false, so the caller must add the root view to a
     * container itself.
     */
    public static VideoMatchBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_video_match, null, false);
    }
}
