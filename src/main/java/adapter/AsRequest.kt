package adapter

import kotlinx.coroutines.flow.Flow
import request.Request

fun <T> Flow<T>.asRequest(): Request<T> = Request(this)
