/*
 * Collects a card's holder name, number, expiry and CVV and passes them to a presenter held
 * through the CardView2 interface. Every text change in the four fields re-reads all five values
 * so the presenter can update the submit button, and the focused field goes to
 * PayHelper.showInvalidField. Losing focus runs the full validity check for the number, expiry or
 * CVV field. Submit and skip clicks are throttled by ViewUtils.isFastClick before reaching the
 * presenter, which onCreate creates and gives the launching intent before the show event is
 * reported.
 */
package com.brilebex.paysdk.pay.mvp.card;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dradalio.app.R;
import com.brilebex.paysdk.pay.widget.CardExpiryEditView;
import com.brilebex.paysdk.pay.widget.CardNumberEditView;

import base.BaseActivity;
import app.card.CardPresenter;
import app.card.CardView2;
import mvp.BaseView;
import app.pay.util.PayHelper;
import utils.ViewUtils;

public class CardActivity extends BaseActivity implements View.OnClickListener, BaseView<CardView2> {

    public Button submitButton;
    public Button skipButton;
    public EditText cardNameEdit;
    public CardNumberEditView cardNumberView;
    public CardExpiryEditView expiryView;
    public EditText cvvEdit;
    public TextView cardNumberError;
    public TextView expiryError;
    public TextView cvvError;

    @Override
    public int getLayoutId() {
        return R.layout.j7;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before the watcher and focus listener are attached below, because
        // both read these fields whenever they fire.
        cardNumberView = findViewById(R.id.z_);
        cardNameEdit = findViewById(R.id.z9);
        expiryView = findViewById(R.id.z8);
        cvvEdit = findViewById(R.id.z7);
        submitButton = findViewById(R.id.z0);
        skipButton = findViewById(R.id.yz);
        cardNumberError = findViewById(R.id.zm);
        expiryError = findViewById(R.id.zk);
        cvvError = findViewById(R.id.zj);

        submitButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        cardNumberView.addTextChangedListener(textWatcher);
        cardNameEdit.addTextChangedListener(textWatcher);
        expiryView.addTextChangedListener(textWatcher);
        cvvEdit.addTextChangedListener(textWatcher);
        cardNumberView.setOnFocusChangeListener(focusListener);
        expiryView.setOnFocusChangeListener(focusListener);
        cvvEdit.setOnFocusChangeListener(focusListener);

        // The presenter is built only if none is set, then reads the launching intent, so it holds
        // the intent's data before the show report and before any click.
        if(presenter == null){
            presenter = new CardPresenter(this, this);
        }
        presenter.handleIntent(getIntent());
        if (presenter != null){
            presenter.reportPayTypeShow();
        }
    }

    /**
     * Assigned only in onCreate; every other use checks it for null, so callbacks without a
     * presenter do nothing and getOrderId returns null.
     */
    public CardView2 presenter;
    /*
        检查操作数据
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // All five values are read on each keystroke, so the presenter judges the button from
            // the whole form, not only the edited field; year and month come from expiryView
            // separately.
            String cardName = cardNameEdit.getText().toString().trim();
            String cardNum = cardNumberView.getTextTrim();
            String year = expiryView.getYear();
            String month = expiryView.getMonth();
            String cvv = cvvEdit.getText().toString().trim();
            if (presenter != null) {
                presenter.updateButtonState(cardName, cardNum, year, month, cvv);
            }
            // Only the focused field is checked, and the name field matches none of the three ids,
            // so typing there never reaches showInvalidField.
            View focus = getCurrentFocus();
            if (focus != null) {
                int id = focus.getId();
                if(id == R.id.z_){
                    PayHelper.showInvalidField(cardNumberView, cardNumberError, R.string.rw);
                }else if(id == R.id.z8){
                    PayHelper.showInvalidField(expiryView, expiryError, R.string.s1);
                }else if(id == R.id.z7){
                    PayHelper.showInvalidField(cvvEdit, cvvError, R.string.ro);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /*
        检查焦点异常
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Validation runs only when a field loses focus; gaining focus does nothing.
            if (!hasFocus) {
                int id = v.getId();
                if(id == R.id.z_){
                    String cardNumber = cardNumberView.getTextTrim();
                    PayHelper.validateField(cardNumberView, cardNumber, cardNumberError, R.string.rw, R.string.rx, PayHelper.isValidCardNumber(cardNumber));
                }else if(id == R.id.z8){
                    String month = expiryView.getMonth();
                    String year = expiryView.getYear();
                    // validateField receives the expiry as getTextInterval() text, while validity
                    // is judged on month and year separately.
                    PayHelper.validateField(expiryView, expiryView.getTextInterval(), expiryError, R.string.s1, R.string.rt, PayHelper.isValidExpiry(month, year));
                }else if(id == R.id.z7){
                    String cvv = cvvEdit.getText().toString().trim();
                    PayHelper.validateField(cvvEdit, cvv, cvvError, R.string.ro, R.string.rs, PayHelper.isValidCvv(cvv));
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons share the isFastClick guard, so a click landing too soon after the previous
        // one is dropped; submit reads the same five values in the same order as the watcher.
        if (v.getId() == R.id.z0) {
            if (!ViewUtils.isFastClick()) {
                String cardName = cardNameEdit.getText().toString().trim();
                String cardNum = cardNumberView.getTextTrim();
                String year = expiryView.getYear();
                String month = expiryView.getMonth();
                String cvv = cvvEdit.getText().toString().trim();
                if (presenter != null) {
                    presenter.submitCard(cardName, cardNum, year, month, cvv);
                }
            }
        } else if (v.getId() == R.id.yz) {
            if (!ViewUtils.isFastClick()) {
                if (presenter != null) {
                    presenter.deleteCard();
                }
            }
        }
    }

    @Override
    public String getOrderId() {
        if (presenter != null) {
            return presenter.getOrderId();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // The back event is reported after the default back handling has run.
        super.onBackPressed();
        if (presenter != null) {
            presenter.reportPayTypeBack();
        }
    }
}
