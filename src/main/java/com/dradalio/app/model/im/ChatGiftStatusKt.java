/*
 * Declares an empty final class with no members or behavior.
 */
package com.dradalio.app.model.im;

public final class ChatGiftStatusKt {
}
