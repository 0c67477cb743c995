package adapter;

import android.view.View;

import com.brilebex.paysdk.pay.model.HeaderListData;

import utils.ViewUtils;

public final class ItemClickListener implements View.OnClickListener {
    public final HeaderListAdapter adapter;
    public final int position;

    public ItemClickListener(HeaderListAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    /**
     * The position is the one captured when the row was bound. The click is dropped when no
     * listener is set or ViewUtils.isFastClick() is true.
     */
    @Override
    public final void onClick(View v) {
        HeaderListAdapter adapter = this.adapter;
        int position = this.position;
        HeaderListAdapter.OnItemClickListener listener = adapter.listener;
        if (listener != null && !ViewUtils.isFastClick()) {
            listener.onItemClick(v, (HeaderListData) adapter.items.get(position), position);
        }
    }
}
