/*
 * Checked exception that carries only a message text and no cause.
 */
package com.dradalio.app.sns.feature.downloader.http.protocol.parser;

/**
 * Thrown on malformed input.
 */
public final class MalformedInputException extends Exception {

	public MalformedInputException(String message) {
		super(message);
	}
}
