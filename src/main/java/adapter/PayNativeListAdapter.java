/*
 * Adapter for the native list of payment methods. Each item's viewType is used directly as the
 * RecyclerView view type. Types 0 and 1 are title rows from layout jh. Every other type is a
 * content row from layout jm that shows data as text next to an icon. Every bound row, titles
 * included, gets a PayItemClickListener that holds the bound item. Taps take effect only when
 * listener is set and is a PayNativeLayout.
 */
package adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradalio.app.R;
import com.brilebex.paysdk.pay.model.PayNativeListData;

import java.util.ArrayList;
import java.util.List;

import app.pay.util.PayHelper;

public class PayNativeListAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty and the constructor does not fill it, so rows appear only after code outside
     * this class adds items to it.
     */
    public final List<PayNativeListData> items = new ArrayList<>();
    public final Resources resources;
    /**
     * ItemListener declares no methods. PayItemClickListener casts this field to PayNativeLayout
     * to reach the presenter.
     */
    public ItemListener listener;

    public interface ItemListener {
    }

    public PayNativeListAdapter(Context context) {
        resources = context.getResources();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Passed through unchanged, so onCreateViewHolder and onBindViewHolder must agree on which
        // types are titles. Both treat 0 and 1 as titles and everything else as content.
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PayNativeListData item = items.get(position);

        // Title rows get a listener too. PayItemClickListener ignores types 0 and 1 through its
        // default case.
        holder.itemView.setOnClickListener(
                new PayItemClickListener(this, item, position)
        );

        int viewType = item.viewType;
        switch (viewType) {
            case 0:
            case 1:
                TitleViewHolder titleHolder = (TitleViewHolder) holder;
                titleHolder.title.setText(item.data);
                break;
            default:
                ContentViewHolder contentHolder = (ContentViewHolder) holder;
                contentHolder.title.setText(item.data);
                // A ready drawable wins over iconUri. The a65 tag is reset to null in that branch,
                // so a recycled icon does not keep an earlier row's uri. Otherwise the tag holds
                // iconUri and loadImage fetches it, with drawable ym as the fallback.
                if (item.iconDrawable != null) {
                    contentHolder.icon.setTag(R.id.a65, null);
                    contentHolder.icon.setImageDrawable(item.iconDrawable);
                } else {
                    contentHolder.icon.setTag(R.id.a65, item.iconUri);
                    PayHelper.loadImage(contentHolder.icon, item.iconUri, R.drawable.ym);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: case 0:
                return new TitleViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.jh, parent, false)
                );
            default:
                return new ContentViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.jm, parent, false)
                );
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.zn);
        }
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView icon;

        public ContentViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.zn);
            icon = itemView.findViewById(R.id.zb);
        }
    }
}
