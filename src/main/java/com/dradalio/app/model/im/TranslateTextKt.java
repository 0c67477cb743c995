/*
 * An empty final class with no members or behaviour.
 */
package com.dradalio.app.model.im;

public final class TranslateTextKt {}
