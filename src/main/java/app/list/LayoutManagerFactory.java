/*
 * Builds a RecyclerView layout manager from a Context, which lets list setup choose between linear
 * and grid factories.
 */
package app.list;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Factory for RecyclerView.LayoutManager.
 */
public interface LayoutManagerFactory {
    RecyclerView.LayoutManager create(Context context);
}
