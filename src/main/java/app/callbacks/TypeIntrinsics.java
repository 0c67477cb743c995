/*
 * Checks and casts arbitrary objects against Kotlin's mutable-list and function types, and reports
 * mismatches as ClassCastException with a Kotlin type name. A function's arity comes from
 * FunctionWithArity when present, or else from which FunctionN interface it implements.
 * castToFunction builds on isFunctionOfArity, and the list and function casts report failures
 * through throwCastError, which always throws.
 */
package app.callbacks;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.functions.Function9;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function12;
import kotlin.jvm.functions.Function13;
import kotlin.jvm.functions.Function14;
import kotlin.jvm.functions.Function15;
import kotlin.jvm.functions.Function16;
import kotlin.jvm.functions.Function17;
import kotlin.jvm.functions.Function18;
import kotlin.jvm.functions.Function19;
import kotlin.jvm.functions.Function20;
import kotlin.jvm.functions.Function21;
import kotlin.jvm.functions.Function22;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableList;
import app.utils.StringUtils;

public class TypeIntrinsics {

    /**
     * Returns null for null input, because neither instanceof test matches and casting null
     * succeeds. An object that is not a List fails at the cast instead.
     */
    public static List asMutableList(Object obj) {
        // Objects carrying KMappedMarker pass only if they also carry KMutableList; plain
        // Lists pass unmarked.
        if (obj instanceof KMappedMarker) {
            if (!(obj instanceof KMutableList)) {
                throwCastError(obj, "kotlin.collections.MutableList");
                // Never runs, since throwCastError always throws; it ends the branch so no return
                // is needed here.
                throw null;
            }
        }

        try {
            return (List) obj;
        } catch (ClassCastException e) {
            // The cast's own exception is handed to StringUtils.trimStackTrace along with this
            // class's name, then rethrown.
            StringUtils.trimStackTrace(e, TypeIntrinsics.class.getName());
            throw e;
        }
    }

    public static Object castToFunction(Object obj, int arity) {
        // Null passes for any arity, so castToFunction(null, 3) returns null.
        boolean matches = obj == null || isFunctionOfArity(obj, arity);
        if (!matches) {
            throwCastError(obj, "kotlin.jvm.functions.Function" + arity);
            throw null;
        }
        return obj;
    }

    public static boolean isFunctionOfArity(Object obj, int expectedArity) {
        if (obj instanceof Function) {
            int arity = -1;
            // Checked first, so a FunctionWithArity's reported arity wins even if the object also
            // implements a FunctionN interface. Among the FunctionN interfaces, the lowest number
            // matched wins.
            if (obj instanceof FunctionWithArity) {
                arity = ((FunctionWithArity) obj).getArity();
            } else if (obj instanceof Function0) {
                arity = 0;
            } else if (obj instanceof Function1) {
                arity = 1;
            } else if (obj instanceof Function2) {
                arity = 2;
            } else if (obj instanceof Function3) {
                arity = 3;
            } else if (obj instanceof Function4) {
                arity = 4;
            } else if (obj instanceof Function5) {
                arity = 5;
            } else if (obj instanceof Function6) {
                arity = 6;
            } else if (obj instanceof Function7) {
                arity = 7;
            } else if (obj instanceof Function8) {
                arity = 8;
            } else if (obj instanceof Function9) {
                arity = 9;
            } else if (obj instanceof Function10) {
                arity = 10;
            } else if (obj instanceof Function11) {
                arity = 11;
            } else if (obj instanceof Function12) {
                arity = 12;
            } else if (obj instanceof Function13) {
                arity = 13;
            } else if (obj instanceof Function14) {
                arity = 14;
            } else if (obj instanceof Function15) {
                arity = 15;
            } else if (obj instanceof Function16) {
                arity = 16;
            } else if (obj instanceof Function17) {
                arity = 17;
            } else if (obj instanceof Function18) {
                arity = 18;
            } else if (obj instanceof Function19) {
                arity = 19;
            } else if (obj instanceof Function20) {
                arity = 20;
            } else if (obj instanceof Function21) {
                arity = 21;
            } else if (obj instanceof Function22) {
                arity = 22;
            }
            // A Function matching none of the tests keeps arity -1, so it matches only an expected
            // arity of -1. A Function2 checked against 3 gives false.
            return arity == expectedArity;
        } else {
            return false;
        }
    }

    public static boolean isMutableList(Object obj) {
        // Unlike asMutableList, null yields false here.
        if (!(obj instanceof List)) {
            return false;
        } else {
            // Lists without KMappedMarker count as mutable, matching asMutableList.
            return !(obj instanceof KMappedMarker) || obj instanceof KMutableList;
        }
    }

    public static void throwCastError(Object obj, String kotlinName) {
        // A one-argument lambda checked for arity 2 produces a message naming the lambda's class
        // and kotlin.jvm.functions.Function2. Null input is named "null".
        String className = obj == null ? "null" : obj.getClass().getName();
        ClassCastException cceNotMutableCollection = new ClassCastException(className + " cannot be cast to " + kotlinName);
        StringUtils.trimStackTrace(cceNotMutableCollection, TypeIntrinsics.class.getName());

        throw cceNotMutableCollection;
    }

}
