/*
 * Plays a muted, looping video from a url on a SurfaceView inside an inflated frame whose
 * animation starts with playback. The constructor inflates the frame, hooks the host lifecycle
 * and, outside the layout editor, builds the ExoPlayer. The hooks pause it on stop, replay it on
 * resume when resumeAfterPause is set, and stop and release it on destroy. Callers go through
 * setupVideo, which posts startPlayback only for a new url.
 */
package com.dradalio.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.widget.FrameLayout

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.dradalio.app.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

import app.binding.LottieFrameBinding

import app.ui.VideoPlayerListener

import app.upload2.EventReporter

import app.upload2.MediaUtil

import app.view.findViewOf as bindView
import app.view.findLifecycleOwner
import app.view.show as visible

class VideoView : FrameLayout {
    var binding: LottieFrameBinding
        private set
    private lateinit var player: ExoPlayer

    private val mSurfaceView: SurfaceView by bindView(R.id.ac5)

    var videoUrl: String? = null
    var onPlayStart: (() -> Unit)? = null
    var onPlayEnd: (() -> Unit)? = null

    /**
     * Read by onResume to decide whether to call play; startPlayback and onDestroy both clear it.
     */
    var resumeAfterPause: Boolean = false
    /**
     * Stays -1 until startPlayback runs, then holds the wall-clock millis of the latest start.
     */
    var startTime: Long = -1

    @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = LottieFrameBinding.inflate(inflater, this, true)

        // addObserver replays events up to the owner's current state at once. Only onResume acts
        // then, and resumeAfterPause is still false, so player isn't read before it is built
        // below.
        findLifecycleOwner()?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
            }

            override fun onStart(owner: LifecycleOwner) {
            }

            override fun onStop(owner: LifecycleOwner) {
                player.apply {
                    if (isPlaying) {
                        pause()
                    }
                }
            }

            override fun onPause(owner: LifecycleOwner) {
            }

            override fun onResume(owner: LifecycleOwner) {
                if (resumeAfterPause) {
                    player.play()
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                player.apply {
                    stop()
                    release()
                }
                resumeAfterPause = false
            }
        })

        if (!isInEditMode) {
            player = ExoPlayer.Builder(context).build().apply {
                addListener(VideoPlayerListener(this@VideoView))
                repeatMode = Player.REPEAT_MODE_ALL
                volume = 0f
            }
        }
        startTime = -1
    }


    fun startPlayback() {
        // A null or empty url returns before any reporting, so startTime and the animation are
        // left unchanged.
        if (videoUrl.isNullOrEmpty()) {
            return
        }
        EventReporter.instance.report("player_start", false)
        startTime = System.currentTimeMillis()
        resumeAfterPause = false
        binding.frameView.visible()
        binding.animationView.playAnimation()
        // setMediaItem replaces the playlist with this single item. With REPEAT_MODE_ALL,
        // that item loops.
        player.setMediaItem(MediaItem.fromUri(MediaUtil.toPlayableUrl(videoUrl)))
        // The surface is attached before prepare and play, so the first frames draw straight onto
        // mSurfaceView.
        player.setVideoSurfaceView(mSurfaceView)
        player.prepare()
        player.play()
    }


    companion object {
        /** The surface the player draws on; VideoPlayerListener sizes it to the video. */
        @JvmStatic
        fun playerViewOf(view: VideoView): SurfaceView = view.mSurfaceView

        /**
         * Callbacks and videoUrl are overwritten on every call. Example: "a" then "a" starts once;
         * "a" then "b" restarts; a null or empty url is stored but leaves current playback
         * running. The start is posted to run later on the view's UI thread, not inside this call.
         */
        @JvmStatic
        fun setupVideo(
            view: VideoView, url: String?, autoPlay: Boolean,
            ps: (() -> Unit)?, pe: (() -> Unit)?
        ) {
            view.onPlayEnd = pe
            view.onPlayStart = ps

            val tu = view.videoUrl
            view.videoUrl = url
            // only restart playback when a new, different url arrives
            if (!url.isNullOrEmpty() && (tu.isNullOrEmpty() || tu != url)
            ) {
                view.post {
                    view.startPlayback()
                }
            }
        }
    }
}
