/*
 * Base RecyclerView adapter for a single list of HeaderListData that mixes header rows with item
 * rows. The subclass's isHeader decides, for each position, which kind a row is. getItemViewType
 * turns that into type 1 for headers and type 2 for items. onCreateViewHolder builds a
 * HeaderViewHolder from layout jh for type 1 and hands every other type to createHolder.
 * onBindViewHolder either sets the header title from getName, or attaches an ItemClickListener and
 * calls bindHolder. Item clicks go to listener.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradalio.app.R;
import com.brilebex.paysdk.pay.model.HeaderListData;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderListAdapter<VH extends HeaderListAdapter.ItemViewHolder,
        E extends HeaderListData
>
        extends RecyclerView.Adapter {
    /**
     * Filled once by the constructor as a separate ArrayList. The positions that ItemClickListener
     * captures index into this list, not into the caller's list.
     */
    public final List<E> items = new ArrayList<>();
    public OnItemClickListener<E> listener;

    public abstract boolean isHeader(HeaderListData headerListData);
    public abstract VH createHolder(ViewGroup parent, int viewType);
    public abstract void bindHolder(VH holder, E item);

    public HeaderListAdapter(List<E> items) {
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // createHolder only ever receives 2, because type 1 is handled in onCreateViewHolder. A
        // subclass's isHeader must give the same answer here and in onBindViewHolder, or the casts
        // during binding fail.
        return isHeader(items.get(position)) ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        E item = items.get(position);
        if (isHeader(item)) {
            ((HeaderViewHolder) holder).title.setText(item.getName());
        } else {
            // A new listener replaces the old one on every bind. A recycled view therefore reports
            // the position it was last bound to. Header rows never get a click listener.
            holder.itemView.setOnClickListener(new ItemClickListener(this, position));
            // This unchecked cast holds because non-header rows have view type 2, and their
            // holders come from the subclass's createHolder.
            bindHolder((VH) holder, item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new HeaderViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.jh, parent, false)
            );
        } else {
            return createHolder(parent, viewType);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.zn);
        }
    }

    public static abstract class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener<E extends HeaderListData> {
        void onItemClick(View view, E item, int position);
    }
}
