/*
 * Wraps one user in a cold flow that emits it on each collection.
 */
package app.viewmodel2

import com.dradalio.app.model.main.reco.RecoUser
import kotlinx.coroutines.flow.flow

class RecoUserFlow(private val user: RecoUser) {

    val toFlow = flow {
        emit(user)
    }
}
