package app.view;

/**
 * A view's padding (start, top, end, bottom) at one moment.
 */
public final class PaddingSnapshot {
    public final int start;
    public final int top;
    public final int end;
    public final int bottom;

    public PaddingSnapshot(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    /** A copy of other. */
    public PaddingSnapshot(PaddingSnapshot other) {
        this(other.start, other.top, other.end, other.bottom);
    }
}
