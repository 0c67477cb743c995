/*
 * LiveData observer that forwards each emitted list to one of a send-gift dialog's two gift
 * fragments: kind 0 feeds the first fragment and any other kind feeds the second. The emitted
 * value is cast to List without a check.
 */
package app.gift.dialog;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ListUpdateObserver implements Observer {
    public final int kind;
    public final SendGiftDialog owner;

    public ListUpdateObserver(SendGiftDialog sendGiftDialog, int n) {
        this.kind = n;
        this.owner = sendGiftDialog;
    }


    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0: {
                List list = (List)object;
                this.owner.getFirstGiftFragment().setGiftList(list);
                return;
            }
            default: {
                List list = (List)object;
                this.owner.getSecondGiftFragment().setGiftList(list);
                return;
            }
        }
    }


}
