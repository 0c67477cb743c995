package com.dradalio.app.ui.view.recycleview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical list laid out in full inside a scrolling page: the list itself does not scroll
 * vertically, the page around it does.
 */
class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
