/*
 * Suspend function object that pairs a like model with a recommended user, keeping either null.
 */
package app.viewmodel2

import com.dradalio.app.model.main.me.LikeModel
import com.dradalio.app.model.main.reco.RecoUser

class LikePairCombiner : suspend (LikeModel?, RecoUser?) -> Pair<LikeModel?,RecoUser?> {
    override suspend fun invoke(p1: LikeModel?, p2: RecoUser?): Pair<LikeModel?, RecoUser?> {
        return p1 to p2
    }
}
