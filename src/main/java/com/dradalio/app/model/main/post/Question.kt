package com.dradalio.app.model.main.post

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** One question of the hobby list with the options that can be picked as its answer. */
@Keep
@Parcelize
data class Question(val question: String?, val answer: List<Option>?) : Parcelable
