package app.chat.alert;

import androidx.appcompat.widget.n_2;

import app.log2.AppLogger;
import app.upload2.EventReporter;
import app.upload2.MediaUtil;
import app.util.PayUtilsKt;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.VideoPreviewActivity;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

import kotlin.Pair;

/**
 * Drives VideoPreviewActivity from player callbacks: rewinds when playback ends, reports timing
 * and errors, and closes on failure. Callbacks it does not handle pass their arguments on to e0_2
 * along with this listener.
 */
public final class VideoPlayerListener implements Player.Listener {
    public final VideoPreviewActivity activity;

    public VideoPlayerListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        com.google.android.exoplayer2.e0_2.d(this, cueGroup);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        AppLogger appLogger = AppLogger.INSTANCE;
        appLogger.delegate.getLogger().d("VideoPreviewActivity", n_2.a("onPlaybackStateChanged state:", state));
        // Only states 3 and 4 are acted on; every other state is only logged.
        if (state != 3) {
            if (state != 4) {
                return;
            }
            EventReporter.INSTANCE.report("player_end", (Boolean) false);
            Player player = this.activity.player;
            // Rewinds to the start after reporting player_end; this listener does not restart
            // playback itself.
            player.seekTo(0L);
            return;
        }
        // State 3 sets resumePlaying; nothing in this listener clears it.
        this.activity.resumePlaying = true;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        AppLogger appLogger = AppLogger.INSTANCE;
        StringBuilder sb = android.support.v4.media.StringBuilderHelper.newBuilder("play video ");
        sb.append(this.activity.getUrl());
        sb.append(" error:");
        sb.append(error.getMessage());
        appLogger.delegate.getLogger().e("VideoView", sb.toString());
        EventReporter eventReporterInstance = EventReporter.INSTANCE;
        Pair[] pairArr = new Pair[2];
        int errorCode = error.errorCode;
        pairArr[0] = new Pair("result", String.valueOf(errorCode));
        String message = error.getMessage();
        if (message == null) {
            // A null message is reported as an empty reason, so the pair value is never null.
            message = "";
        }
        pairArr[1] = new Pair("reason", message);
        eventReporterInstance.reportPairs("player_error", pairArr, (Boolean) false);
        // Every playback error ends with a toast and the activity closing.
        PayUtilsKt.showToastResFromObject(this, R.string.gs, null, null, null, 0, null, null, null, 254);
        this.activity.finish();
    }

    @Override
    public void onRenderedFirstFrame() {
        com.google.android.exoplayer2.e0_2.z(this);
        VideoPreviewActivity previewActivity = this.activity;
        // Cost is reported only while reportFirstFrame is true. A start at 10000 ms and a frame at
        // 10850 ms give a result of "850".
        if (previewActivity.reportFirstFrame) {
            EventReporter eventReporterInstance = EventReporter.INSTANCE;
            Pair[] pairArr = new Pair[2];
            pairArr[0] = new Pair("result", String.valueOf(System.currentTimeMillis() - previewActivity.playStartTime));
            MediaUtil mediaUtil = MediaUtil.INSTANCE;
            String url = previewActivity.getUrl();
            // "1" when the video is already in the proxy cache, "2" otherwise
            String type = ((com.danikula.videocache.HttpProxyCacheServer) ((kotlin.Lazy) MediaUtil.proxyCacheLazy).getValue()).isCached(url) ? "1" : "2";
            pairArr[1] = new Pair("type", type);
            eventReporterInstance.reportPairs("cost_player_first_frame", pairArr, (Boolean) false);
            // Cleared so that later rendered first frames skip the cost report.
            this.activity.reportFirstFrame = false;
        }
        // player_start is reported on every rendered first frame, whether or not the flag was set.
        EventReporter.INSTANCE.report("player_start", (Boolean) false);
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes attributes) {
        com.google.android.exoplayer2.e0_2.a(this, attributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        com.google.android.exoplayer2.e0_2.b(this, audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        com.google.android.exoplayer2.e0_2.c(this, commands);
    }

    @Override
    public void onCues(List list) {
        com.google.android.exoplayer2.e0_2.e(this, list);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo info) {
        com.google.android.exoplayer2.e0_2.f(this, info);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        com.google.android.exoplayer2.e0_2.g(this, volume, muted);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        com.google.android.exoplayer2.e0_2.h(this, player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        com.google.android.exoplayer2.e0_2.i(this, isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        com.google.android.exoplayer2.e0_2.j(this, isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        com.google.android.exoplayer2.e0_2.k(this, isLoading);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long positionMs) {
        com.google.android.exoplayer2.e0_2.l(this, positionMs);
    }

    @Override
    public void onMediaItemTransition(MediaItem item, int reason) {
        com.google.android.exoplayer2.e0_2.m(this, item, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata metadata) {
        com.google.android.exoplayer2.e0_2.n(this, metadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        com.google.android.exoplayer2.e0_2.o(this, metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        com.google.android.exoplayer2.e0_2.p(this, playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        com.google.android.exoplayer2.e0_2.q(this, parameters);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        com.google.android.exoplayer2.e0_2.s(this, reason);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        com.google.android.exoplayer2.e0_2.u(this, error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        com.google.android.exoplayer2.e0_2.v(this, playWhenReady, state);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata metadata) {
        com.google.android.exoplayer2.e0_2.w(this, metadata);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        com.google.android.exoplayer2.e0_2.x(this, reason);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        com.google.android.exoplayer2.e0_2.y(this, oldPosition, newPosition, reason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        com.google.android.exoplayer2.e0_2.A(this, repeatMode);
    }

    @Override
    public void onSeekBackIncrementChanged(long incrementMs) {
        com.google.android.exoplayer2.e0_2.B(this, incrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long incrementMs) {
        com.google.android.exoplayer2.e0_2.C(this, incrementMs);
    }

    @Override
    public void onSeekProcessed() {
        com.google.android.exoplayer2.e0_2.D(this);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean enabled) {
        com.google.android.exoplayer2.e0_2.E(this, enabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean enabled) {
        com.google.android.exoplayer2.e0_2.F(this, enabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        com.google.android.exoplayer2.e0_2.G(this, width, height);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        com.google.android.exoplayer2.e0_2.H(this, timeline, reason);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        com.google.android.exoplayer2.e0_2.I(this, parameters);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        com.google.android.exoplayer2.e0_2.J(this, tracks);
    }

    @Override
    public void onVideoSizeChanged(VideoSize size) {
        com.google.android.exoplayer2.e0_2.K(this, size);
    }

    @Override
    public void onVolumeChanged(float volume) {
        com.google.android.exoplayer2.e0_2.L(this, volume);
    }
}
