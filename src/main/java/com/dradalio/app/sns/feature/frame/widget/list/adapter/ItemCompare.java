package com.dradalio.app.sns.feature.frame.widget.list.adapter;

/**
 * How a list adapter tells its view of new items.
 */
public enum ItemCompare {
    /** DiffUtil between the old and the new items. */
    DIFF,
    /** Range inserts/removes/changes from the two sizes. */
    RANGE_CHANGED,
    /** notifyDataSetChanged. */
    DATASET_CHANGED
}
