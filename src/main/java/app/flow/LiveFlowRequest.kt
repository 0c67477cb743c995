package app.flow

/** The request For You starts (see request.Request). */
typealias LiveFlowRequest<T> = request.Request<T>
