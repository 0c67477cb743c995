/*
 * Declares an empty final class with no fields or methods.
 */
package com.dradalio.app.model.gift;

public final class GiftEntityKt {
}
