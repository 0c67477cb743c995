/*
 * An exception that carries a string code alongside its message, readable through getCode.
 */
package com.dradalio.app.sns.feature.nettier.okhttp;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NetException extends Exception {
	private final String code;

	public final String getCode() {
		return code;
	}

	public NetException(String code, String message) {
		super(message);

		this.code = code;
	}

	public NetException(String code, String message, int mask, DefaultConstructorMarker marker) {
		// When bit 2 of mask is set, the message becomes an empty string.
		this(code, (mask & 2) != 0 ? "" : message);
	}

}
