package ui

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Handler construction for the main looper, with reflective paths for asynchronous handlers.
 */
object MainThreadHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Built once on class init; a failure leaves it null
        val mainThreadHandler: SinglePinRenderer? = runCatching {
            asPinned()

        }.getOrNull()
    }

    private fun asPinned(): AsyncPinnedRenderer {
        return AsyncPinnedRenderer(
            createHandler(
                Looper.getMainLooper(),
                true
            ), null, false
        )
    }

    /**
     * Creates a new handler
     */
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        // Non-async requests get a plain Handler, so reflection is only used for the async
        // variant.
        if (!async) {
            return Handler(looper)
        }
        // Handler.createAsync is looked up reflectively from API 28
        if (Build.VERSION.SDK_INT >= 28) {
            val createAsyncMethod = Handler::class.java.getDeclaredMethod(
                "createAsync", Looper::class.java
            )
            return createAsyncMethod.invoke(null, looper) as Handler
        }
        // Below API 28, the three-argument constructor with a trailing async flag is tried
        // instead.
        val callbackConstructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (ignored: NoSuchMethodException) {
            // Hidden constructor absent. Fall back to a non-async handler.
            return Handler(looper)
        }
        // The null callback and async flag true make messages posted through this handler
        // asynchronous.
        return callbackConstructor.newInstance(looper, null, true) as Handler
    }
}
