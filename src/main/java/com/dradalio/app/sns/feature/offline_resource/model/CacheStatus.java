/*
 * Three cache states, each paired with a fixed int from getValue: 1, 2 and 3.
 */
package com.dradalio.app.sns.feature.offline_resource.model;

public enum CacheStatus {
	PENDING_CACHE(1),
	CACHED(2),
	NO_CACHE(3);


	private final int value;


	public final int getValue() {
		return this.value;
	}

	private CacheStatus(int value) {
		this.value = value;
	}
}
