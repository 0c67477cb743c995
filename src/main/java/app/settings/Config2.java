/*
 * Immutable settings object whose fields are copied one for one from a mutable Builder. The
 * Builder's field initializers supply the defaults: retry count 1, empty strings and tag list,
 * debug and cache off, verbose and enabled on.
 */
package app.settings;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.collections.EmptyList;

public final class Config2 {

    public final int retryCount;

    public final List<String> tags;

    public final boolean debug;
    public final boolean cacheEnabled;

    public final boolean verbose;

    public final boolean enabled;

    public final String name;

    public final String endpoint;

    public final String token;

    /**
     * Copies references only, so tags is the same list object the builder held when this was
     * built.
     */
    public Config2(Builder builder, DefaultConstructorMarker marker) {
        this.retryCount = builder.retryCount;
        this.tags = builder.tags;
        this.debug = builder.debug;
        this.verbose = builder.verbose;
        this.cacheEnabled = builder.cacheEnabled;
        this.enabled = builder.enabled;
        this.name = builder.name;
        this.endpoint = builder.endpoint;
        this.token = builder.token;
    }

    public static final class Builder {

        public int retryCount = 1;
        public String name = "";
        public String endpoint = "";
        /**
         * Kotlin's shared empty list, which can't be added to, so callers replace the field
         * instead of adding tags to it.
         */
        public List<String> tags = EmptyList.INSTANCE;
        public String token = "";

        public boolean debug;
        public boolean cacheEnabled;
        public boolean verbose = true;
        public boolean enabled = true;
    }
}
