/*
 * Wraps an SVGA player view that fills this frame layout, configures it from one XML attribute,
 * and passes its playback callbacks to an optional ProgressListener on the main thread. Player
 * callbacks are relaunched on a Main-dispatcher scope, so listener methods run on the main thread.
 * Attaching to a window creates the SoundPool shared through SVGASoundManager if there is none
 * yet. Detaching stops playback, clears the per-view caches, cancels pending relaunched callbacks
 * and empties the shared sound collection.
 */
package com.dradalio.app.ui.view.anim

import android.view.ViewGroup
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.media.AudioAttributes
import android.media.SoundPool
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import com.dradalio.app.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGASoundManager
import androidx.collection.ArrayMap
import com.opensource.svgaplayer.utils.log.SVGALogger
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class AnimDynamicView(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs, 0), SVGACallback {

    private val svgaView: SVGAImageView
    var listener: ProgressListener? = null

    /**
     * CoroutineScope() adds its own Job here, and detach only cancels that Job's children, so the
     * scope stays usable if the view is attached again later.
     */
    private val viewScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main) }

    // 特效相关缓存
    private val objectCache = ArrayMap<String, Any>()
    private val paintCache = ArrayMap<String, TextPaint>()
    private val bitmapCache = ArrayMap<String, Bitmap>()

    init {
        svgaView = SVGAImageView(context, attrs, 0)
        SVGAParser(context)
        // Reads a single boolean from the view's XML attributes at index 0, defaulting to false;
        // the TypedArray must be recycled once the value has been read.
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.wq))
        val loops = typedArray.getBoolean(0, false)
        typedArray.recycle()
        svgaView.scaleType = ImageView.ScaleType.FIT_CENTER
        svgaView.clearsAfterStop = true
        svgaView.setCallback(this)
        // A true attribute gives 99999 loops, which plays in practice without stopping; a false
        // one plays the animation once.
        svgaView.loops = if (loops) 99999 else 1
        // MATCH_PARENT on both axes makes the player fill this layout, so layout params set on
        // this view decide the animation's size.
        addView(svgaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onFinished() {
        // In order, the volume is reset, the caches are cleared, the player is stopped if
        // configured, and only then is the listener told that playback finished.
        viewScope.launch {
            SVGASoundManager.INSTANCE.setVolume(1.0f, null)
            objectCache.clear()
            paintCache.clear()
            bitmapCache.clear()
            // Playback is stopped with its frame cleared only when the player's
            // clearsAfterDetached flag is set.
            if (svgaView.clearsAfterDetached) {
                svgaView.stopAnimation(true)
            }
            listener?.onFinished()
        }
    }

    override fun onStep(progress: Int, frameIndex: Double) {
        // Each frame launches its own coroutine; any that have not run by detach are cancelled, so
        // no progress reaches the listener afterwards.
        viewScope.launch {
            listener?.onProgress(progress, frameIndex)
        }
    }

    override fun onRepeat() {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 初始化音效池
        if (SVGALogger.isLogEnabled()) {
            Log.d("q", "**************** init **************** 20")
        }
        // The sound pool is shared state on SVGASoundManager and is built only on the first attach; later views
        // reuse it.
        if (SVGASoundManager.soundPool == null) {
            val attributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build()
            // At most 20 sounds can play at once from this shared pool.
            val pool = SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(20).build()
            SVGASoundManager.soundPool = pool
            pool?.setOnLoadCompleteListener(SVGASoundManager.loadCompleteListener)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clearsAfterStop was set to true in init, so this stop also clears the drawn frame unless
        // the flag was changed later.
        svgaView.stopAnimation(svgaView.clearsAfterStop)
        svgaView.stopAnimation(true)
        objectCache.clear()
        paintCache.clear()
        bitmapCache.clear()
        // Cancels onFinished and onStep work that has not run yet, so the listener is not called
        // after the view has left the window.
        viewScope.coroutineContext.cancelChildren()
        // 释放音效资源
        if (SVGALogger.isLogEnabled()) {
            Log.d("q", "**************** release ****************")
        }
        // Only the shared sound collection is emptied here; the pool on SVGASoundManager is left for the next
        // view.
        val sounds = SVGASoundManager.sounds
        if (sounds.isNotEmpty()) {
            sounds.clear()
        }
    }

    /**
     * onProgress gets the player's progress and frame index on each step; onFinished comes after
     * the caches are cleared.
     */
    interface ProgressListener {
        fun onProgress(progress: Int, frameIndex: Double)
        fun onFinished()
    }

    fun setAnimLayoutParams(params: FrameLayout.LayoutParams) {
        layoutParams = params
    }

    fun setScaleType(scaleType: ImageView.ScaleType) {
        svgaView.scaleType = scaleType
    }

    fun setVoiceMute(mute: Boolean) {
    }

    private companion object {
        val paintLazy = lazy(LazyThreadSafetyMode.NONE) {
            TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                textSize = 20f
            }
        }
    }
}
