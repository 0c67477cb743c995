package app.util

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.frame.image.GlideRequestManager
import com.dradalio.app.sns.feature.frame.base.fitter.Mode
import com.dradalio.app.utils.PayScene
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Kotlin forms of the helpers of PayUtilsKt (which holds their code). A null mode takes the
// configured screen-fit mode.

/** value (design px) scaled to this screen. */
fun calculateScale(value: Int, mode: Mode? = null): Int =
    PayUtilsKt.calculateScale(value, mode, if (mode == null) 1 else 0)

@JvmName("calculateScaleOf")
fun Int.calculateScale(mode: Mode? = null): Int = calculateScale(this, mode)

fun Context.showToast(
    message: String?,
    bgColor: Int? = null,
    txtColor: Int? = null,
    textSize: Int? = null,
    gravity: Int = 0,
    hPadding: Int? = null,
    vPadding: Int? = null,
    cornerRadio: Int? = null
) = PayUtilsKt.showToast(this, message, bgColor, txtColor, textSize, gravity, hPadding, vPadding, cornerRadio)

fun Context.showToastRes(resMsg: Int, gravity: Int = 0) =
    PayUtilsKt.showToastRes(this, resMsg, null, null, null, gravity, null, null, null, 0)

fun Context.showToastDefaults(
    message: String?,
    bgColor: Int? = null,
    txtColor: Int? = null,
    gravity: Int = 0,
    hPadding: Int? = null,
    vPadding: Int? = null,
    cornerRadio: Int? = null
) = PayUtilsKt.showToastDefaults(this, message, bgColor, txtColor, null, gravity, hPadding, vPadding, cornerRadio, 0)

fun Fragment.showToastFromFragment(
    message: String?,
    bgColor: Int? = null,
    txtColor: Int? = null,
    gravity: Int = 0,
    hPadding: Int? = null,
    vPadding: Int? = null,
    cornerRadio: Int? = null
) = PayUtilsKt.showToastFromFragment(this, message, bgColor, txtColor, null, gravity, hPadding, vPadding, cornerRadio, 0)

fun Any.showToastFromObject(
    message: String?,
    bgColor: Int? = null,
    txtColor: Int? = null,
    gravity: Int = 0,
    hPadding: Int? = null,
    vPadding: Int? = null,
    cornerRadio: Int? = null
) = PayUtilsKt.showToastFromObject(this, message, bgColor, txtColor, null, gravity, hPadding, vPadding, cornerRadio, 0)

fun Any.showToastResFromObject(resMsg: Int, gravity: Int = 0) =
    PayUtilsKt.showToastResFromObject(this, resMsg, null, null, null, gravity, null, null, null, 0)

/** Opens the pay screen and suspends until it reports whether the purchase went through. */
suspend fun Context.startPayAndAwait(scene: PayScene): Boolean =
    suspendCoroutineUninterceptedOrReturn { PayUtilsKt.startPayActivityForResult(this, scene, it) }

@JvmName("requestManagerOf")
fun View.getRequestManager(): GlideRequestManager = PayUtilsKt.getRequestManager(this)
fun getRequestManager(view: View): GlideRequestManager = PayUtilsKt.getRequestManager(view)

fun Context.findLifecycleOwner(): LifecycleOwner? = AppUtils.findLifecycleOwner(this)
