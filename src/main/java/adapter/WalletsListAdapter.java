/*
 * Shows wallet entries mixed with header rows, on top of HeaderListAdapter. Any entry that is not
 * a Wallets is a header. Each wallet row uses layout jm: the icon is tagged with the wallet's code
 * under id a65, the image is loaded from getIcon through PayHelper.loadImage with drawable ym as
 * the fallback, and the name is set as the title.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradalio.app.R;
import com.brilebex.paysdk.pay.model.HeaderListData;
import com.brilebex.paysdk.pay.model.Wallets;

import java.util.List;

import app.pay.util.PayHelper;

public class WalletsListAdapter extends HeaderListAdapter<WalletsListAdapter.WalletsViewHolder, Wallets> {

    public WalletsListAdapter(List<Wallets> items) {
        super(items);
    }

    @Override public WalletsViewHolder createHolder(ViewGroup parent, int viewType) {
        return new WalletsViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.jm, parent, false)
        );
    }

    @Override
    public void bindHolder(WalletsViewHolder holder, Wallets item) {
        // The same tag id, a65, is used by the net banking and native list adapters. The tag is
        // set before the load starts, so a recycled icon carries this wallet's code.
        holder.icon.setTag(R.id.a65, item.getCode());
        PayHelper.loadImage(holder.icon, item.getIcon(), R.drawable.ym);
        holder.title.setText(item.getName());
    }

    @Override
    public boolean isHeader(HeaderListData headerListData) {
        return !(headerListData instanceof Wallets);
    }

    public static class WalletsViewHolder extends ItemViewHolder {
        public TextView title;
        public ImageView icon;

        public WalletsViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.zn);
            icon = itemView.findViewById(R.id.zb);
        }
    }
}
