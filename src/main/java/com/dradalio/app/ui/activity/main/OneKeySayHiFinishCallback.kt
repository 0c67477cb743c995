/*
 * Finishes `OneKeySayHiActivity` once the greet request succeeds with an empty-model response.
 */
package com.dradalio.app.ui.activity.main

import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel

class OneKeySayHiFinishCallback(private val activity: OneKeySayHiActivity) :
    (EmptyModel) -> Unit {

    override fun invoke(t: EmptyModel) {
        activity.finish()
    }
}
