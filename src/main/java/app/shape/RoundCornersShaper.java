/*
 * Value object that holds four separate corner radii as a NotifyingRenderer option. Two instances
 * are equal only when all four radii match. The hash and the text form use the same fields in the
 * order leftTop, rightTop, rightBottom, leftBottom.
 */
package app.shape;

public final class RoundCornersShaper implements NotifyingRenderer {

    public final int leftTop;

    public final int rightTop;

    public final int rightBottom;

    public final int leftBottom;

    /**
     * The default rounds three corners with radius 10 and leaves leftTop square at 0.
     */
    public RoundCornersShaper() {
        this(0, 10, 10, 10);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof RoundCornersShaper) {
            RoundCornersShaper roundCornersShaper = (RoundCornersShaper) obj;
            if (this.leftTop == roundCornersShaper.leftTop && this.rightTop == roundCornersShaper.rightTop && this.rightBottom == roundCornersShaper.rightBottom && this.leftBottom == roundCornersShaper.leftBottom) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in declaration order; for example, radii (1,2,3,4)
        // give ((1*31+2)*31+3)*31+4 = 31810.
        return (((((this.leftTop * 31) + this.rightTop) * 31) + this.rightBottom) * 31) + this.leftBottom;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RoundCornersShaper(leftTop=");
        sb.append(this.leftTop);
        sb.append(", rightTop=");
        sb.append(this.rightTop);
        sb.append(", rightBottom=");
        sb.append(this.rightBottom);
        sb.append(", leftBottom=");
        sb.append(this.leftBottom);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Arguments run clockwise from the top-left: leftTop, rightTop, rightBottom, leftBottom.
     */
    public RoundCornersShaper(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.rightBottom = rightBottom;
        this.leftBottom = leftBottom;
    }
}
