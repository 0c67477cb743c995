/*
 * Base for dialogs that wrap an InternalDialog and report its lifecycle through a
 * LifecycleDispatcher. Construction dispatches ON_CREATE. setUpDialog installs the subclass view
 * from createView, applies any window size and picks the touch-outside default. show dispatches
 * ON_START and posts the real show. Hiding through dismissCallback dispatches ON_STOP, while
 * dismissal dispatches ON_STOP then ON_DESTROY before the caller's dismiss listener runs.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.display.FitMode
import app.util.AppUtils
import app.view.AnnotationFinder
import com.dradalio.app.sns.feature.frame.base.ui.dialog.InternalDialog
import com.dradalio.app.sns.feature.frame.base.ui.dialog.LifecycleDispatcher

abstract class BaseDialog protected constructor(val context: Context, themeResId: Int) : DialogLifecycleOwner {

    private val lifecycleDispatcher = LifecycleDispatcher(this)

    final override fun getDispatcher(): LifecycleDispatcher = lifecycleDispatcher

    override val lifecycle: Lifecycle get() = lifecycleDispatcher.registry

    val isShowing: Boolean get() = dialog.isShowing

    protected val dialog = InternalDialog(context, themeResId)
    /**
     * Built once on first use, from the context and the FitMode annotation lookup on this
     * instance.
     */
    protected val inflater by lazy {
        AppUtils.getLayoutInflater(
            context,
            AnnotationFinder.findAnnotation(this, FitMode::class, null)
        )
    }

    var showListener: DialogInterface.OnShowListener? = null
    var dismissListener: DialogInterface.OnDismissListener? = null

    var contentView: View? = null
        protected set

    /**
     * Set by either touch-outside setter, so the DISMISS default in setUpDialog cannot override an
     * explicit choice.
     */
    private var touchOutsideChosen = false

    init {
        // Lifecycle events go out before the caller's dismissListener, so observers already see
        // DESTROYED when it runs.
        dialog.setOnDismissListener {
            lifecycleDispatcher.dispatch(Lifecycle.Event.ON_STOP)
            lifecycleDispatcher.dispatch(Lifecycle.Event.ON_DESTROY)
            dismissListener?.onDismiss(it)
        }

        // Only ON_STOP is sent here, so the owner is not destroyed and a later show can start it
        // again without a new ON_CREATE.
        dialog.dismissCallback = {
            lifecycleDispatcher.dispatch(Lifecycle.Event.ON_STOP)

        }

        // The base init runs before subclass initializers, so the owner is CREATED before any
        // subclass field exists.
        lifecycleDispatcher.dispatch(Lifecycle.Event.ON_CREATE)

    }

    protected abstract fun createView(layoutInflater: LayoutInflater): View

    protected open fun getLayoutParams(): ViewGroup.LayoutParams? = null

    open fun setUpDialog() {
        val view = createView(inflater)
        contentView = view

        // Content fills the dialog (-1 is MATCH_PARENT both ways); the window size comes
        // separately from getLayoutParams.
        dialog.setContentView(view, ViewGroup.LayoutParams(-1, -1))

        val params = getLayoutParams()
        if (params != null) {
            dialog.window?.apply {
                attributes?.apply {

                    var changed = false

                    // A WRAP_CONTENT side keeps the window's current value; e.g.
                    // params(MATCH_PARENT, WRAP_CONTENT) changes only the width.
                    if (params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        width = params.width
                        changed = true
                    }
                    if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        height = params.height
                        changed = true
                    }

                    // Writing the attributes back makes the window apply the new size; this is
                    // skipped when nothing changed.
                    if (changed) {
                        dialog.window?.attributes = this
                    }
                }
            }
        }

        // default result
        if (!touchOutsideChosen && dialog.touchOutSideResult == InternalDialog.TouchOutSideResult.DEFAULT) {
            // A HIDE, DISMISS or DEFAULT chosen earlier is kept. An unset DEFAULT
            // becomes DISMISS here.
            setCancelOnTouchOutside(true)
        }
    }


    /**
     * 点击窗口外部是否关闭窗口
     */
    fun setCancelOnTouchOutside(cancel: Boolean): BaseDialog = apply {
        // Passing false resets to DEFAULT rather than only turning off DISMISS, so any HIDE set
        // earlier is lost.
        touchOutsideChosen = true
        if (cancel) {
            dialog.setTouchOutSideResult(InternalDialog.TouchOutSideResult.DISMISS)
        } else {
            dialog.setTouchOutSideResult(InternalDialog.TouchOutSideResult.DEFAULT)
        }
    }

    fun setHideOnTouchOutside(hide: Boolean): BaseDialog = apply {
        touchOutsideChosen = true
        if (hide) {
            dialog.setTouchOutSideResult(InternalDialog.TouchOutSideResult.HIDE)
        } else {
            dialog.setTouchOutSideResult(InternalDialog.TouchOutSideResult.DEFAULT)
        }
    }

    open fun show() {
        // ON_START goes out at once; the show itself is posted to this thread's looper, or to the
        // main looper, and may still be skipped.
        lifecycleDispatcher.dispatch(Lifecycle.Event.ON_START)

        (Looper.myLooper() ?: Looper.getMainLooper()).let { l ->
            Handler(l).post {
                // With no lifecycle owner found, the state is null, which is not DESTROYED, so the
                // dialog still shows.
                val state = AppUtils.findLifecycleOwner(context)
                        ?.lifecycle?.currentState

                if (state != Lifecycle.State.DESTROYED) {
                    dialog.show()
                    showListener?.onShow(dialog)
                }
            }
        }
    }

    class DismissCallbackListener(
        owner: BaseDialog,
        private val callback: () -> Unit
    ) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface) {
            callback()
        }
    }

    /**
     * Replaces any earlier dismissListener; the callback runs only after ON_STOP and ON_DESTROY.
     */
    open fun setOnDismissCallback(callback: () -> Unit): BaseDialog = apply {
        dismissListener = DismissCallbackListener(this, callback)
    }

    fun setOnCancel(action: () -> Unit) {
        dialog.setOnCancelListener(DialogCancelListener(this, action))
    }

    fun setDimAmount(dimAmount: Float) {
        dialog.window?.setDimAmount(dimAmount)
    }

    fun setGravity(gravity: Int) {
        dialog.window?.setGravity(gravity)
    }

}
