/*
 * Sorts DeferrableSurface objects by ascending ranker priority using subtraction; ranks are only
 * 0, 1 or 2, so each difference stays within -2..2 and cannot overflow.
 */
package app.camera.util;

import androidx.camera.core.impl.DeferrableSurface;

import java.util.Comparator;

public final class SurfaceComparator implements Comparator {
    public final SurfacePriorityRanker priorityRanker;

    @Override
    public final int compare(Object obj, Object obj2) {
        SurfacePriorityRanker surfacePriorityRanker = this.priorityRanker;
        return surfacePriorityRanker.getPriority((DeferrableSurface) obj) - surfacePriorityRanker.getPriority((DeferrableSurface) obj2);
    }

    public SurfaceComparator(SurfacePriorityRanker surfacePriorityRanker) {
        this.priorityRanker = surfacePriorityRanker;
    }
}
