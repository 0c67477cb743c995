/*
 * A generic serializable envelope for a response, with Gson mapping the JSON keys data, status and
 * msg onto its fields.
 */
package com.dradalio.app.sns.feature.nettier.publish.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseEntry<T> implements Serializable {
	@SerializedName("data")
	private T data;

	@SerializedName("status")
	private int status;

	@SerializedName("msg")
	private String msg;

	public final T getData() {
		return this.data;
	}

	public final String getMsg() {
		return this.msg;
	}

	public final int getStatus() {
		return this.status;
	}

	/**
	 * Only a status of exactly 1 counts as success; an absent status stays 0 and is unsuccessful.
	 */
	public final boolean isSuccessful() {
		return this.status == 1;
	}

	public final void setData(T data) {
		this.data = data;
	}

	public final void setMsg(String msg) {
		this.msg = msg;
	}

	public final void setStatus(int status) {
		this.status = status;
	}
}
