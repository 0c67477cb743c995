/*
 * Player event handler for VideoPreviewActivity that reads and writes the activity's player, url,
 * resumePlaying, autoPlayEnabled and startTimeMillis. State changes, errors and the first rendered
 * frame each report an event through EventReporter, and only an error closes the activity. Every
 * other override forwards to the Player.Listener default, which is empty, so those overrides add
 * no behaviour.
 */
package app.chat.alert;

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
 * and errors, and closes on failure. Callbacks it does not handle run the defaults of
 * Player.Listener.
 */
public final class VideoPlayerListener implements Player.Listener {
    public final VideoPreviewActivity activity;

    public VideoPlayerListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        // One of two cue overloads; both only forward, so subtitles get no handling here.
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        AppLogger appLogger = AppLogger.INSTANCE;
        // The raw state int is logged before any branching, so every transition appears in the log
        // even when it is ignored.
        appLogger.backend.getLogger().d("VideoPreviewActivity", "onPlaybackStateChanged state:" + state);
        // Only STATE_READY and STATE_ENDED are acted on; every other state is only logged.
        if (state != Player.STATE_READY) {
            if (state != Player.STATE_ENDED) {
                return;
            }
            // On the end state, player_end is reported first, then the player is moved back to
            // position 0 so the video starts from the beginning again.
            EventReporter.INSTANCE.report("player_end", (Boolean) false);
            Player player = this.activity.player;
            player.seekTo(0L);
            return;
        }
        // READY sets resumePlaying for the activity; this listener never clears it.
        this.activity.resumePlaying = true;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        AppLogger appLogger = AppLogger.INSTANCE;
        StringBuilder sb = new StringBuilder("play video ");
        sb.append(this.activity.getUrl());
        sb.append(" error:");
        sb.append(error.getMessage());
        appLogger.backend.getLogger().e("VideoView", sb.toString());
        EventReporter eventReporterInstance = EventReporter.INSTANCE;
        Pair[] pairArr = new Pair[2];
        int errorCode = error.errorCode;
        // result carries the numeric error code as a decimal string.
        pairArr[0] = new Pair("result", String.valueOf(errorCode));
        String message = error.getMessage();
        // getMessage may be null; falling back to "" keeps the reason pair present in every
        // report.
        if (message == null) {
            message = "";
        }
        pairArr[1] = new Pair("reason", message);
        eventReporterInstance.reportPairs("player_error", pairArr, (Boolean) false);
        // The toast uses a string resource, and finishing the activity afterwards means a single
        // playback error ends the preview.
        PayUtilsKt.showToastResFromObject(this, R.string.gs, null, null, null, 0, null, null, null, 254);
        this.activity.finish();
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
        VideoPreviewActivity previewActivity = this.activity;
        // Cost is reported only while autoPlayEnabled is true. A start at 10000 ms and a frame at
        // 10850 ms give a result of "850".
        if (previewActivity.getAutoPlayEnabled()) {
            EventReporter eventReporterInstance = EventReporter.INSTANCE;
            Pair[] pairArr = new Pair[2];
            pairArr[0] = new Pair("result", String.valueOf(System.currentTimeMillis() - previewActivity.getStartTimeMillis()));
            String url = previewActivity.getUrl();
            // "1" when the video is already in the proxy cache, "2" otherwise
            String type = MediaUtil.proxyCacheLazy.getValue().isCached(url) ? "1" : "2";
            pairArr[1] = new Pair("type", type);
            eventReporterInstance.reportPairs("cost_player_first_frame", pairArr, (Boolean) false);
            // Clearing autoPlayEnabled limits the cost report to the first frame after it was
            // enabled; later calls report only player_start.
            this.activity.setAutoPlayEnabled(false);
        }
        // player_start is reported on every call, whether or not the cost was reported.
        EventReporter.INSTANCE.report("player_start", (Boolean) false);
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes attributes) {
        Player.Listener.super.onAudioAttributesChanged(attributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    /**
     * Older cue overload taking a raw List; kept beside the CueGroup form and only forwarded.
     */
    @Override
    public void onCues(List list) {
        Player.Listener.super.onCues(list);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo info) {
        Player.Listener.super.onDeviceInfoChanged(info);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        // Forwarding means batched events get no handling; the individual callbacks above do the
        // work.
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Older form of onIsLoadingChanged; both forms only forward.
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long positionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(positionMs);
    }

    @Override
    public void onMediaItemTransition(MediaItem item, int reason) {
        Player.Listener.super.onMediaItemTransition(item, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata metadata) {
        Player.Listener.super.onMediaMetadataChanged(metadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        Player.Listener.super.onPlaybackParametersChanged(parameters);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // Older combined play-when-ready and state callback; state handling lives in
        // onPlaybackStateChanged alone.
        Player.Listener.super.onPlayerStateChanged(playWhenReady, state);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata metadata) {
        Player.Listener.super.onPlaylistMetadataChanged(metadata);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // Both discontinuity overloads forward, so a seek such as the rewind to 0 on end needs
        // nothing extra here.
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onSeekBackIncrementChanged(long incrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(incrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long incrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(incrementMs);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean enabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(enabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean enabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(enabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onVideoSizeChanged(VideoSize size) {
        // Size changes are only forwarded, so this listener does no resizing itself.
        Player.Listener.super.onVideoSizeChanged(size);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }
}
