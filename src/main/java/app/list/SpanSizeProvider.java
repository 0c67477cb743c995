package app.list;

/**
 * Supplies how many of spanCount spans the item at a given position occupies.
 */
public interface SpanSizeProvider {

    int getSpanSize(int position, int spanCount);
}
