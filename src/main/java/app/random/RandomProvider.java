package app.random;

import kotlin.random.Random;

import kotlin.internal.jdk7.JDK7PlatformImplementations;

import kotlin.random.FallbackThreadLocalRandom;

import random.ThreadLocalRandomGenerator;

public class RandomProvider extends JDK7PlatformImplementations {
    // Android API level read by reflection; null when not on Android or not positive.
    public static final class SdkInt {
        public static final Integer sdkInt;

        static {
            Object value;
            Integer result = null;
            try {
                value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            } catch (Throwable e) {
                value = null;
            }
            Integer candidate = null;
            if (value instanceof Integer) {
                candidate = (Integer) value;
            }
            // Non-Integer or non-positive values count as unknown.
            if (candidate != null && candidate.intValue() > 0) {
                result = candidate;
            }
            sdkInt = result;
        }
    }

    @Override
    public Random createRandom() {
        // Below API 24 this uses FallbackThreadLocalRandom; an unknown level or 24 and up uses
        // ThreadLocalRandomGenerator.
        return ((SdkInt.sdkInt != null && SdkInt.sdkInt.intValue() < 24) ? 0 : 1) != 0 ? new ThreadLocalRandomGenerator() : new FallbackThreadLocalRandom();
    }
}
