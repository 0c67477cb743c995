package app.callbacks;

import kotlin.Function;

/**
 * A function that reports its own arity.
 */
public interface FunctionWithArity<R> extends Function<R> {
    /**
     * Checked before any FunctionN interface by TypeIntrinsics.isFunctionOfArity.
     */
    int getArity();
}
