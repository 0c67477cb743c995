/*
 * Declares a closeable byte source for one download task, identified by a task key and URL and
 * covering a span that starts at a byte position. Subclasses supply open, read, close and the file
 * name, each read or lifecycle step declared to throw DownloadException. open reports what the
 * source learned in an OpenResult: content length, whether partial requests are supported, the
 * final URL, the content type and optional extras. OpenResult is a value type whose equality, hash
 * and text cover all five of its fields.
 */
package com.dradalio.app.sns.feature.downloader.stream;

import com.dradalio.app.sns.feature.downloader.exception.DownloadException;

import java.io.Closeable;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class DownloadStream implements Closeable {
	public final String taskKey;
	public final String url;
	/**
	 * Start offset and span of this stream, fixed once at construction like the other three
	 * fields.
	 */
	public final long position;
	public final long length;

	public DownloadStream(String taskKey, String url, long position, long length) {
		this.taskKey = taskKey;
		this.url = url;
		this.position = position;
		this.length = length;
	}

	@Override
	public String toString() {
		// Uses the runtime subclass's simple name, so each implementation prints under its own
		// class name.
		return getClass().getSimpleName() + "(taskKey='" + this.taskKey + "', url='" + this.url + "', position=" + this.position + ", length=" + this.length + ")";
	}

	public abstract DownloadStream.OpenResult open() throws DownloadException;

	public abstract String getFileName();

	@Override
	public abstract void close() throws DownloadException;

	public abstract int read(byte[] buffer, int offset, int count) throws DownloadException;

	public static final class OpenResult {
		public final long contentLength;
		public final boolean partSupport;
		public final String actualUrl;
		public final String contentType;
		public final HashMap<String, String> ext;

		public OpenResult(long contentLength, boolean partSupport, String actualUrl, String contentType, HashMap<String, String> ext) {
			this.contentLength = contentLength;
			this.partSupport = partSupport;
			this.actualUrl = actualUrl;
			this.contentType = contentType;
			this.ext = ext;
		}

		// Variant without extras: ext is always left null
		public OpenResult(long contentLength, boolean partSupport, String actualUrl, String contentType, HashMap ext, int mask) {
			// The mask argument is not read either, so only these four values come from the
			// caller.
			this.contentLength = contentLength;
			this.partSupport = partSupport;
			this.actualUrl = actualUrl;
			this.contentType = contentType;
			this.ext = null;
		}

		@Override
		public boolean equals(Object other) {
			// Identity short-circuits to true; otherwise all five fields must match, and
			// Intrinsics.areEqual counts two nulls as equal and else calls equals.
			if (this != other) {
				DownloadStream.OpenResult result;
				if (other instanceof DownloadStream.OpenResult) {
					result = (DownloadStream.OpenResult) other;
					if (this.contentLength == result.contentLength && this.partSupport == result.partSupport && Intrinsics.areEqual(this.actualUrl, result.actualUrl) && Intrinsics.areEqual(this.contentType, result.contentType) && Intrinsics.areEqual(this.ext, result.ext)) {
						return true;
					}
				}

				return false;
			} else {
				return true;
			}
		}

		@Override
		public int hashCode() {
			// Folds the long the same way as Long.hashCode, then mixes each field with a factor of
			// 31; for example, length 5 with partSupport true and null strings and ext gives
			// (5*31+1)*31 = 4836, then 149916, then 4647396.
			int hash = ((int) (this.contentLength ^ this.contentLength >>> 32) * 31 + (this.partSupport ? 1 : 0)) * 31;
			String actualUrl = this.actualUrl;
			hash = (hash + (actualUrl != null ? actualUrl.hashCode() : 0)) * 31;
			String contentType = this.contentType;
			hash = (hash + (contentType != null ? contentType.hashCode() : 0)) * 31;
			HashMap<String, String> ext = this.ext;
			return hash + (ext != null ? ext.hashCode() : 0);
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder("OpenResult(contentLength=").append(this.contentLength).append(", partSupport=").append(this.partSupport).append(", actualUrl=").append(this.actualUrl).append(", contentType=").append(this.contentType).append(", ext=").append(this.ext).append(")");
			return builder.toString();
		}
	}
}
