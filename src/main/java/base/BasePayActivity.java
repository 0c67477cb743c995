package base;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradalio.app.R;

/**
 * Base of the pay-option screens that PayNativeActivity opens for one order (UPI apps, wallets,
 * net banking, cards): a header with the order's amount, the screen's title and a list of the
 * option's entries (bankList), which the screen's presenter fills.
 */
public abstract class BasePayActivity extends BaseActivity {
    public TextView headerView;
    public RecyclerView bankList;

    public abstract int getTitleResId();

    public abstract String getOrderId();

    @Override
    public int getLayoutId() {
        return R.layout.pay_option_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerView = findViewById(R.id.pay_option_header);
        bankList = findViewById(R.id.pay_option_list);
        bankList.setLayoutManager(new LinearLayoutManager(this));
        setToolbarTitle(getTitleResId());
    }

    public void setHeaderText(String text) {
        headerView.setText(text);
    }

    /** A list load begins: the loading shows until the list is drawn. */
    public void onLoadingStart() {
        showLoading();
    }

    /** The presenter's list changed: the loading ends and the list redraws. */
    @Override
    public void updateView() {
        hideLoading();
        if (bankList.getAdapter() != null) {
            bankList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void refreshView() {
        updateView();
    }
}
