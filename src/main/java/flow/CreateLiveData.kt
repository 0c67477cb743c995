package flow

import app.flow.LiveDataFactory
import app.frame.live.FlowLiveBinder
import kotlinx.coroutines.flow.Flow

fun <T> Flow<T>.createLiveData(): FlowLiveBinder<T> = LiveDataFactory.createLiveData(this)

/** Makes the binder of a request's flow, to be given its handlers and started. */
object RequestFactory {
    fun <T> create(flow: Flow<T>): FlowLiveBinder<T> = LiveDataFactory.createLiveData(flow)
}
