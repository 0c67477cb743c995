/*
 * Player.Listener that ties ExoPlayer events to a VideoView. On the first ready state of each play
 * it runs the view's start callback, makes frameView invisible, cancels animationView and reports
 * the first-frame cost. On end it runs the end callback and reports the end, and on error it logs
 * and reports the error code. On a size change it sets the player view's width to match the
 * video's aspect ratio. The view's start time must be set for each play, since it both keys the
 * once-per-play check and measures the first-frame delay.
 */
package app.ui;

import android.view.ViewGroup;

import com.dradalio.app.widgets.VideoView;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.video.VideoSize;

import kotlin.Pair;

import app.log2.AppLogger;

import app.upload2.EventReporter;
import app.upload2.MediaUtil;

import app.view.ViewExtensionsKt;

public final class VideoPlayerListener implements Player.Listener {

    public final VideoView videoView;

    // start time of the play whose first ready state has already been handled
    private long firstFrameStartTime = Long.MIN_VALUE;

    public VideoPlayerListener(VideoView videoView) {
        super();
        this.videoView = videoView;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // 3 = ready, 4 = ended
        if (state != 3) {
            if (state == 4) {
                kotlin.jvm.functions.Function0<kotlin.Unit> onPlayEnd = this.videoView.getOnPlayEnd();
                if (onPlayEnd != null) {
                    onPlayEnd.invoke();
                }

                // The end is reported each time state 4 arrives, whether or not an end callback is
                // set.
                EventReporter.instance.report("player_end", false);
            }
        } else if (this.videoView.getStartTime() != this.firstFrameStartTime) {
            // Ready can fire again after buffering or seeking within the same play; the start time
            // is unchanged then, so this block runs once per play. The initial Long.MIN_VALUE lets
            // the first ready state pass.
            this.firstFrameStartTime = this.videoView.getStartTime();
            this.videoView.setResumeAfterPause(true);
            kotlin.jvm.functions.Function0<kotlin.Unit> onPlayStart = this.videoView.getOnPlayStart();
            if (onPlayStart != null) {
                onPlayStart.invoke();
            }

            ViewExtensionsKt.invisible(this.videoView.getBinding().frameView);
            this.videoView.getBinding().animationView.cancelAnimation();
            VideoView view = this.videoView;
            EventReporter reporter = EventReporter.instance;
            // type "1" when the video is already in the local cache, "2" otherwise
            Pair[] pairs = new Pair[]{new Pair<String, String>("result", String.valueOf(System.currentTimeMillis() - view.getStartTime())),
                    new Pair<String, String>("type", MediaUtil.proxyCacheLazy.getValue().isCached(view.getVideoUrl()) ? "1" : "2")};
            // result is the time in milliseconds since the view's start time; for example, a start
            // of 10000 and a current time of 10350 give "350".
            reporter.reportPairs("cost_player_first_frame", pairs, false);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        AppLogger.error("VideoView", "play video " + this.videoView.getVideoUrl() + " error:" + error.getMessage());
        EventReporter reporter = EventReporter.instance;
        // A null message is sent as an empty reason, so the pair never holds null.
        Pair[] pairs = new Pair[]{new Pair("result", String.valueOf(error.errorCode)), new Pair("reason", error.getMessage() == null ? "" : error.getMessage())};
        reporter.reportPairs("player_error", pairs, false);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        // Only delegates to the interface's default handling.
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onVideoSizeChanged(VideoSize size) {
        // Width is computed in float so that 1920/1080 is not cut to 1: a 1920x1080 video in a
        // player view 540 px tall gets 1.777 × 540 = 960 px. Only the width changes; the height
        // stays as it is.
        Player.Listener.super.onVideoSizeChanged(size);
        // keep the video's aspect ratio at the player view's current height
        int width = (int) ((float) size.width / size.height * VideoView.playerViewOf(this.videoView).getHeight());
        ViewGroup.LayoutParams layoutParams = VideoView.playerViewOf(this.videoView).getLayoutParams();
        layoutParams.width = width;
        VideoView.playerViewOf(this.videoView).setLayoutParams(layoutParams);
    }
}
