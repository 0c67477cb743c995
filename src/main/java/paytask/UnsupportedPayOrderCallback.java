/*
 * Fallback payment handler that refuses every payment kind and every activity result. Each of
 * these fails with code 6 and a message naming the kind, through the base fail method and its
 * reporting chain. onPayOrder alone does nothing.
 */
package paytask;

import android.app.Activity;
import android.content.Intent;

import com.brilebex.paysdk.pay.model.PayOrder;

import payprocess.PayCallback;

public class UnsupportedPayOrderCallback extends PayOrderCallback
{
    public UnsupportedPayOrderCallback(Activity activity, PayCallback payOrderListener) {
        super(activity, payOrderListener);
    }

    @Override
    public void onPayOrder(PayOrder oldPayOrder, PayTask payTaskCallback){}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        fail(6, "PayOrderImpl onActivityResult the default not support", "");
    }

    @Override
    public void onCardPay(PayTask.CardPayTask cardPayTask)
    {
        fail(6, "PayOrderImpl the default not support card", "");
    }

    @Override
    public void onOptionPay(PayTask.OptionPayTask optionPayTask)
    {
        fail(6, "PayOrderImpl the default not support option", "");
    }

    @Override
    public void onSimplePay(PayTask.SimplePayTask simplePayTask)
    {
        fail(6, "PayOrderImpl the default not support simplePay", "");
    }

    @Override
    public void onUpiPay(PayTask.UpiPayTask upiPayTask)
    {
        fail(6, "PayOrderImpl the default not support upi", "");
    }

    @Override
    public void onWebPay(PayTask.WebPayTask webPayTask)
    {
        fail(6, "PayOrderImpl the default not support webPay", "");
    }
}
