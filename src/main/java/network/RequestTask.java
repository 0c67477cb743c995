package network;

import android.content.Context;

import com.brilebex.paysdk.pay.network.response.CardListResponse;

import app.callback.CallbackRequest;
import app.pay.util.ApiRequest;

/**
 * The pay host's list of the cards saved for a phone number (CardOptionPresenter). Its answer is
 * the whole envelope, the list standing in data, so the body is read as a CardListResponse.
 */
public class RequestTask extends ApiRequest<CardListResponse> {
    public static int apiVersion = 1;

    public RequestTask(Context context, CallbackRequest request, String tag) {
        super(context, request, tag);
    }

    @Override
    public CardListResponse parseResponse(String json) {
        try {
            return gson.fromJson(json, CardListResponse.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void execute() {
        send();
    }
}
