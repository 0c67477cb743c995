/*
 * Parcelable holder for a gift's extra info, a tag that defaults to empty.
 */
package com.dradalio.app.model.gift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExtInfo(
        val tag: String = ""
): Parcelable
