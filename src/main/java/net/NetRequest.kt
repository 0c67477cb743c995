package net

import kotlinx.coroutines.flow.Flow
import request.Request

/** The request the login screens start (see request.Request). */
typealias NetRequest<T> = Request<T>

/** A flow as a request whose value only goes to its handlers. */
fun <T> Flow<T>.toLiveData(): Request<T> = Request(this)
