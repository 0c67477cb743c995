package app.call.listener;

import androidx.appcompat.widget.n_2;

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
import com.google.android.exoplayer2.e0_2;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

/**
 * Ties a call to a pre-recorded video. The call session starts when playback is ready or the first
 * frame renders; the call ends with OnFakeVideoClose when the video ends or playback fails.
 */
public final class FakeVideoPlayerListener implements Player.Listener {
    public final CallActivity activity;

    public FakeVideoPlayerListener(CallActivity callActivity) {
        this.activity = callActivity;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackStateChanged(int i) {
        AppLogger appLogger = AppLogger.INSTANCE;
        String message = n_2.a("play fake video, onPlaybackStateChanged state:", i);
        appLogger.logger.get().i("CallActivity", message);
        // 3 is Player.STATE_READY. onRenderedFirstFrame also calls startCallSession, so it can run
        // twice for one video.
        if (i == 3) {
            CallActivity callActivity = this.activity;
            kotlin.reflect.KProperty[] delegatedProperties = CallActivity.$$delegatedProperties;
            callActivity.startCallSession();
            return;
        }
        // 4 is Player.STATE_ENDED; idle and buffering states are only logged.
        if (i != 4) {
            return;
        }
        CallFinishScene callFinishScene = CallFinishScene.OnFakeVideoClose;
        this.activity.viewModel.finishCall(callFinishScene, false);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
        AppLogger appLogger = AppLogger.INSTANCE;
        String message = "play fake video, " + this.activity.getFakeVideoUrl() + " error:" + playbackException.getMessage();
        appLogger.logger.get().e("CallActivity", message);
        // A playback error finishes the call exactly as a normal end of the video does.
        CallFinishScene callFinishScene = CallFinishScene.OnFakeVideoClose;
        this.activity.viewModel.finishCall(callFinishScene, false);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onRenderedFirstFrame() {
        // Starts the session even if the ready state hasn't been reported yet.
        e0_2.z(this);
        AppLogger appLogger = AppLogger.INSTANCE;
        String message = "play fake video, onRenderedFirstFrame " + this.activity.getFakeVideoUrl();
        appLogger.logger.get().i("CallActivity", message);
        this.activity.startCallSession();
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onVideoSizeChanged(VideoSize videoSize) {
        e0_2.K(this, videoSize);
        AppLogger appLogger = AppLogger.INSTANCE;
        String message = "play fake video, onVideoSizeChanged: w:" + videoSize.width + " h:" + videoSize.height + " r:" + videoSize.pixelWidthHeightRatio + " fakeVideoUrl:" + this.activity.getFakeVideoUrl();
        appLogger.logger.get().i("CallActivity", message);
        CallActivity callActivity = this.activity;
        float f = callActivity.animationProgress;
        // animationProgress holds the width-to-height ratio, e.g. 720x1280 gives 0.5625. This is
        // float division, so a height of 0 gives Infinity, or NaN when the width is also 0,
        // instead of throwing.
        float f2 = callActivity.animationProgress = (float) videoSize.width / videoSize.height;
        // Fires only when the ratio first turns positive after being 0 or less. Later size changes
        // with a positive ratio already stored don't fire it again, and a stored NaN blocks it
        // too, because NaN <= 0 is false.
        if (f <= 0.0f && f2 > 0.0f) {
            ((CallViewModel) callActivity.viewModel).speakerOn.p();
        }
    }

    /**
     * This and every callback below only forward their arguments to e0_2 and add no call-specific
     * behaviour.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        e0_2.a(this, audioAttributes);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAudioSessionIdChanged(int i) {
        e0_2.b(this, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        e0_2.c(this, commands);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onCues(CueGroup p0) {
        e0_2.d(this, p0);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onCues(List list) {
        e0_2.e(this, list);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        e0_2.f(this, deviceInfo);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onDeviceVolumeChanged(int i, boolean z) {
        e0_2.g(this, i, z);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onEvents(Player player, Player.Events events) {
        e0_2.h(this, player, events);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onIsLoadingChanged(boolean z) {
        e0_2.i(this, z);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onIsPlayingChanged(boolean z) {
        e0_2.j(this, z);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onLoadingChanged(boolean z) {
        e0_2.k(this, z);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMaxSeekToPreviousPositionChanged(long j) {
        e0_2.l(this, j);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        e0_2.m(this, mediaItem, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        e0_2.n(this, mediaMetadata);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMetadata(Metadata metadata) {
        e0_2.o(this, metadata);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayWhenReadyChanged(boolean z, int i) {
        e0_2.p(this, z, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        e0_2.q(this, playbackParameters);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackSuppressionReasonChanged(int i) {
        e0_2.s(this, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        e0_2.u(this, playbackException);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerStateChanged(boolean z, int i) {
        e0_2.v(this, z, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        e0_2.w(this, mediaMetadata);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPositionDiscontinuity(int i) {
        e0_2.x(this, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo positionInfo, int i) {
        e0_2.y(this, oldPosition, positionInfo, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onRepeatModeChanged(int i) {
        e0_2.A(this, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSeekBackIncrementChanged(long j) {
        e0_2.B(this, j);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSeekForwardIncrementChanged(long j) {
        e0_2.C(this, j);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSeekProcessed() {
        e0_2.D(this);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onShuffleModeEnabledChanged(boolean z) {
        e0_2.E(this, z);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSkipSilenceEnabledChanged(boolean z) {
        e0_2.F(this, z);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSurfaceSizeChanged(int i, int i2) {
        e0_2.G(this, i, i2);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTimelineChanged(Timeline timeline, int i) {
        e0_2.H(this, timeline, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        e0_2.I(this, trackSelectionParameters);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTracksChanged(Tracks tracks) {
        e0_2.J(this, tracks);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onVolumeChanged(float f) {
        e0_2.L(this, f);
    }
}
