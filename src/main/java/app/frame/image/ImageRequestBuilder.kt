/*
 * Collects the settings for one image load through fluent ImageRequest setters, then runs them as
 * a Glide request. Callers set a source, placeholder, scale type, interceptors and shaper, call
 * into() to attach the ImageView, and then call load(), which picks a bitmap or drawable loader.
 * The loader shared by both kinds applies the source model, an optional cross-fade, a size
 * override, the placeholder and one combined transformation, in that order, before handing the
 * view to the request. The four source setters each clear the other source fields, so only one
 * source is set at a time.
 */
package app.frame.image

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import android.view.ContextThemeWrapper
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import app.shape.CircleShaper
import app.shape.CornerShaper
import app.shape.ImageRequest
import app.shape.IrregularShaper
import app.shape.RoundCornersShaper
import app.shape.NotifyingRenderer
import app.image.BitmapInterceptor
import app.transform.CircleCropTransformation
import app.transform.IrregularCropTransformation
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import app.transform.TransformationChain
import app.util.getRequestManager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.dradalio.app.sns.feature.frame.glide.AppRequestBuilder
import com.dradalio.app.sns.feature.frame.widget.image.ScaleType

class ImageRequestBuilder : ImageRequest {
    var shaper: NotifyingRenderer? = null
    var transformations: MutableList<BitmapInterceptor>? = null
    /**
     * Zero in either dimension means no size override is applied; both must be nonzero.
     */
    var overrideWidth: Int = 0
    var overrideHeight: Int = 0
    var scaleType = ScaleType.CENTER_CROP
    /**
     * Only a positive value is used, and it then takes precedence over placeholderDrawable.
     */
    var placeholderResId: Int = 0
    var placeholderDrawable: Drawable? = null
    var crossFade = true
    var asBitmap: Boolean = false
    /**
     * execute() reads the source fields in the order resourceId, modelPath, uri, url,
     * drawableModel; the first one that is set wins, and empty strings count as unset.
     */
    var modelPath: String? = null
    var uri: Uri? = null
    var drawableModel: Drawable? = null
    var url: String? = null
    var resourceId: Int = 0

    /**
     * Must be set through into() before load() or clear(); reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageView: ImageView

    /**
     * A null context never loads, and neither does a destroyed or finishing FragmentActivity. A
     * ContextThemeWrapper is unwrapped to its base context, and any other context is allowed.
     */
    fun canLoad(context: Context?): Boolean {
        if (context == null) return false
        if (context is FragmentActivity) return !(context.isDestroyed || context.isFinishing)
        return if (context is ContextThemeWrapper) canLoad(context.baseContext)
        else true
    }

    override fun load() {
        if (canLoad(imageView.context).not()) return
        // asBitmap decides whether the request decodes to Bitmap or to the app's drawable type,
        // and picks the matching loader.
        if (asBitmap) {
            val requestBuilder = getRequestManager(imageView).asBitmap()
            BitmapRequestLoader(requestBuilder).execute()
        } else {
            val requestBuilder = getRequestManager(imageView).asAppDrawable()
            DrawableRequestLoader(requestBuilder).execute()
        }
    }


    /**
     * Holds the steps shared by both loaders; subclasses only supply the cross-fade transition for
     * their resource type.
     */
    abstract inner class BaseRequestLoader<T>(val requestBuilder: AppRequestBuilder<T>) {
        @SuppressLint("CheckResult")
        fun execute() {
            val context = imageView.context
            // canLoad lets a plain Activity through by unwrapping it to its base context, so a
            // finishing or destroyed one is caught here.
            if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                return
            }
            // A nonzero resource id outranks every other source field.
            if (resourceId != 0) {
                // Loading a resource id also applies the app version and night mode signature
                requestBuilder.load(resourceId)
            } else {
                // Example: if modelPath is empty and uri is set, the uri is used; if nothing is
                // set, model is null and null is passed to load.
                val model = when {
                    modelPath?.isNotEmpty() == true -> {
                        modelPath
                    }

                    uri != null -> {
                        uri
                    }

                    url?.isNotEmpty() == true -> {
                        url
                    }

                    drawableModel != null -> {
                        drawableModel
                    }

                    else -> {
                        null
                    }
                }
                requestBuilder.load(model)
            }
            // configure() is the subclass hook, so the transition type matches the request's
            // resource type.
            if (crossFade) {
                configure()
            }
            // Example: 200 by 0 skips the override, and the request keeps its default size.
            if (overrideWidth != 0 && overrideHeight != 0) {
                requestBuilder.override(overrideWidth, overrideHeight)
            }
            if (placeholderResId > 0) {
                requestBuilder.placeholder(placeholderResId)
            } else {
                placeholderDrawable?.let { requestBuilder.placeholder(it) }
            }
            // Transformations run in list order: the interceptor chain first, then the scale step,
            // then the shaper's crop or rounding.
            val list = mutableListOf<Transformation<Bitmap>>()
            transformations?.let {
                val chain = TransformationChain(it)
                list.add(chain)
            }
            // The scale step runs only when there is no shaper or a CornerShaper, so corners are
            // rounded after the bitmap is scaled; other shapers get the bitmap straight from the
            // interceptors.
            if (shaper == null || shaper is CornerShaper) {
                when (scaleType) {
                    ScaleType.CENTER_CROP -> {
                        list.add(CenterCrop())
                    }

                    ScaleType.FIT_CENTER -> {
                        list.add(FitCenter())
                    }

                    ScaleType.CENTER_INSIDE -> {
                        list.add(CenterInside())
                    }

                    else -> {

                    }
                }
            }
            // 添加shaper的转换
            when (val shaper = shaper) {
                is CircleShaper -> list.add(
                    CircleCropTransformation(
                        borderWidth = shaper.width.toFloat(),
                        borderColor = shaper.color
                    )
                )

                is CornerShaper -> {
                    // radius is passed as a pixel value, the unit RoundedCorners uses.
                    list.add(RoundedCorners(shaper.radius))
                }

                is IrregularShaper -> {
                    list.add(
                        IrregularCropTransformation(0)
                    )
                }

                is RoundCornersShaper -> {

                    // The corners are passed in GranularRoundedCorners order: top-left, top-right,
                    // bottom-right, bottom-left.
                    list.add(
                        GranularRoundedCorners(
                            shaper.leftTop.toFloat(),
                            shaper.rightTop.toFloat(),
                            shaper.rightBottom.toFloat(),
                            shaper.leftBottom.toFloat()
                        )
                    )
                }

                else -> {}
            }
            // MultiTransformation rejects an empty list, so transform is only called when at least
            // one step was added.
            if (list.isNotEmpty()) {
                requestBuilder.transform(MultiTransformation(list))
            }
            // Attaching the view starts the request with everything configured above.
            requestBuilder.into(imageView)
        }

