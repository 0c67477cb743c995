/*
 * Ties a call's lifecycle to an ExoPlayer playing the activity's fake video URL. A ready state or
 * the first rendered frame marks the call connected on the activity. Reaching the end of the video
 * or any player error finishes the call with the OnFakeVideoClose scene. Video size changes update
 * the activity's stored aspect ratio and refresh the large local preview when a positive ratio
 * first appears. The remaining callbacks keep Player.Listener's default behaviour.
 */
package app.call.listener;


import app.call.livechat.CallViewModel;
import app.log2.AppLogger;
import com.dradalio.app.call.CallFinishScene;
import com.dradalio.app.ui.activity.call.CallActivity;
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

/**
 * Holds only the activity; all state it reads or changes, such as videoAspectRatio and the view
 * model, lives there.
 */
public final class FakeVideoPlayerListener implements Player.Listener {
    public final CallActivity activity;

    public FakeVideoPlayerListener(CallActivity callActivity) {
        this.activity = callActivity;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackStateChanged(int playbackState) {
        // Every state is logged before it is checked, so ignored states still leave a trace.
        AppLogger appLogger = AppLogger.INSTANCE;
        String message = "play fake video, onPlaybackStateChanged state:" + playbackState;
        appLogger.info("CallActivity", message);
        // onRenderedFirstFrame also calls startCallSession, so it can run twice for one video.
        if (playbackState == Player.STATE_READY) {
            // STATE_READY can be reported again, for example after buffering ends, so
            // onCallConnected may be called more than once for the same video.
            CallActivity callActivity = this.activity;
            callActivity.onCallConnected();
            return;
        }
        // Idle and buffering states are only logged.
        if (playbackState != Player.STATE_ENDED) {
            return;
        }
        // Playback reached the end of the media, and the call closes with the same scene used for
        // player errors.
        this.activity.viewModel.finishCall(CallFinishScene.OnFakeVideoClose, false);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
        // A playback error ends the call at once. The URL and exception message are logged at
        // error level so the failing video can be told apart.
        AppLogger appLogger = AppLogger.INSTANCE;
        String message = "play fake video, " + this.activity.getFakeVideoUrl() + " error:" + playbackException.getMessage();
        appLogger.error("CallActivity", message);
        this.activity.viewModel.finishCall(CallFinishScene.OnFakeVideoClose, false);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onRenderedFirstFrame() {
        AppLogger appLogger = AppLogger.INSTANCE;
        String message = "play fake video, onRenderedFirstFrame " + this.activity.getFakeVideoUrl();
        appLogger.info("CallActivity", message);
        // A rendered frame can arrive before or after STATE_READY, so onCallConnected is called
        // from both paths.
        this.activity.onCallConnected();
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onVideoSizeChanged(VideoSize videoSize) {
        AppLogger appLogger = AppLogger.INSTANCE;
        String message = "play fake video, onVideoSizeChanged: w:" + videoSize.width + " h:" + videoSize.height + " r:" + videoSize.pixelWidthHeightRatio + " fakeVideoUrl:" + this.activity.getFakeVideoUrl();
        appLogger.info("CallActivity", message);
        CallActivity callActivity = this.activity;
        // Keeps the ratio from before this update so the test below can tell whether this is the
        // first positive ratio.
        float f = callActivity.videoAspectRatio;
        // videoAspectRatio holds the width-to-height ratio, e.g. 720x1280 gives 0.5625. This is
        // float division; an unknown height of 0 stores 0 so a later real size still counts as
        // the first positive ratio.
        float f2 = callActivity.videoAspectRatio = videoSize.height > 0 ? (float) videoSize.width / videoSize.height : 0.0f;
        // Fires only when the ratio first turns positive after being 0 or less. Later size changes
        // with a positive ratio already stored don't fire it again.
        if (f <= 0.0f && f2 > 0.0f) {
            // E.g. sizes 0x0 then 720x1280 store 0 and then 0.5625, refreshing on the second call;
            // a later 1080x1920 stores 0.5625 again and does not refresh.
            callActivity.viewModel.getLocalPreviewLarge().refresh();
        }
    }

    /**
     * This and every callback below only forward their arguments to Player.Listener's defaults and add no call-specific
     * behaviour.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onCues(CueGroup cueGroup) {
        // Cues are not shown on the call screen; both cue overloads keep the default.
        Player.Listener.super.onCues(cueGroup);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onCues(List cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onEvents(Player player, Player.Events events) {
        // Changes are already acted on in the individual callbacks above, so the default onEvents
        // adds nothing here.
        Player.Listener.super.onEvents(player, events);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
        // Playing versus paused is not tracked. Connection and end are decided only from playback
        // state, the first frame and errors.
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        // This callback also reports errors, including a change back to null when an error clears,
        // but only onPlayerError finishes the call.
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The older combined state callback keeps the default, so each state change is acted on
        // once, in onPlaybackStateChanged.
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSurfaceSizeChanged(int width, int height) {
        // Surface size is ignored; only the decoded video size in onVideoSizeChanged feeds the
        // aspect ratio.
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onVolumeChanged(float volume) {
        // Volume changes are not observed by the call.
        Player.Listener.super.onVolumeChanged(volume);
    }
}
