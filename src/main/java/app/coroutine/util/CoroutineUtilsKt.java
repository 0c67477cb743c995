/*
 * Static helpers of two kinds: small collection, range, number and text utilities, and thin
 * wrappers over kotlinx.coroutines builders, scopes and delays that Java code can call directly.
 * The class holds no fields, so the methods share no state. Each one delegates to the Kotlin
 * standard library, kotlinx.coroutines, java.io or Android, adding argument checks or default
 * handling. Some take an int mask in which a set bit swaps an argument for its default value.
 */
package app.coroutine.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.Delay;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.random.RandomKt;
import kotlin.ranges.RangesKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;


import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;


import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.random.Random;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.CancellableContinuationImpl;


public class CoroutineUtilsKt {



    /**
     * Returns an immutable one-entry map that keeps the pair's values even when they are null.
     */
    public static final <K, V> Map<K, V> toSingletonMap(Pair<? extends K, ? extends V> pair) {
        return Collections.singletonMap(pair.getFirst(), pair.getSecond());
    }

    /**
     * Copies the varargs into a new ArrayList, so later changes to the list don't write through to
     * the caller's array.
     */
    public static final <T> List<T> mutableListOfAll(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    /**
     * Lists of size 0 or 1 are replaced by the shared empty list or an immutable singleton; larger
     * lists are returned as they are. Example: [x] becomes singletonList(x), which is not tied to
     * the input list.
     */
    public static final <T> List<T> optimizeReadOnlyList(List<? extends T> list) {
        int size = list.size();
        if (size == 0) {
            list = EmptyList.INSTANCE;
        } else if (size == 1) {
            list = Collections.singletonList(list.get(0));
        }
        return (List<T>) list;
    }

    /**
     * An empty range makes RandomKt.nextInt throw IllegalArgumentException, which is rethrown as
     * NoSuchElementException with the same message.
     */
    public static final int randomIntInRange(IntRange intRange, Random random) {
        try {
            return RandomKt.nextInt(random, intRange);
        } catch (IllegalArgumentException e) {

            throw new NoSuchElementException(e.getMessage());
        }
    }

    /**
     * Nulls indices from fromIndex up to but not including toIndex; when fromIndex >= toIndex
     * nothing changes, and indices outside the array throw ArrayIndexOutOfBoundsException.
     */
    public static final <E> void fillNulls(E[] array, int fromIndex, int toIndex) {

        for (int index = fromIndex; index < toIndex; index++) {
            array[index] = null;
        }
    }


    /**
     * NaN is rejected first because Math.round would turn it into 0. Values beyond the int range
     * clamp to Integer.MIN_VALUE or MAX_VALUE, and halves round up, e.g. 2.5f gives 3 and -2.5f
     * gives -2.
     */
    public static final int roundToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }

