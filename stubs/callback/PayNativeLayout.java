package callback;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the pay SDK's native pay page (the list of pay options that PayNativeActivity
 * shows for one order), which is in no file of this source. A billing service is not rebuilt:
 * the page shows nothing and starts no payment, so the order stays unpaid.
 */
public class PayNativeLayout extends Fragment {
    public String mOrderId;
}
