/*
 * Orders android.util.Size objects by pixel area, smallest first by default or largest first when
 * reverse is set. Sizes with equal area compare as equal.
 */
package app.util3;

import android.util.Size;

import java.util.Comparator;

public final class SizeAreaComparator implements Comparator {
    public boolean reverse = false;

    public SizeAreaComparator() {
    }

    public SizeAreaComparator(boolean reverse) {
        this.reverse = reverse;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Size first = (Size) o1;
        Size second = (Size) o2;
        // Width and height are widened to long before multiplying so the products cannot overflow
        // int. For example, 1920x1080 minus 1280x720 gives 1152000, which is returned as 1.
        long areaDiff = (long) first.getWidth() * (long) first.getHeight();
        areaDiff -= (long) second.getWidth() * (long) second.getHeight();
        return this.reverse ?
                -1 * Long.signum(areaDiff)
                :
                Long.signum(areaDiff);
    }
}
