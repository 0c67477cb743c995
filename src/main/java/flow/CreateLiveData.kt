package flow

import app.flow.LiveDataFactory
import app.frame.live.FlowLiveBinder
import kotlinx.coroutines.flow.Flow

fun <T> Flow<T>.createLiveData(): FlowLiveBinder<T> = LiveDataFactory.createLiveData(this)
