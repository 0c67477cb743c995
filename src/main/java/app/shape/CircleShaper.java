/*
 * Value object that holds a circle's width and color as a NotifyingRenderer option. Equality, hash
 * and text form all come from those two fields, so two instances with the same values are
 * interchangeable.
 */
package app.shape;

public final class CircleShaper implements NotifyingRenderer {

    public final int width;

    public final int color;

    /**
     * The no-argument form gives width 0 and color 0.
     */
    public CircleShaper() {
        this(0, 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CircleShaper) {
            CircleShaper circleShaper = (CircleShaper) obj;
            if (this.width == circleShaper.width && this.color == circleShaper.color) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the fields as width*31+color; for example, width 2 and color 5 give 67. Large
        // values wrap, as int arithmetic does.
        return (this.width * 31) + this.color;
    }

    @Override
    public String toString() {
        // For example, this gives "CircleShaper(width=2, color=5)".
        StringBuilder sb = new StringBuilder();
        sb.append("CircleShaper(width=");
        sb.append(this.width);
        sb.append(", color=");
        sb.append(this.color);
        sb.append(')');
        return sb.toString();
    }

    public CircleShaper(int width, int color) {
        this.width = width;
        this.color = color;
    }
}
