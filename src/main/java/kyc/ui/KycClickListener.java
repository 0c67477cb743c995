/*
 * Handles clicks on the KYC screen: kind 0 acts as back, and any other kind submits the form. On
 * submit it logs both inputs and trims them. If SdkHolder holds a pay config listener, it records
 * a kyc_finish event, saves both values under per-order preference keys, sets them on the pending
 * order and passes the order to launchPayUi with the activity kept in the callback. The KYC
 * activity is then finished.
 */
package kyc.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.mvp.kyc.KYCActivity;

import app.PaySdk;
import app.PayServiceNative;

import tracking.EventTracker;

import pay.PayConfigCallbackData;
import pay.PayConfigListener;

import prefs.PrefsStore;

import log.Logger;
import core.SdkHolder;

import kotlin.text.StringsKt;

public final class KycClickListener implements View.OnClickListener {
	/**
	 * Screen whose nameLayout and idNumberLayout fields are read on each submit click.
	 */
	public final KYCActivity activity;

	/**
	 * Selects the action: 0 means back, and every other value means submit.
	 */
	public final int kind;

	public KycClickListener(KYCActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch(kind) {
			case 0:
				activity.onBackPressed();
				return;
			default: {
				// Debug log of the raw, untrimmed field contents; a missing layout or EditText
				// appends the text null.
				Logger.LogTag tag = KYCActivity.logger;
				StringBuilder builder = new StringBuilder().append("name is ");
				TextInputLayout nameLayout = activity.nameLayout;
				Editable nameText;
				EditText nameEdit;
				if(nameLayout != null && (nameEdit = nameLayout.getEditText()) != null) {
					nameText = nameEdit.getText();
				} else {
					nameText = null;
				}
				builder.append(nameText).append(" and email is ");
				TextInputLayout emailLayout = activity.idNumberLayout;
				Editable emailText;
				EditText emailEdit;
				if(emailLayout != null && (emailEdit = emailLayout.getEditText()) != null) {
					emailText = emailEdit.getText();
				} else {
					emailText = null;
				}
				Logger.debug(tag, builder.append(emailText).toString());

				// Read the inputs again and trim them for storing
				TextInputLayout nameInput = activity.nameLayout;
				Editable nameInputText;
				EditText nameInputEdit;
				if(nameInput != null && (nameInputEdit = nameInput.getEditText()) != null) {
					nameInputText = nameInputEdit.getText();
				} else {
					nameInputText = null;
				}
				// String.valueOf turns a missing Editable into the string "null", so name becomes
				// "null" rather than empty when the field is absent.
				String name = StringsKt.trim(String.valueOf(nameInputText)).toString();
				// The idNumberLayout text is the value stored and sent as the email below.
				TextInputLayout emailInput = activity.idNumberLayout;
				Editable emailInputText = null;
				if(emailInput != null) {
					EditText emailInputEdit = emailInput.getEditText();
					if(emailInputEdit != null) {
						emailInputText = emailInputEdit.getText();
					}
				}
				String email = StringsKt.trim(String.valueOf(emailInputText)).toString();

				PayConfigListener configListener = SdkHolder.INSTANCE.payConfigListener;
				if(configListener != null) {
					// The registered listener is assumed to be a PayConfigCallbackData; any other
					// implementation throws ClassCastException here.
					PayConfigCallbackData callback = (PayConfigCallbackData) configListener;
					Logger.debug(PayServiceNative.LOG, "finish KYC input");
					// If the activity kept in the callback is gone, only a toast is shown and the
					// payment is not relaunched, but the KYC screen still finishes.
					Activity currentActivity = (Activity) callback.activityRef.get();
					if(currentActivity == null) {
						callback.configSource.showErrorToast("act is null");
					} else {
						Context applicationContext = PaySdk.application.getApplicationContext();
						PayOrder order = callback.order;
						String payChannel = callback.payType;
						// The analytics event is sent only when both the order and the application
						// context exist; a null or empty phone number is reported as an empty
						// string.
						if(order != null && applicationContext != null) {
							String phoneNumber = order.getPhoneNumber();
							String phone = TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber;
							EventTracker.getInstance().trackEvent(applicationContext, "kyc_finish", order.getUid(),
									"game_pay_mid", order.getMid(), "m_order_id", order.getmOrderId(),
									"uid", order.getUid(), "amount", order.getPayAmount(), "unit", order.getUnit(),
									"phone", phone, "callback_url", order.getCallbackUrl(), "pay_channel", payChannel,
									"channel_id", order.getChannelId(), "order_name", order.getOrderName(),
									"pay_sdk_anm", "pay_sdk", "user_name", name, "email", email);
						}
						// Remember the KYC input for this order and continue the payment
						PrefsStore.getInstance(PaySdk.application)
								.put(callback.configSource.buildOrderKey(callback.order, "kyc_name_key"), name);
						PrefsStore.getInstance(PaySdk.application)
								.put(callback.configSource.buildOrderKey(callback.order, "kyc_email_key"), email);
						callback.order.setUserName(name);
						callback.order.setEmail(email);
						callback.configSource.launchPayUi(callback.configResponse, currentActivity, callback.order,
								callback.requestCode);
					}
				}
				// Runs for every submit, including when no listener is registered or the stored
				// activity is gone.
				activity.finish();
				return;
			}
		}
	}
}
