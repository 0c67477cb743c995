/*
 * Flow helper that fills its ConstraintLayout parent from a BindableItem. setAdapter first
 * detaches every view the helper references, removing each id from the helper's id array and each
 * view from the parent. It then inflates one data-binding view per item, gives it a fresh id,
 * inserts it into the parent and references it. The flow arranges views only through that id list.
 */
package com.dradalio.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.ui.BindableItem;

/**
 * 自动换行流式布局
 */
public final class FlowLayout extends Flow {

    /**
     * Provides the items, the item layout and the bind step used by setAdapter.
     */
    public BindableItem<Object> adapter;

    public FlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BindableItem<Object> getAdapter() {
        return this.adapter;
    }

    /**
     * The views are rebuilt only when the parent is a ConstraintLayout and the item is non-null;
     * otherwise the item is just stored.
     */
    public void setAdapter(BindableItem<Object> bindableItem) {
        this.adapter = bindableItem;
        ViewParent parent = getParent();
        if ((parent instanceof ConstraintLayout) && bindableItem != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) parent;
            View[] views = getViews(constraintLayout);
            if (views != null) {
                for (View view : views) {
                    int id = view.getId();
                    if (id != View.NO_ID) {
                        // Removes this id from mIds by shifting later entries left. For example,
                        // ids [5,8,9] with count 3 become [5,9,0] with count 2 when 8 is removed.
                        int count = this.mCount;
                        // Clearing the id string read from layout attributes keeps it from being
                        // resolved again and re-adding the removed views.
                        this.mReferenceIds = null;
                        int index = 0;
                        while (true) {
                            if (index >= count) {
                                break;
                            } else if (this.mIds[index] == id) {
                                for (int k = index; k < count - 1; k++) {
                                    int[] ids = this.mIds;
                                    ids[k] = ids[k + 1];
                                }
                                this.mIds[count - 1] = 0;
                                this.mCount--;
                                break;
                            } else {
                                index++;
                            }
                        }
                        requestLayout();
                    }
                    // The view leaves the parent even when it has no id.
                    constraintLayout.removeView(view);
                }
            }
            List<?> items = bindableItem.items;
            // With a null or empty list, the old views are already gone and the id list is left as
            // it is.
            if (items == null || items.isEmpty()) {
                return;
            }
            ArrayList<Integer> viewIds = new ArrayList<>();
            for (int position = 0; position < items.size(); position++) {
                Object item = items.get(position);
                // The parent is passed so layout params are generated, and attach is false because
                // the view is added at a chosen index below.
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(constraintLayout.getContext()), bindableItem.layoutId(), (ViewGroup) parent, false);
                bindableItem.bind(binding, item);
                View itemView = binding.getRoot();
                // Each view needs a unique id, because the helper refers to views only by id.
                itemView.setId(View.generateViewId());
                // The index is counted among all of the parent's children, so item views go in
                // ahead of any other children.
                constraintLayout.addView(itemView, position);
                viewIds.add(Integer.valueOf(itemView.getId()));
                if (itemView != this) {
                    if (itemView.getId() == View.NO_ID) {
                        Log.e("ConstraintHelper", "Views added to a ConstraintHelper need to have an id");
                    } else {
                        if (itemView.getParent() == null) {
                            Log.e("ConstraintHelper", "Views added to a ConstraintHelper need to have a parent");
                        } else {
                            addView(itemView);
                        }
                    }
                }
            }
            // Resets the id list to exactly the new ids, in item order, replacing the entries that
            // addView built up.
            setReferencedIds(CollectionsKt.toIntArray(viewIds));
        }
    }
}
