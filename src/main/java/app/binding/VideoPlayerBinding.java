/*
 * Declares the binding for the video preview layout act_video_preview, whose constructor receives
 * the StyledPlayerView from the layout. inflate builds it with no parent, so the caller must
 * attach the root itself.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

public abstract class VideoPlayerBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StyledPlayerView playerView) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static VideoPlayerBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_video_preview, null, false);
    }
}
