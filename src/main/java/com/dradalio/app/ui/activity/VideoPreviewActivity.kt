/*
 * Plays one video from the url extra with ExoPlayer. finish2 creates the player, attaches it to
 * the view and starts playback. After that, the lifecycle methods pause on stop, resume only when
 * resumePlaying is set, and release the player on destroy. player is lateinit, so finish2 must run
 * before those callbacks touch it.
 */
package com.dradalio.app.ui.activity

import android.annotation.SuppressLint
import androidx.databinding.ViewDataBinding
import app.chat.alert.BasePushActivity
import app.chat.alert.VideoPlayerListener
import app.binding.VideoPlayerBinding
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import app.util.PayUtilsKt.getCachedUrl
import app.view.findActivityView

@Creator
@SuppressLint("NonConstantResourceId")
class VideoPreviewActivity : BasePushActivity() {
    lateinit var player: ExoPlayer
    override fun getPageName(): String = ""

    override fun createBinding(): ViewDataBinding {
        return VideoPlayerBinding.inflate(layoutInflater)
    }

    var startTimeMillis = 0L
    @JvmField var resumePlaying = false

    @Extra
    var url = ""
    val vPlayerView: StyledPlayerView by findActivityView(R.id.ac1)
    var autoPlayEnabled = true

    override fun finish2() {
        player = ExoPlayer.Builder(this).build().apply {
            addListener(VideoPlayerListener(this@VideoPreviewActivity))
            // With repeat off, playback ends at the end of the clip and does not loop.
            repeatMode = Player.REPEAT_MODE_OFF
        }
        vPlayerView.player = player
        // Urls starting with "http" go through getCachedUrl; any other string is passed to
        // MediaItem unchanged.
        player.addMediaItem(
            MediaItem.fromUri(
                if (url.startsWith("http"))
                    getCachedUrl(url) else url
            )
        )
        player.prepare()
        player.play()
        // Recorded right after play is requested, marking when playback started.
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.stop()
        player.release()
    }

    override fun onResume() {
        super.onResume()
        if (resumePlaying) {
            player.play()
        }
    }

    override fun onStop() {
        super.onStop()
        // Pausing only while playing skips a pause call when playback is already stopped. onResume
        // restarts it only if resumePlaying is true.
        if (player.isPlaying) {
            player.pause()
        }
    }
}
