/*
 * Flow builder body that never emits. It loads the current user's info and stops silently when
 * none is found. It posts true to flag when the interview status is neither empty nor "init", or
 * when the user is not an apk anchor.
 */
package app.call.livechat

import app.im.UserInfoManager
import app.storage2.UserSession
import kotlinx.coroutines.flow.FlowCollector

internal class InterviewStatusLambda(
    private val viewModel: ToggleViewModel,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val userInfo = UserInfoManager.getUserInfo(UserSession.currentUid(), true) ?: return
        val interviewStarted = userInfo.interviewStatus != "" &&
            userInfo.interviewStatus != "init"
        if (interviewStarted || !userInfo.isApkAnchor) {
            viewModel.flag.postValue(true)
        }
    }
}