    public static void openAppSettings(final Activity context, final String packageName) {
        // Opens the system app-details settings screen for the package; the result comes back to
        // the activity's onActivityResult with request code 14.
        final Uri packageURI = Uri.parse("package:" + packageName);
        context.startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI), 14);
    }

    /**
     * Zero or negative steps are rejected before delegating; the result keeps the progression's
     * first element and direction and uses the new step size.
     */
    public static final IntProgression stepOf(IntProgression intProgression, int step) {
        if (step <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + Integer.valueOf(step) + ".");
        }
        return RangesKt.step(intProgression, step);
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Takes the first entry in the map's iteration order; an empty map makes next() throw
     * NoSuchElementException.
     */
    public static final <K, V> Map<K, V> firstEntryAsMap(Map<? extends K, ? extends V> map) {
        Map.Entry<? extends K, ? extends V> next = map.entrySet().iterator().next();
        return Collections.singletonMap(next.getKey(), next.getValue());
    }

    /**
     * Builds the half-open range [from, to) as a closed IntRange. When to is Integer.MIN_VALUE, to
     * - 1 would underflow, so the empty range is returned instead. Example: (2, 5) gives 2..4, and
     * (5, 5) gives 5..4, which is empty.
     */
    public static final IntRange untilRange(int from, int to) {
        if (to <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(from, to - 1);
    }

    /**
     * Runs the block in the given context and suspends the caller until it finishes; the return
     * value is either the result or COROUTINE_SUSPENDED.
     */
    public static final <T> Object withContextImpl(
            CoroutineContext coroutineContext,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> function2,
            Continuation<? super T> continuation) {
        return BuildersKt.withContext(coroutineContext, function2, continuation);
    }

    public static final CoroutineScope scopeWithJob(CoroutineContext coroutineContext) {
        // A job is added only when the context has none, so the returned scope always has a
        // job.
        return CoroutineScopeKt.CoroutineScope(coroutineContext);
    }

    /**
     * Each call makes an independent scope on the default dispatcher; because of the
     * SupervisorJob, a failing child cancels neither its siblings nor the scope.
     */
    public static final CoroutineScope newScope() {
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
    }

    public static final Void getProperty() {
        throw new UnsupportedOperationException("Not supported for local property reference.");
    }

    /**
     * Picks how to append the element: the transform's result if a transform is given; otherwise a
     * CharSequence or null as it is (null appends the text "null"); a Character as a single char;
     * anything else through String.valueOf.
     */
    public static final <T> void appendElement(Appendable appendable, T element, Function1<? super T, ? extends CharSequence> transform)
            throws IOException {
        if (transform != null) {
            appendable.append((CharSequence) transform.invoke(element));
        } else if (element == null ? true : element instanceof CharSequence) {
            appendable.append((CharSequence) element);
        } else if (element instanceof Character) {
            appendable.append(((Character) element).charValue());
        } else {

            appendable.append(String.valueOf(element));
        }
    }

    /**
     * Makes the same copy as mutableListOfAll but is typed as ArrayList.
     */
    public static final <T> ArrayList<T> arrayListOfAll(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    /**
     * The array's runtime type is Object[] whatever E is; a negative size throws
     * IllegalArgumentException.
     */
    public static final <E> E[] arrayOfNulls(int size) {
        if ((size >= 0 ? 1 : 0) != 0) {

            return (E[]) new Object[size];
        }

        throw new IllegalArgumentException("capacity must be non-negative.".toString());
    }

    /**
     * Applies Kotlin-style defaults before calling async: mask bit 1 replaces the context with
     * EmptyCoroutineContext and bit 2 replaces the start mode with DEFAULT. Example: mask 3 runs
     * async in the scope's own context with default start.
     */
    public static Deferred launchDefault$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 function2, int mask, Object marker) {
        CoroutineContext context = (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext;
        CoroutineStart start = (mask & 2) != 0 ? CoroutineStart.DEFAULT : coroutineStart;
        return BuildersKt.async(coroutineScope, context, start, function2);
    }

    public static void cancelScope$default(CoroutineScope coroutineScope, CancellationException cancellationException, int mask) {
        // Cancels the job in the scope's context with no cause; a scope whose context holds no Job
        // throws IllegalStateException that names the scope.
        Job job = coroutineScope.getCoroutineContext().get(Job.Key);
        if (job != null) {
            job.cancel(null);
            return;
        }


        throw new IllegalStateException(Intrinsics.stringPlus("Scope cannot be cancelled because it does not have a job: ", coroutineScope).toString());
    }

    /**
     * Null orders before any non-null value, and identical references, including two nulls,
     * compare equal; otherwise the result is a.compareTo(b). Example: (null, 3) gives -1 and (3,
     * null) gives 1.
     */
    public static final <T extends Comparable<?>> int compareNullable(T a, T b) {
        if (a == b) {
            return 0;

        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }

        return ((Comparable) a).compareTo(b);
    }

    /**
     * Copies until read returns -1 and returns the total number of bytes copied; neither stream is
     * flushed or closed here.
     */
    public static long copyStream(InputStream inputStream, OutputStream outputStream, int bufferSize, int mask) throws IOException {
        // Mask bit 2 means no buffer size was given, so 8192 bytes are used.
        if ((mask & 2) != 0) {
            bufferSize = 8192;
        }

        byte[] buffer = new byte[bufferSize];
        int read = inputStream.read(buffer);
        long total = 0;
        while (read >= 0) {
            outputStream.write(buffer, 0, read);
            total += (long) read;
            read = inputStream.read(buffer);
        }

        return total;
    }

    public static final <R> Object coroutineScopeImpl(Function2<? super CoroutineScope, ? super Continuation<? super R>, ? extends Object> function2, Continuation<? super R> continuation) {
        // Runs the block in a child scope of the caller's context; a value or
        // COROUTINE_SUSPENDED is passed through unchanged.
        return CoroutineScopeKt.coroutineScope(function2, continuation);
    }

    /**
     * A zero or negative duration returns Unit at once without suspending; otherwise the caller
     * suspends for timeMillis milliseconds, which is a relative delay and not a wall-clock time.
     */
    public static final Object delayUntil(long timeMillis, Continuation<? super Unit> continuation) {
        if (timeMillis <= 0) {
            return Unit.INSTANCE;
        }
        return DelayKt.delay(timeMillis, continuation);
    }

    /**
     * Counts down by one from 'from' to 'to' inclusive, and is empty when from < to. Example: (3,
     * 1) yields 3, 2, 1.
     */
    public static final IntProgression intProgressionDown(int from, int to) {

        return new IntProgression(from, to, -1);
    }

    /**
     * Falls back to DefaultExecutor when the context has no Delay under that key, so the
     * result is never null.
     */
    public static final Delay delayFrom(CoroutineContext coroutineContext) {
        return DelayKt.getDelay(coroutineContext);
    }


    /**
     * For Kotlin types such as Int this returns the primitive Java class; javaObjectTypeOf below
     * returns the boxed class instead.
     */
    public static final <T> Class<T> javaClassOf(KClass<T> classRef) {
        return JvmClassMappingKt.getJavaClass(classRef);
    }


    public static final <T> Class<T> javaObjectTypeOf(KClass<T> classRef) {
        return JvmClassMappingKt.getJavaObjectType(classRef);
    }


    public static final <T> int lastIndexOfList(List<? extends T> list) {
        // Gives -1 for an empty list.
        return list.size() - 1;
    }

    /**
     * Returns the text after the last '/', or "" for null or empty input. String.split drops
     * trailing empty parts, so "a/b/" gives "b", and "/" splits into an empty array, which is why
     * the length check is needed.
     */
    public static String lastPathSegment(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        String[] split = str.split("/");

        if (split.length > 0) {
            return split[split.length - 1];
        }
        return "";
    }


    public static final <T> CancellableContinuationImpl<T> getOrCreateCancellable(Continuation<? super T> continuation) {
        // Wraps the intercepted continuation, the one that resumes through the dispatcher, in a
        // CancellableContinuationImpl with resume mode 1.
        return new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
    }

    public static final void handleUncaught(CoroutineContext coroutineContext, Throwable exception) {
        // A handler in the context gets the exception first; otherwise it goes to the global
        // handlers and the thread's uncaught exception handler.
        CoroutineExceptionHandlerKt.handleCoroutineException(coroutineContext, exception);
    }

    public static final boolean isActiveScope(CoroutineScope coroutineScope) {
        CoroutineContext context = coroutineScope.getCoroutineContext();
        // a scope without a job counts as active
        boolean active = true;
        Job job = context.get(Job.Key);

        if (job != null) {
            // isActive turns false once the job completes or is cancelled.
            active = job.isActive();
        }

        return active;
    }

    /**
     * True for null or zero-length text; text made only of whitespace counts as non-empty.
     */
    public static boolean isNullOrEmptyText(CharSequence str) {
        if (str != null) {
            if (str.length() != 0) {
                return false;
            }
            return true;
        }

        return true;
    }


    public static final Job launchImpl(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> function2) {
        return BuildersKt.launch(coroutineScope, coroutineContext, coroutineStart, function2);
    }


    /**
     * Applies the same mask defaults as launchDefault$default, but starts the coroutine with
     * launch instead of async.
     */
    public static Job launchWithDefaults(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 function2, int mask, Object marker) {
        return launchImpl(coroutineScope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, (mask & 2) != 0 ? CoroutineStart.DEFAULT : coroutineStart, function2);
    }

    /**
     * Non-empty input comes back as Arrays.asList, a fixed-size view over the same array, so set()
     * writes through to it; with no arguments the shared empty list is returned.
     */
    public static final <T> List<T> listOfAll(T... elements) {
        if (((Object[]) elements).length > 0) {
            return Arrays.asList(elements);
        }
        return EmptyList.INSTANCE;
    }

    /**
     * Computes a hash map capacity for expectedSize entries at a load factor of 0.75. Negative
     * input is returned unchanged, sizes below 3 get one extra slot, larger sizes get size / 0.75
     * + 1, and from 2^30 upward the result is Integer.MAX_VALUE. Example: 12 gives 12 / 0.75 + 1 =
     * 17.
     */
    public static final int hashCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            return (int) ((((float) expectedSize) / 0.75f) + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    public static final long minLong(long first, long second) {
        // When the two values are equal, first is returned.
        return first <= second ? first : second;
    }
}
