/*
 * Declares an empty final class with no fields or methods.
 */
package com.dradalio.app.model.im;

public final class CallPublicChatMsgKt {
}
