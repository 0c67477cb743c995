/*
 * Default span size: every position takes exactly one span, whatever spanCount is.
 */
package app.list;

public final class SpanSizes {

    public static int defaultSpanSize(SpanSizeProvider $this, int position, int spanCount) {
        return 1;
    }
}
