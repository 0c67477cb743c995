/*
 * Abstract binding for the act_invite_friends layout. It holds an InviteFriendsActivity and a
 * ProfitRuleViewModel, both assigned through abstract setters, and keeps six of the eleven views
 * it is given. The three plain View fields take the title, share and copy views. The three
 * TextView fields take arguments whose names differ from the fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.ProfitRuleViewModel;

import com.dradalio.app.ui.activity.main.me.InviteFriendsActivity;

public abstract class InviteFriendsBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public InviteFriendsActivity mActivity;
    public ProfitRuleViewModel mViewModel;
    public final View titleView;
    public final View shareView;
    public final View copyView;
    public final TextView ruleLevelView;
    public final TextView todayPointView;
    public final TextView totalPointView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Arguments follow layout order and several share the TextView type, so a swapped argument
     * still compiles. Fields take specific arguments: totalPointView takes tipView2, not tipView1.
     */
    public InviteFriendsBinding(Object bindingComponent
            , View root
            , int localFieldCount
            , View titleView1
            , TextView countView1
            , View shareView1
            , TextView tipView1
            , View copyView1
            , TextView verifyTicket1
            , TextView verifyTicketCoin1
            , TextView watchAdTicket1
            , TextView watchAdTicketCoin1
            , TextView tipView2
            , TextView textView2
) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView1;
        this.shareView = shareView1;
        this.copyView = copyView1;
        // ruleLevelView takes verifyTicketCoin1 and todayPointView takes watchAdTicket1.
        // countView1, tipView1, verifyTicket1, watchAdTicketCoin1 and textView2 get no field.
        this.ruleLevelView = verifyTicketCoin1;
        this.todayPointView = watchAdTicket1;
        this.totalPointView = tipView2;
    }
    public abstract void setActivity(InviteFriendsActivity Activity);
    public abstract void setViewModel(ProfitRuleViewModel ViewModel);

    public static InviteFriendsBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates through DataBindingUtil with no parent and without attaching.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_invite_friends, null, false);
    }
}
