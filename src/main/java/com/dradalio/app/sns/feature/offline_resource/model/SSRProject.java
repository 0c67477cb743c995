/*
 * A serializable record of an id, a long time value and a web string, with constructors that can
 * fill unset values with defaults.
 */
package com.dradalio.app.sns.feature.offline_resource.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SSRProject implements Serializable {
	private String id;

	/**
	 * Gson reads this from the JSON key utime; id and web use their field names.
	 */
	@SerializedName("utime")
	private long uTime;
	private String web;

	public final String getId() {
		return this.id;
	}

	public final long getUTime() {
		return this.uTime;
	}

	public final String getWeb() {
		return this.web;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setUTime(long uTime) {
		this.uTime = uTime;
	}

	public final void setWeb(String web) {
		this.web = web;
	}

	public SSRProject(String id, long uTime, String web) {
		this.id = id;
		this.uTime = uTime;
		this.web = web;
	}

	public SSRProject(String id, long uTime, String web, int mask, DefaultConstructorMarker marker) {
		// Mask bits 1, 2 and 4 replace id, uTime and web with "", 0 and ""; for example, mask 5
		// resets id and web but keeps uTime.
		this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? 0L : uTime, (mask & 4) != 0 ? "" : web);
	}

	public SSRProject() {
		// Mask 7 sets all three bits, so the nulls passed in become empty strings and uTime
		// becomes 0.
		this(null, 0L, null, 7, null);
	}
}
