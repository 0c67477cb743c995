/*
 * Parses the reply to a card deletion call by handing it to ApiRequest.parseResponse and marking
 * the result successful when the request's lastStatus is 1.
 */
package pay.request;

import android.app.Activity;

import app.pay.util.ApiRequest;
import app.callback.CallbackRequest;

import com.brilebex.paysdk.pay.network.response.DeleteCardResponse;

public class DeleteCardRequest extends ApiRequest<DeleteCardResponse> {
    public static final int MODE_DEFAULT = 0;

    public DeleteCardRequest(Activity activity, CallbackRequest<DeleteCardResponse> request, String method) {
        super(activity, request, method);
    }

    /**
     * Any exception, including a failed cast of the base result, is printed and returns null. A
     * non-null result gets status 1 only when lastStatus is 1.
     */
    @Override
    public DeleteCardResponse parseResponse(String body) {
        DeleteCardResponse deleteCardResponse = null;
        try {
            deleteCardResponse = (DeleteCardResponse) super.parseResponse(body);
            if (this.lastStatus == 1 && deleteCardResponse != null) {
                deleteCardResponse.setStatus(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            deleteCardResponse = null;
        }
        return deleteCardResponse;
    }
}
