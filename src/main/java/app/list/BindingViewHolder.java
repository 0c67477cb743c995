/*
 * RecyclerView holder that keeps the data binding of its item next to the root view.
 */
package app.list;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder base for DataBinding items in list adapters.
 */
public class BindingViewHolder extends RecyclerView.ViewHolder {
    public ViewDataBinding binding;

    /**
     * This constructor leaves binding null, so code using binding must check for null.
     */
    public BindingViewHolder(View itemView) {
        super(itemView);
    }

    public BindingViewHolder(ViewDataBinding binding) {
        // The binding's root becomes the holder's item view.
        super(binding.getRoot());
        this.binding = binding;
    }
}
