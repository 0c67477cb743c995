/*
 * Shows a list of saved cards mixed with header rows, on top of HeaderListAdapter. Any entry that
 * is not a Card is drawn as a header. Each Card row uses layout jm and shows either the entry's
 * name with drawable yd, for the add-card entry, or the masked card number with drawable ye.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradalio.app.R;
import com.brilebex.paysdk.pay.model.Card;
import com.brilebex.paysdk.pay.model.HeaderListData;

import java.util.List;

public class CardListAdapter extends HeaderListAdapter<CardListAdapter.CardViewHolder, Card> {

    public CardListAdapter(List<Card> items) {
        super(items);
    }

    @Override public CardViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.jm, parent, false)
        );
    }

    @Override
    public void bindHolder(CardViewHolder holder, Card card) {
        // The add-card entry has no card number to mask, so it shows its name instead.
        if (card.isAddCard()) {
            holder.title.setText(card.getName());
            holder.icon.setImageResource(R.drawable.yd);
        } else {
            holder.title.setText(card.getMaskedCard());
            holder.icon.setImageResource(R.drawable.ye);
        }
    }
    @Override
    public boolean isHeader(HeaderListData headerListData) {
        // The base class uses this result both to pick the view type and to choose how to bind.
        // Every HeaderListData that is not a Card therefore gets a header holder and a header
        // title.
        return !(headerListData instanceof Card);
    }

    public static class CardViewHolder extends ItemViewHolder {
        public TextView title;
        public ImageView icon;

        public CardViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.zn);
            icon = itemView.findViewById(R.id.zb);
        }
    }
}
