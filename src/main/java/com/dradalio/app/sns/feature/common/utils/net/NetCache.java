package com.dradalio.app.sns.feature.common.utils.net;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class NetCache implements Serializable {

	private final long createTime;
	private final String type;

	private String networkType;

	public NetCache(String type) {
		super();
		this.type = type;
		this.networkType = type;
		this.createTime = System.currentTimeMillis();
	}

	public final String getNetworkType() {
		return this.networkType;
	}

	public final String getType() {
		return this.type;
	}

	/**
	 * Age counts from construction, so calling setNetworkType changes the window for an entry that
	 * already exists. If Intrinsics.areEqual is false for both "no_net" and "unknown", the window is 300000 ms
	 * (5 min); otherwise it is 30000 ms (30 s).
	 */
	public final boolean isExpired() {
		if (!Intrinsics.areEqual(this.networkType, "no_net")) {
			if (!Intrinsics.areEqual(this.networkType, "unknown")) {
				return System.currentTimeMillis() - this.createTime >= Long.valueOf(300000L);
			}
		}

		return System.currentTimeMillis() - this.createTime >= Long.valueOf(30000L);
	}

	public final void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

}
