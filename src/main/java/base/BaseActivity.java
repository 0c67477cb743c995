package base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brilebex.paysdk.pay.model.PayError;

/**
 * Base of the pay screens: the screen's layout, a loading overlay, and the result each screen
 * hands back to its caller. The result codes and extras are the ones
 * PayServiceNative.handleActivityResult reads: 10001 failure (errCode, errMsg), 10002 success,
 * 10004 processing (errMsg holds the status), 10005 cancel, each with the orderId.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public boolean isTranslucent;
    public boolean fullScreen;
    public boolean isLoadingShown;
    public TextView titleView;

    private Dialog loadingDialog;

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    public void showLoading() {
        if (loadingDialog == null) {
            Dialog dialog = new Dialog(this);
            FrameLayout frame = new FrameLayout(this);
            frame.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            dialog.setContentView(frame);
            dialog.setCancelable(false);
            loadingDialog = dialog;
        }
        if (!isFinishing()) {
            loadingDialog.show();
            isLoadingShown = true;
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        isLoadingShown = false;
    }

    public void showErrorMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void setToolbarTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        } else {
            setTitle(resId);
        }
    }

    /** A screen with a list redraws it once its presenter changed it (BasePayActivity). */
    public void updateView() {
    }

    /** A pay task started from the screen ended in an error: the screen shows its state again. */
    public void refreshView() {
        hideLoading();
    }

    public void replaceFragment(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public void notifySuccess(String orderId) {
        setResult(10002, resultIntent(orderId));
    }

    public void notifyCancel(String orderId) {
        setResult(10005, resultIntent(orderId));
    }

    public void notifyError(String orderId, PayError error) {
        Intent intent = resultIntent(orderId);
        if (error != null) {
            intent.putExtra("errCode", error.getCode());
            intent.putExtra("errMsg", error.getMsg());
        }
        setResult(10001, intent);
    }

    public void notifyPending(String orderId, String status) {
        Intent intent = resultIntent(orderId);
        intent.putExtra("errMsg", status);
        setResult(10004, intent);
    }

    private static Intent resultIntent(String orderId) {
        Intent intent = new Intent();
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    public void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