        /**
         * Called only when crossFade is true.
         */
        abstract fun configure()
    }

    @SuppressLint("CheckResult")
    inner class DrawableRequestLoader(requestBuilder: AppRequestBuilder<Drawable>) :
        BaseRequestLoader<Drawable>(requestBuilder) {
        override fun configure() {
            // A 300 ms cross-fade; enabling it also fades out the image being replaced.
            val transitionFactory = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true)
                .build()
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade(transitionFactory))
        }
    }

    @SuppressLint("CheckResult")
    inner class BitmapRequestLoader(requestBuilder: AppRequestBuilder<Bitmap>) :
        BaseRequestLoader<Bitmap>(requestBuilder) {
        override fun configure() {
            val transitionFactory = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true)
                .build()
            // Uses the same factory as the drawable loader, wrapped for bitmap resources.
            requestBuilder.transition(BitmapTransitionOptions.withCrossFade(transitionFactory))
        }
    }


    /**
     * Used only when placeholderResId is not positive.
     */
    override fun placeholder(placeholder: Drawable?): ImageRequest {
        placeholderDrawable = placeholder
        return this
    }

    override fun transform(shaper: NotifyingRenderer?): ImageRequest {
        this.shaper = shaper
        return this
    }

    /**
     * Stores the value in modelPath, not url, and clears every other source field.
     */
    override fun url(url: String?): ImageRequest {
        this.modelPath = url
        this.uri = null
        this.url = null
        this.resourceId = 0
        this.drawableModel = null
        return this
    }

    /**
     * Cancels any request on the view and frees its resources; this is skipped when the context
     * cannot load.
     */
    override fun clear() {
        if (canLoad(imageView.context)) {
            val requestBuilder = getRequestManager(imageView)
            requestBuilder.clear(imageView)
        }
    }

    /**
     * A zero id is ignored, so an earlier resource placeholder stays in place.
     */
    override fun placeholderRes(res: Int): ImageRequest {
        if (res != 0) placeholderResId = res
        return this
    }

    /**
     * Stores the value in url, which execute() checks after modelPath and uri; the other sources
     * are cleared.
     */
    override fun tag(tag: String?): ImageRequest {
        this.url = tag
        this.uri = null
        this.resourceId = 0
        this.modelPath = null
        this.drawableModel = null
        return this
    }

    /**
     * Reuses one list, clearing and refilling it; a null argument leaves the list empty rather
     * than null, so execute() still adds a TransformationChain over no interceptors.
     */
    override fun transforms(transforms: List<BitmapInterceptor>?): ImageRequest {
        if (this.transformations == null) this.transformations = mutableListOf()
        this.transformations?.run {
            clear()
            transforms?.let { addAll(it) }
        }
        return this
    }

    /**
     * Only records the view; load() must be called afterwards to start a request.
     */
    override fun into(imageView: ImageView) {
        this.imageView = imageView
    }

    override fun scaleType(scaleType: ScaleType): ImageRequest {
        this.scaleType = scaleType
        return this
    }

    /**
     * Passing 0 clears all sources, which leaves execute() with a null model.
     */
    override fun resId(resId: Int): ImageRequest {
        this.resourceId = resId
        this.uri = null
        this.url = null
        this.modelPath = null
        this.drawableModel = null
        return this
    }

    /**
     * A null uri likewise clears every source.
     */
    override fun uri(uri: Uri?): ImageRequest {
        this.uri = uri
        this.modelPath = null
        this.url = null
        this.resourceId = 0
        this.drawableModel = null
        return this
    }

}
