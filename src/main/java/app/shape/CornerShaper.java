/*
 * Value object that carries one corner radius as a NotifyingRenderer option, compared and hashed
 * by that radius alone.
 */
package app.shape;

public final class CornerShaper implements NotifyingRenderer {

    public final int radius;

    /**
     * The no-argument form uses radius 10, so new CornerShaper() equals new CornerShaper(10).
     */
    public CornerShaper() {
        this(10);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof CornerShaper) && this.radius == ((CornerShaper) obj).radius;
    }

    @Override
    public int hashCode() {
        return this.radius;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CornerShaper(radius=");
        sb.append(this.radius);
        sb.append(')');
        return sb.toString();
    }

    public CornerShaper(int i) {
        this.radius = i;
    }
}
