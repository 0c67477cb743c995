/*
 * A photo slot that inflates its own layout and switches between an empty add button and a loaded
 * photo with progress and delete views. Add and delete clicks go to the onClickAdd and onClickDel
 * hooks when set, and otherwise to onAddClick or onDeleteClick. resetToEmpty and onPhotoAdded keep
 * hasContent in step with the visible views and fire onOperateDelete or onOperateAdd.
 * applyUploadState maps each upload state onto these views. A main-thread coroutine scope is
 * created with the views, cancelled on detach and recreated on the next attach.
 */
package app.upload

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.shape.CornerShaper
import app.util.AppUtils
import app.util.calculateScale
import app.util.showToastFromObject
import app.view.ViewExtensionsKt.hide
import app.view.setOnClickDebounced
import app.view.ViewExtensionsKt.show
import com.dradalio.app.R
import com.dradalio.app.model.main.me.UploadInfo
import com.dradalio.app.sns.feature.frame.widget.image.NImageView
import com.dradalio.app.widgets.upload.UploadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

abstract class UploadPhotoItem : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    lateinit var addView: View

    lateinit var photoNIV: NImageView

    lateinit var progressLayout: LinearLayout

    lateinit var progressTv: TextView

    lateinit var deleteIv: View

    lateinit var coverIv: View

    /**
     * True hides the cover and false shows it; the initial value does not run this setter, so the
     * cover starts as the layout leaves it.
     */
    var needUpload: Boolean = true
        set(value) {
            field = value
            if (value) hide(coverIv) else show(coverIv)
        }

    var feedback: Boolean = false

    var hasContent: Boolean = false

    var uploading: Boolean = false

    lateinit var mScope: CoroutineScope

    var uploadInfo: UploadInfo? = null

    var onOperateAdd: (() -> Unit)? = null

    var onOperateDelete: (() -> Unit)? = null

    abstract fun onAddClick()

    /**
     * Called from both constructors, so an override runs before the subclass's own properties are
     * initialized.
     */
    open fun initViews() {

        val view = View.inflate(context, R.layout.kp, null)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The property addView shadows ViewGroup.addView; the call on the line above is the
        // method. Each !! throws if the layout lacks that id.
        addView = view.findViewById<View>(R.id.bs)!!
        photoNIV = view.findViewById<NImageView>(R.id.zy)!!
        deleteIv = view.findViewById<View>(R.id.h0)!!
        progressLayout = view.findViewById<LinearLayout>(R.id.a0v)!!
        progressTv = view.findViewById<TextView>(R.id.a0w)!!
        coverIv = view.findViewById<View>(R.id.gk)!!

        hide(photoNIV)
        hide(deleteIv)
        hide(progressLayout)

        addView.setOnClickDebounced {
            // A set hook returns Unit, which is non-null, so the fallback runs only when
            // onClickAdd is null.
            onClickAdd?.invoke(this) ?: onAddClick()
        }

        deleteIv.setOnClickDebounced {
            onClickDel?.invoke(this) ?: onDeleteClick()
        }

        // Main.immediate runs launched work at once when the caller is already on the main thread.
        mScope = CoroutineScope(Dispatchers.Main.immediate)
    }

    var onClickAdd: ((UploadPhotoItem) -> Unit)? = null

    var onClickDel: ((UploadPhotoItem) -> Unit)? = null

    open fun onDeleteClick() {
        resetToEmpty()
    }

    var onUploadSuccess: ((UploadInfo, String) -> Unit)? = null

    /**
     * onOperateDelete fires before hasContent is cleared, so the callback still sees hasContent as
     * true.
     */
    fun resetToEmpty() {
        hide(deleteIv); show(addView); hide(progressLayout); hide(photoNIV)
        progressTv.text = ""
        photoNIV.delegate.clear()
        uploadInfo = null
        onOperateDelete?.invoke()
        hasContent = false
    }

    /**
     * hasContent is set before onOperateAdd, so the callback sees it as true.
     */
    fun onPhotoAdded() {
        hasContent = true
        onOperateAdd?.invoke()
        show(photoNIV)
        hide(addView)
    }

    fun setCoverIvVisibility(visible: Boolean) {
        coverIv.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A cancelled scope cannot start new coroutines, so a fresh one replaces it after a
        // detach.
        if (!mScope.isActive) mScope = CoroutineScope(Dispatchers.Main.immediate)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mScope.cancel()
    }

    fun applyUploadState(state: UploadState, progress: Int = 0) {
        when (state) {
            UploadState.EMPTY -> resetToEmpty()
            // onPhotoAdded runs on every progress report, so onOperateAdd fires once per UPLOADING
            // call, not once per upload.
            UploadState.UPLOADING -> {
                onPhotoAdded()
                uploading = true
                show(photoNIV)
                show(progressLayout)
                progressTv.text =
                    AppUtils.appContext.getString(R.string.gq).format(progress)
            }
            // uploadInfo is left as it was; only ERROR and reset clear it.
            UploadState.UPLOADED -> {
                uploading = false
                hide(progressLayout)
                show(deleteIv)
            }
            // The photo is swapped for a drawable with corners rounded at 6 scaled units, and the
            // delete button stays available.
            UploadState.ERROR -> {
                uploading = false
                photoNIV.delegate.resId(R.drawable.pi)
                    .transform(CornerShaper(6.calculateScale())).load()
                hide(progressLayout)
                show(deleteIv)
                uploadInfo = null
                showToastFromObject(AppUtils.appContext.getString(R.string.gp))
            }
            UploadState.NO_NEED_UPLOAD -> {
                onPhotoAdded()
                uploading = false
                hide(progressLayout)
                show(deleteIv)
            }
            else -> {
            }
        }
    }
}
