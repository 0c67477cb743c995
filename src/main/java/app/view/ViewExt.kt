package app.view

import android.view.View
import androidx.lifecycle.LifecycleOwner

// Kotlin forms of the view helpers of ViewExtensionsKt (which holds their code).

/** Clicks within 500 ms of the last accepted one are ignored. */
fun <T : View> T.setOnClickDebounced(action: (View) -> Unit) =
    ViewExtensionsKt.setOnClickDebounced(this, action)

fun <T : View> T.setOnClick(action: (View) -> Unit) = ViewExtensionsKt.setOnClick(this, action)

fun View?.show() = ViewExtensionsKt.show(this)

fun View?.hide() = ViewExtensionsKt.hide(this)

fun View?.invisible() = ViewExtensionsKt.invisible(this)

fun View.setHeight(pixels: Int) = ViewExtensionsKt.setHeight(this, pixels)

fun View.setWidth(pixels: Int) = ViewExtensionsKt.setWidth(this, pixels)

/** A null side keeps its margin. */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
    ViewExtensionsKt.setMargins(this, left, top, right, bottom)

fun View.findLifecycleOwner(): LifecycleOwner? = ViewExtensionsKt.findLifecycleOwner(this)
