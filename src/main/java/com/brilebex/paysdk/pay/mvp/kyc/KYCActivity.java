/*
 * Collects a name and an ID number for KYC and gates the submit button on them. One watcher serves
 * both fields: after trimming, submit is enabled only when both are non-empty and
 * Config2.isValidIdNumber accepts the ID, and typing in the focused ID field clears its error. The
 * close and submit buttons use KycClickListener with 0 and 1, and the ID field's focus changes go
 * to FocusChangeListener, each given this activity. Back reports a kyc_cancel event from the order
 * in SdkHolder's payConfigListener, and onDestroy clears that shared listener.
 */
package com.brilebex.paysdk.pay.mvp.kyc;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

import com.dradalio.app.R;
import com.google.android.material.textfield.TextInputLayout;
import com.brilebex.paysdk.pay.model.PayOrder;

import kyc.ui.KycClickListener;
import core.Config2;
import log.Logger;
import core.SdkHolder;
import tracking.EventTracker;
import app.im.input.FocusChangeListener;
import pay.PayConfigCallbackData;
import pay.PayConfigListener;
import app.PayServiceNative;
import app.PaySdk;
import kotlin.text.StringsKt;

/*
 * 这是输入kyc号码的页面的类
 */
public final class KYCActivity extends AppCompatActivity {
    public static final KYCActivity INSTANCE = null;
    public static final Logger.LogTag logger = new Logger.LogTag("KYCActivity");
    public TextInputLayout nameLayout;
    public TextInputLayout idNumberLayout;
    public Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bl);
        TextView title = findViewById(R.id.a84);
        ImageButton close = (AppCompatImageButton) findViewById(R.id.cw);//关闭按钮

        title.setText(R.string.a);//title设置
        close.setOnClickListener(new KycClickListener(this, 0));//关闭按钮设置监听器，点击个叉叉，触发这个类里面逻辑。

        /** find view by id */
        nameLayout = findViewById(R.id.x1);//取得上方布局元素TextInputLayout：姓名输入框的视觉布局元素
        idNumberLayout = findViewById(R.id.ij);//取得底下布局元素TextInputLayout：身份证号输入框的视觉布局元素
        submitButton = findViewById(R.id.a5a);

        // Each layout and its inner EditText are checked for null, so a layout missing either one
        // simply gets no watcher.
        TextInputLayout nameInput = nameLayout;
        //判断布局元素是否存在
        if (nameInput != null) {
            //获取内部的 EditText 并添加 TextWatcher
            EditText editText = nameInput.getEditText();
            if (editText != null) {
                editText.addTextChangedListener(textWatcher);
            }
        }
        //判断布局元素是否存在
        if (idNumberLayout != null) {
            EditText editText = idNumberLayout.getEditText();//为身份证输入框的editText附上textWatcher
            if (editText != null) {//身份证输入框的输入字母，判断是否合法
                editText.addTextChangedListener(textWatcher);
            }
        }

        /**
         * focus with @link FocusChangeListener */
        //在身份证输入框上监听焦点变化
        EditText idNumberEdit = idNumberLayout != null ? idNumberLayout.getEditText() : null;
        // Only the ID field gets the focus listener; the name field has none.
        if (idNumberEdit != null) {
            idNumberEdit.setOnFocusChangeListener(focusListener);
        }

        //提交按钮加上监听器，点击就触发
        if (submitButton != null) {
            submitButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onBackPressed() {
        /*
         * user can always cancel the kyc input,
         * report this case.
         */
        PayConfigListener listener = SdkHolder.INSTANCE.payConfigListener;
        if (null != listener) {
            // The listener is read as PayConfigCallbackData to reach the order, the pay type and
            // configSource.
            PayConfigCallbackData data = (PayConfigCallbackData) listener;
            Context context = PaySdk.application.getApplicationContext();
            PayOrder order = data.order;
            String payType = data.payType;
            // The event is sent only when both the order and the application context are present.
            if (order != null && context != null) {
                String phone = order.getPhoneNumber();
                // A null or empty phone is sent as "", since TextUtils.isEmpty is true for both.
                if (TextUtils.isEmpty(phone)) {
                    phone = "";
                }
                // Each order field follows a string label, and the uid is passed both as the third
                // argument and under "uid".
                EventTracker.getInstance().trackEvent(context, "kyc_cancel", order.getUid(), "game_pay_mid",
                        order.getMid(), "m_order_id", order.getmOrderId(),
                        "uid", order.getUid(), "amount",
                        order.getPayAmount(), "unit", order.getUnit(),
                        "phone", phone, "callback_url", order.getCallbackUrl(),
                        "pay_channel", payType, "channel_id",
                        order.getChannelId(), "order_name", order.getOrderName(),
                        "pay_sdk_anm", "pay_sdk");
            }
            // The log and showErrorToast still run when order or context is missing.
            Logger.log(PayServiceNative.LOG, "cancel KYC input");
            data.configSource.showErrorToast("do not finish KYC!");
        }
        // The default back handling runs whether or not a listener was set.
        super.onBackPressed();
    }

    /**
     * 设置身份证错误状态：传入一个布尔值，控制该TextInputLayout显示错误提示（错误信息文本和红色边框）或恢复正常状态。
     * setIdNumberError：取得底下布局元素TextInputLayout：身份证号输入框的视觉布局元素
     */
    public final void setIdNumberError(boolean visible) {
        if (visible) {
            TextInputLayout layout = idNumberLayout;
            if (layout != null) {
                layout.setErrorEnabled(true);
                // Enabling the error and setting the kn string shows the message on the ID field;
                // the false branch only disables the error, which removes it.
                layout.setError(layout.getResources().getString(R.string.kn));
            }
        } else {
            TextInputLayout layout = idNumberLayout;
            if (layout != null) {
                layout.setErrorEnabled(false);
            }
        }
    }

    /**
     * check the input
     */
    /*
     * 输入一个字母，字母检查功能：是否合法等
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Example: name "Ana" and ID "  " trim to "Ana" and "", so the ID length is 0, the
            // button is disabled and isValidIdNumber is not even called.
            String name = StringsKt.trim(String.valueOf(
                    nameLayout != null && nameLayout.getEditText() != null ? nameLayout.getEditText().getText() : null)).toString();
            String code = StringsKt.trim(String.valueOf(
                    idNumberLayout != null && idNumberLayout.getEditText() != null ? idNumberLayout.getEditText().getText() : null)).toString();
            if (submitButton != null) {
                submitButton.setEnabled(
                        name.length() > 0 && code.length() > 0 && Config2.isValidIdNumber(code));
            }
            View focus = getCurrentFocus();
            if (focus != null) {
                EditText idEdit = idNumberLayout != null ? idNumberLayout.getEditText() : null;
                // The error is cleared only while the ID field has focus, so typing in the name
                // field leaves any ID error shown.
                if (idEdit != null && focus.getId() == idEdit.getId()) {
                    setIdNumberError(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /*
     * 焦点fcous框出来
     */
    public final View.OnFocusChangeListener focusListener = new FocusChangeListener(this);
    /*
     * 提交按钮加上监听器，点击就触发
     */
    public final View.OnClickListener clickListener = new KycClickListener(this, 1);

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, so any later read of
        // SdkHolder.INSTANCE.payConfigListener finds null.
        SdkHolder.INSTANCE.payConfigListener = null;
        super.onDestroy();
    }
}
