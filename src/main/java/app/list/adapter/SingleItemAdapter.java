/*
 * Adapter showing zero or one row inflated from a layout resource, toggled by setVisible, which
 * sends the matching insert or remove notification for position 0. Each created row's root view is
 * tagged with the lifecycle owner found from the parent view upward, and binding a holder sets no
 * data on it.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.list.BindingViewHolder;

import com.dradalio.app.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * RecyclerView adapter holding at most one item, inflated from the given layout and shown only while visible.
 */
public final class SingleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int layoutRes;

    public SingleItemAdapter(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public boolean visible;
    public final void setVisible(boolean show) {
        // Repeated calls with the same value return here, so the RecyclerView never gets a
        // duplicate insert or remove.
        if (visible == show) return;
        if (!visible) { // transform to visible
            notifyItemInserted(0);
        } else if (visible) { // transform to gone
            notifyItemRemoved(0);
        }
        visible = show;
    }

    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The position serves as the view type; with at most one item it is always 0.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutRes, parent, false);
        // The lookup walks up from the parent to the nearest ancestor with an owner set; when none
        // is found the tag is left unset.
        LifecycleOwner lo = ViewTreeLifecycleOwner.get(parent);
        if (lo != null) {
            View itemView = binding.getRoot();
            Object loTag = itemView.getTag(R.id.act);
            LifecycleOwner tagOwner = (loTag instanceof LifecycleOwner) ? (LifecycleOwner) loTag : null;
            // tag the item view with the parent's owner unless it already carries it
            if (tagOwner == null || !Intrinsics.areEqual(tagOwner, lo)) {
                itemView.setTag(R.id.act, lo);
            }
        }
        // onBindViewHolder casts holders back to BindingViewHolder, so every holder created here
        // must be of that type.
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int pos) {
        BindingViewHolder holder = (BindingViewHolder) h;
    }


}
