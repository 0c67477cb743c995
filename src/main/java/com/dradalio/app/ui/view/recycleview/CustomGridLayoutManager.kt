package com.dradalio.app.ui.view.recycleview

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid laid out in full inside a scrolling page: the grid itself does not scroll vertically,
 * the page around it does.
 */
class CustomGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
