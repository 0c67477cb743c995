/*
 * Shows the installed UPI apps mixed with header rows, on top of HeaderListAdapter. Any entry that
 * is not an UpiClient is a header. Each app row uses layout jm and shows the app's name and its
 * Drawable icon.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradalio.app.R;
import com.brilebex.paysdk.pay.model.HeaderListData;
import com.brilebex.paysdk.pay.model.UpiClient;

import java.util.List;

public class UpiClientListAdapter extends HeaderListAdapter<UpiClientListAdapter.UpiClientViewHolder, UpiClient> {

    public UpiClientListAdapter(List<UpiClient> clients) {
        super(clients);
    }

    @Override public UpiClientViewHolder createHolder(ViewGroup parent, int viewType) {
        return new UpiClientViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.jm, parent, false)
        );
    }

    @Override
    public void bindHolder(UpiClientViewHolder holder, UpiClient upiClient) {
        holder.title.setText(upiClient.getName());
        // The icon is already a Drawable, so unlike the wallets and net banking adapters there is
        // no loadImage call and no a65 tag. A recycled row has its image replaced on every bind.
        holder.icon.setImageDrawable(upiClient.getIcon());
    }

    @Override
    public boolean isHeader(HeaderListData headerListData) {
        return !(headerListData instanceof UpiClient);
    }

    public static class UpiClientViewHolder extends ItemViewHolder {
        public TextView title;
        public ImageView icon;

        public UpiClientViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.zn);
            icon = itemView.findViewById(R.id.zb);
        }
    }
}
