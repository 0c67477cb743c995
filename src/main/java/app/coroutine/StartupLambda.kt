/*
 * An empty coroutine body: invokeSuspend and invoke both return Unit at once, so running or
 * resuming it finishes without doing any work.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend block with an empty body.
 */
class StartupLambda protected constructor() : SuspendLambda(0), Function2<Any?, Continuation<Unit>, Any?> {

    public override fun invokeSuspend(result: Result<Any?>): Any? = Unit

    override fun invoke(p1: Any?, p2: Continuation<Unit>): Any? = Unit
}
