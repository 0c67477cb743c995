package com.dradalio.app.model.main.post

import androidx.annotation.Keep

/** Reply of "reco_price": the price suggested for a new post; null when the server gives none. */
@Keep
data class PostRecoPrice(
    val reco_price: Double? = null,
)
