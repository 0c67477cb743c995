/*
 * Kotlin Random backed by ThreadLocalRandom: each call fetches the current thread's generator, so
 * one instance can be shared across threads.
 */
package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.AbstractPlatformRandom;

public final class ThreadLocalRandomGenerator extends AbstractPlatformRandom {
	@Override
	public Random getImpl() {
		return ThreadLocalRandom.current();
	}

	@Override
	public double nextDouble(double maxDouble) {
		return ThreadLocalRandom.current().nextDouble(maxDouble);
	}

	/**
	 * startInclusive must be below endExclusive, so nextInt(1, 7) returns a value from 1 to 6.
	 */
	@Override
	public int nextInt(int startInclusive, int endExclusive) {
		return ThreadLocalRandom.current().nextInt(startInclusive, endExclusive);
	}

	/**
	 * max must be positive, otherwise ThreadLocalRandom throws IllegalArgumentException.
	 */
	@Override
	public long nextLong(long max) {
		return ThreadLocalRandom.current().nextLong(max);
	}

	@Override
	public long nextLong(long startInclusive, long endExclusive) {
		return ThreadLocalRandom.current().nextLong(startInclusive, endExclusive);
	}
}
