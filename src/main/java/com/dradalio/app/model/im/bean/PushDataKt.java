/*
 * Empty final holder class that declares no fields or methods.
 */
package com.dradalio.app.model.im.bean;

public final class PushDataKt {
}
