/*
 * Image view that draws an optional foreground Drawable over its content and lazily obtains an
 * ImageRequest bound to itself. setForeground attaches the drawable with this view as its
 * callback, and onMeasure sizes it to the view. draw paints it after the content, while the state,
 * touch and verify overrides keep it in step with the view.
 */
package com.dradalio.app.sns.feature.frame.widget.image

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import reflect.ServiceClassHolder
import app.resources.ResourcesHelper
import app.shape.ImageRequest

/**
 *添加前景Drawable
 */
open class NImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    //theme: attr
    defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var foregroundDrawable: Drawable? = null
    /**
     * Created on first access to delegate; if ServiceClassHolder has no class set, the value stays
     * null.
     */
    private val providerLazy = lazy {
        val provider: ImageRequest? =
            ServiceClassHolder.serviceClass?.newInstance()
        provider?.into(this)
        provider
    }

    private val provider
        get() = providerLazy.value

    /**
     * Throws when no provider could be created, so the service class must be set before first use.
     */
    val delegate: ImageRequest
        get() = provider ?: throw NullPointerException("provider is null.please init first.")

    init {
        if (isInEditMode) setBackgroundColor(Color.BLUE)
    }

    /**
     * Drawing after super puts the foreground on top of the image.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (foregroundDrawable != null) {
            foregroundDrawable!!.draw(canvas)
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        val d = foregroundDrawable
        if (d != null && d.isStateful) {
            d.state = drawableState
        }
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        foregroundDrawable?.jumpToCurrentState()
    }

    /**
     * Bounds are set only here, which is why setForeground requests a layout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (foregroundDrawable != null) {
            foregroundDrawable!!.setBounds(0, 0, measuredWidth, measuredHeight)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Setting the hotspot on press lets a ripple foreground start from the touch point.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && foregroundDrawable != null) {
            foregroundDrawable!!.setHotspot(event.x, event.y)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Supply a Drawable that is to be rendered on top of all of the content in the view.
     *
     * @param drawable the Drawable to be drawn on top of the content
     */
    override fun setForeground(drawable: Drawable?) {
        // Passing the current drawable again does nothing.
        if (foregroundDrawable != drawable) {
            // The old drawable is detached so it can no longer invalidate this view or schedule
            // work on it.
            if (foregroundDrawable != null) {
                foregroundDrawable!!.callback = null
                unscheduleDrawable(foregroundDrawable)
            }
            if (drawable != null) {
                // Clearing the will-not-draw flag makes sure draw runs, so the foreground gets
                // painted.
                setWillNotDraw(false)
                drawable.callback = this
                if (drawable.isStateful) {
                    drawable.state = drawableState
                }
            } else {
                setWillNotDraw(true)
            }
            requestLayout()
            invalidate()
            foregroundDrawable = drawable
        }
    }

    /**
     * A resource id of 0 clears the foreground.
     */
    fun setForeground(@DrawableRes resId: Int) {
        if (resId == 0) setForeground(null) else setForeground(
            ResourcesHelper.getDrawable(
                context,
                resId
            )
        )
    }

    /**
     * Accepting the foreground here lets its invalidations and animations reach this view.
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        return super.verifyDrawable(who) ||
                who == foregroundDrawable
    }
}
