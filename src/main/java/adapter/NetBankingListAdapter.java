/*
 * Shows net banking entries mixed with header rows, on top of HeaderListAdapter. Any entry that is
 * not a NetBanking is a header. Each bank row uses layout jm: the icon is tagged with the bank's
 * code under id a65, the image is loaded from getIcon through PayHelper.loadImage with drawable yh
 * as the fallback, and the name is set as the title.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradalio.app.R;
import com.brilebex.paysdk.pay.model.HeaderListData;
import com.brilebex.paysdk.pay.model.NetBanking;

import java.util.List;

import app.pay.util.PayHelper;

public class NetBankingListAdapter extends HeaderListAdapter<NetBankingListAdapter.NetBankingViewHolder, NetBanking> {

    public NetBankingListAdapter(List<NetBanking> bankings) {
        super(bankings);
    }

    @Override public NetBankingViewHolder createHolder(ViewGroup parent, final int viewType) {
        return new NetBankingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jm, parent, false));
    }

    @Override public void bindHolder(NetBankingViewHolder viewHolder, NetBanking item) {
        // The tag is written before loadImage runs, so it already belongs to the current bank when
        // the image request starts on a recycled view.
        viewHolder.icon.setTag(R.id.a65, item.getCode());
        PayHelper.loadImage(viewHolder.icon, item.getIcon(), R.drawable.yh);
        viewHolder.title.setText(item.getName());
    }

    @Override
    public boolean isHeader(HeaderListData headerListData) {
        return !(headerListData instanceof NetBanking);
    }

    public static class NetBankingViewHolder extends ItemViewHolder {
        public TextView title;
        public ImageView icon;

        public NetBankingViewHolder(final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.zn);
            icon = itemView.findViewById(R.id.zb);
        }
    }
}
