/*
 * Loads a Hobby questionnaire from the post API and later submits its answered question list
 * through the same getHobby call. Both requests write the server reply into hobby through a
 * FlowLiveBinder bound to viewModelScope, and any failure sets resultEvent. The text in message is
 * one of two strings, chosen by comparing questionIndex with the loaded question count when
 * updateMessage runs.
 */
package app.post.publish

import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.base.BaseViewModel
import app.bus.BusHub
import app.ext.encodeParam
import app.frame.live.BaseBinder
import app.frame.live.FlowLiveBinder
import app.frame.live.bindTo
import app.frame.live.onError
import app.frame.live.onSuccess
import app.livedata.StringLiveData
import app.net.service.PostApi
import app.sns.feed.PackListRepository
import app.upload2.EventReporter
import app.util.AppUtils.appContext
import com.dradalio.app.R
import com.dradalio.app.model.main.post.Hobby
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import com.google.gson.Gson

class HobbyViewModel : BaseViewModel() {

    val hobbyRepository = PackListRepository()

    @JvmField val hobby = NLive<Hobby>()

    val resultEvent = NLive<EmptyModel>()

    val hobbyUpdated = NLive<EmptyModel>()

    var questionIndex = NLive<Int>(0)

    var message = StringLiveData("")

    fun hasNextQuestion(): Boolean {
        // This is true while the index is before the last question. With 3 questions, indices 0
        // and 1 give true and index 2 gives false. With no hobby or an empty list the bound is -1,
        // so it is false.
        return (questionIndex.value ?: 0) < (hobby.value?.question_list?.size ?: 0) - 1
    }

    fun loadHobby(): BaseBinder<Hobby> {
        // The "info" mode with a null payload fetches the questionnaire. submitHobby uses "oper"
        // with the answers.
        val flow = ApiServiceFactory.getService(PostApi::class.java).getHobby("info", null)
        return FlowLiveBinder(flow, hobby).apply {
            onSuccess {
                // The prompt is refreshed only after a successful load, because hasNextQuestion
                // needs the loaded list size.
                updateMessage()
            }
            onError {
                resultEvent.value = EmptyModel()
            }
        }.bindTo(this.viewModelScope)
    }

    fun submitHobby(callback: (() -> Unit)?): BaseBinder<Hobby>? {
        // This returns null and sends nothing when no hobby has been loaded yet.
        val hobbyValue = hobby.value ?: return null
        val flow = ApiServiceFactory.getService(PostApi::class.java)
            .getHobby("oper", Gson().toJson(hobbyValue.question_list).toString().encodeParam())
        return FlowLiveBinder(flow, hobby).apply {
            onError { resultEvent.value = EmptyModel()
            }
            // The caller's callback runs first, then the analytics report and the bus notification
            // follow.
            onSuccess { callback?.invoke()
                EventReporter.instance.report("post_user_initialfilter_submit", false)
                // Answered: the post tab's guide (HobbyQuestionFragment) gives way to the posts.
                BusHub.manager.post("post_set_like_state", null)
            }
        }.bindTo(this.viewModelScope)
    }

    fun updateMessage() {
        message.value = appContext.getString(if (hasNextQuestion()) R.string.u9 else R.string.gj)
    }

}
