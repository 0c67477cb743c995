package task

import request.Request

/** The request the login handlers start (see request.Request). */
typealias FlowRequest<T> = Request<T>
