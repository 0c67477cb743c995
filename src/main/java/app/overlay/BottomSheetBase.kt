package app.overlay

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.BaseDialog

/**
 * A dialog shown at the bottom of the screen, full width. A subclass gives its view by createView
 * (or createContentView), may give layout params, and may adjust the dialog in the configure hooks
 * (onConfigure, setupWindow, initWindow, configureWindow, configurePopup, setupDialog, initView, then
 * checkPermissions), which run once, before it is first shown. onShow runs each time it is shown, onDismissed when it is gone.
 */
abstract class BottomSheetBase @JvmOverloads constructor(
    context: Context,
    themeResId: Int = 0
) : BaseDialog(context, themeResId) {

    private var configured = false

    /** Set once onShow has run for the current display, cleared when the sheet is dismissed. */
    var isShown: Boolean = false
        private set

    /** Whether the sheet may be dragged down to close it. */
    var draggable: Boolean = true
        private set

    init {
        dialog.setOnShowListener {
            onShow()
            isShown = true
        }
        super.setOnDismissCallback {
            isShown = false
            onDismissed()
        }
    }

    override fun createView(inflater: LayoutInflater): View = createContentView(inflater)

    /** The sheet's view, for subclasses that do not override createView. */
    open fun createContentView(inflater: LayoutInflater): View =
        throw IllegalStateException("${javaClass.name} gives no view: override createView")

    open fun createLayoutParams(): ViewGroup.LayoutParams? = null
    open fun getDialogLayoutParams(): ViewGroup.LayoutParams? = null
    open fun getContentLayoutParams(): ViewGroup.LayoutParams? = null

    override fun getLayoutParams(): ViewGroup.LayoutParams? =
        createLayoutParams() ?: getDialogLayoutParams() ?: getContentLayoutParams()
        ?: ViewGroup.LayoutParams(
            if (fullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

    /** Whether the sheet spans the screen width (the default) or wraps its content. */
    private var fullWidth = true

    fun setFullWidth(full: Boolean) {
        fullWidth = full
    }

    fun setCancelable(cancel: Boolean) {
        dialog.setCancelable(cancel)
    }

    open fun onAttach() {}
    open fun onConfigure() {}
    open fun setupWindow() {}
    open fun initWindow() {}
    open fun configureWindow() {}
    open fun configurePopup() {}
    open fun setupDialog() {}
    open fun initView() {}
    open fun checkPermissions() {}
    open fun onShow() {}
    open fun onDismissed() {}

    override fun onCreate() {}
    override fun onStart() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun onStop() {}
    override fun onDestroy() {}

    fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
    }

    fun setCanceledOnTouchOutside(cancel: Boolean) {
        setCancelOnTouchOutside(cancel)
    }

    override fun show() {
        if (!configured) {
            configured = true
            onAttach()
            setUpDialog()
            setGravity(Gravity.BOTTOM)
            onConfigure()
            setupWindow()
            initWindow()
            configureWindow()
            configurePopup()
            setupDialog()
            initView()
            checkPermissions()
        }
        super.show()
    }

    /** Keeps onDismissed running, then callback. */
    override fun setOnDismissCallback(callback: () -> Unit): BaseDialog =
        super.setOnDismissCallback {
            isShown = false
            onDismissed()
            callback()
        }

    fun dismiss() {
        dialog.dismiss()
    }

    fun dismissSheet() = dismiss()
}
