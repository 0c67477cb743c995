/*
 * Routes card selection for an order into CardActivity. On creation the presenter reads the
 * intent, then loadCards and payWithSavedCard are called in that order. A tap on the add entry or
 * on a saved card opens CardActivity for result with request code 10001 and reports the click.
 * When that screen returns 20001 the cards are loaded again, and 20002 closes this screen as well.
 * Back calls presenter.payWithCard after the default handling.
 */
package com.brilebex.paysdk.pay.mvp.card.option;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dradalio.app.R;
import com.brilebex.paysdk.pay.model.Card;
import com.brilebex.paysdk.pay.model.HeaderListData;
import com.brilebex.paysdk.pay.mvp.card.CardActivity;

import adapter.HeaderListAdapter;
import base.BasePayActivity;
import app.cardoption.CardOptionPresenter;
import app.cardoption.CardOptionView;
import mvp.BaseView;
import pay.report.PayReportUtil;

public class CardOptionActivity extends BasePayActivity implements BaseView<CardOptionView>, HeaderListAdapter.OnItemClickListener {

    public CardOptionView presenter;

    /*
     * 获取标题
     */
    @Override
    public int getTitleResId() {
        return R.string.ru;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(presenter == null){
            presenter = new CardOptionPresenter(this, this);
        }
        presenter.initFromIntent(getIntent());
        if (presenter != null) {
            presenter.loadCards();
        }
        if (presenter != null) {
            presenter.payWithSavedCard();
        }
    }

    public static final int defaultAction = 0;

    /*
     * 处理item的点击事件
     */
    @Override
    public void onItemClick(View view, HeaderListData data, int position) {//具体点哪张银行卡：
        Card card = (Card) data;
        String orderId = getOrderId();
        // A tap is ignored when the item is null or the presenter yields no order id, so nothing
        // opens and no click is reported.
        if (card != null && !TextUtils.isEmpty(orderId)) {   //判断该卡片是否存在，且订单号是否为空
            if (card.isAddCard()) {    //判断类型是添加新卡，还是点击已添加的银行卡

                if (!TextUtils.isEmpty(orderId)) {
                    Intent intent = new Intent(CardOptionActivity.this, CardActivity.class);
                    intent.putExtra("orderId", orderId);
                    // The add-card route sends action 2 and no card extra; the saved-card route
                    // below sends action 1 together with the tapped card.
                    intent.putExtra("action", 2);
                    startActivityForResult(intent, 10001);
                }
                // Reported after launching, tagged ADD_CARD here and SAVE_CARD in the saved-card
                // branch.
                PayReportUtil.reportNativePayTypeClick(this, orderId, PayReportUtil.PayType.ADD_CARD);

            } else {//已有的卡
                if (!TextUtils.isEmpty(orderId)) {
                    Intent intent = new Intent(CardOptionActivity.this, CardActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("action", 1);
                    intent.putExtra("card", card);
                    //跳到了CardActivity.java页面，从当前CardOptionActivity.java页面
                    startActivityForResult(intent, 10001);
                }
                PayReportUtil.reportNativePayTypeClick(this, orderId, PayReportUtil.PayType.SAVE_CARD);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and any result code besides 20001 and 20002, leave this screen
        // unchanged.
        if (requestCode == 10001) {//请求码相同
            if (resultCode == 20001) {
                if (presenter != null) {
                    presenter.loadCards();
                }
            } else if (resultCode == 20002) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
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
        super.onBackPressed();
        if (presenter != null) {
            presenter.payWithCard();
        }
    }
}
