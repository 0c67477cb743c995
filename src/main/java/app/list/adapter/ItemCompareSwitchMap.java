/*
 * Lookup table indexed by ItemCompare ordinal: DIFF maps to 1, RANGE_CHANGED to 2, DATASET_CHANGED
 * to 3, and any other constant to 0, so a switch over these fixed case numbers does not depend on
 * the enum's declaration order.
 */
package app.list.adapter;

import com.dradalio.app.sns.feature.frame.widget.list.adapter.ItemCompare;

/**
 * Maps ItemCompare ordinals to switch case indexes.
 */
public final class ItemCompareSwitchMap {
    public static final int[] $SwitchMap$com$dradalio$app$sns$feature$frame$widget$list$adapter$ItemCompare = new int[ItemCompare.values().length];

    static {
        $SwitchMap$com$dradalio$app$sns$feature$frame$widget$list$adapter$ItemCompare[ItemCompare.DIFF.ordinal()] = 1;
        $SwitchMap$com$dradalio$app$sns$feature$frame$widget$list$adapter$ItemCompare[ItemCompare.RANGE_CHANGED.ordinal()] = 2;
        $SwitchMap$com$dradalio$app$sns$feature$frame$widget$list$adapter$ItemCompare[ItemCompare.DATASET_CHANGED.ordinal()] = 3;
    }
}
