package vj;

import android.content.Context;

import com.brilebex.gppay.googleplay.network.OrderGooglePlayResponse;

import app.callback.CallbackRequest;
import app.pay.util.ApiRequest;

/**
 * The Google Play order request to the pay host (GPlayPayOrder): posts the order's fields to the
 * request's path and hands the parsed OrderGooglePlayResponse to its callback.
 */
public class RequestTask extends ApiRequest<OrderGooglePlayResponse> {
    public RequestTask(Context context, CallbackRequest request, String tag) {
        super(context, request, tag);
    }

    public void execute() {
        send();
    }
}
